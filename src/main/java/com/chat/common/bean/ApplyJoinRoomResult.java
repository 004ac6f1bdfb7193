package com.chat.common.bean;

public class ApplyJoinRoomResult {
    public String btnTxt;
    public String permissoins;
    public String roomInfo;
}
