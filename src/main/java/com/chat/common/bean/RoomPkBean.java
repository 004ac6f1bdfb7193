package com.chat.common.bean;

public class RoomPkBean {
    public String fromRoom;
    public int otime;
    public String reward;
    public String toRoom;
}
