package com.chat.common.bean;

import java.util.List;

public class RoomSeatBean {
    public int banned;
    public List<FunAnimBean> func;
    public boolean isSelect;
    public int offmic;
    public TallyBean roomTally;
    public int seat;
    public boolean showTop;
    public int st;
    public long time;
    public int tone;
    public UserInfoBean userInfo;

    public RoomSeatBean() {
        this.st = 1;
    }

    public RoomSeatBean(int seat) {
        this.seat = seat;
        this.st = 1;
    }

    public boolean isBan() {
        return banned == 1;
    }

    public boolean isLock() {
        return st == 3;
    }

    public boolean isNormal() {
        return st == 1;
    }

    public boolean openMic() {
        return userInfo != null && offmic == 0 && banned != 1;
    }
}
