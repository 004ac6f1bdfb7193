package com.chat.common.bean;

public class MenuTipBean {
    public String cnt;
    public String size;
}
