package com.chat.common.bean;

public class RoomTypeBean {
    public String icon;
    public boolean isSelect;
    public String name;
    public int type;
}
