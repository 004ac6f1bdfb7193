package com.chat.common.bean;

public class FamilyDataItemBean {
    public String item;
    public String userInfo;
}
