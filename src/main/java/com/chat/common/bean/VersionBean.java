package com.chat.common.bean;

public class VersionBean {
    public String desc;
    public String url;
}
