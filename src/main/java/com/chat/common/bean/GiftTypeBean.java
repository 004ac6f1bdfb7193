package com.chat.common.bean;

public class GiftTypeBean {
    public int gtype;
    public String tle;
}
