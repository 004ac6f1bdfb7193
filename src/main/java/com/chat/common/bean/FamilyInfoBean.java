package com.chat.common.bean;

public class FamilyInfoBean {
    public String img;
    public String intro;
    public String memberCount;
    public String name;
    public String unionId;
    public String familyId;
}
