package com.chat.common.bean;

public class RoomBoxBean {
    public String otime;
}
