package com.chat.common.bean;

public class RoomChatBodyBean {

    public static class ClickTextBean {
    }
}
