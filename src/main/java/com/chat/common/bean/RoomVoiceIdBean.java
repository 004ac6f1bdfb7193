package com.chat.common.bean;

public class RoomVoiceIdBean {
    public String id;
    public int seat;
}
