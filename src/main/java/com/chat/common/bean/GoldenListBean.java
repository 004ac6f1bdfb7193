package com.chat.common.bean;

public class GoldenListBean {
    public String balance;
    public String hot;
    public String list;
}
