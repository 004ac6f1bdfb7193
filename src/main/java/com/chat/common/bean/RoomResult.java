package com.chat.common.bean;

import java.util.List;

public class RoomResult {
    public List<UserInfoBean> late;
    public List<RoomSeatBean> list;
    public int rand;
    public String room;
    public int seat;
    public String txt;
}
