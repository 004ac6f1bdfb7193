package com.chat.common.bean;

public class ActivityBannerResult {
    public String banner;
}
