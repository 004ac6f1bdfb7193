package com.chat.common.bean;

public class AddPhotoBean {
    public boolean isLoading;
    public String path;
}
