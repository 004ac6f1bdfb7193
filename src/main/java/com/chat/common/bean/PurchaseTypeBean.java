package com.chat.common.bean;

public class PurchaseTypeBean {
    public String ico;
    public String mixdata;
    public String name;
    public int paytype;
}
