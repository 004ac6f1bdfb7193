package com.chat.common.bean;

public class BlackBean {
    public String avatar;
    public String id;
}
