package com.chat.common.bean;

public class LoveBellBean {
    public String ratio;
    public String targetUserid;
}
