package com.chat.common.bean;

public class RoomChatBean {
    public String body;
}
