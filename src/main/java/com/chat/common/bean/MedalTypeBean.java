package com.chat.common.bean;

public class MedalTypeBean {
    public String list;
}
