package com.chat.common.bean;

public class RoomBroadcast {
    public String data;
}
