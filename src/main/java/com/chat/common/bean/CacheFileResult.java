package com.chat.common.bean;

public class CacheFileResult {
    public String animateList;
    public String urlList;
}
