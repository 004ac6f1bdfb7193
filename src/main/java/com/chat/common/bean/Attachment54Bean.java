package com.chat.common.bean;

public class Attachment54Bean {
    public String clubInfo;
    public String familyInfo;
    public String inviteId;
    public String unionInfo;
}
