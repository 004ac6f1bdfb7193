package com.chat.common.bean;

import java.util.ArrayList;

public class RoomInfoResult {
    public ArrayList<RoomBackgroundBean> backpics;
    public String labels;
    public Link reward;
    public RoomInfoBean roomInfo;
}
