package com.chat.common.bean;

public class FunAnimBean {
    public String animate;
    public String count;
    public String img;
}
