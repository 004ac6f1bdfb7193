package com.chat.common.bean;

public class ImgOptionBean {
    public String whList;
}
