package com.chat.common.bean;

public class EmoUploadBean {
    public String userCount;
}
