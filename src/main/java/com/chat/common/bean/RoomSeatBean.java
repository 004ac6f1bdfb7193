/*
 * Describes one mic seat: its occupant, status, mute states and tally.
 */
package com.chat.common.bean;

import java.util.List;

public class RoomSeatBean {
    public int banned;// 1 mic muted
    public List<FunAnimBean> func;
    public boolean isSelect;
    public int offmic;// 1 mic turned off by the user
    public TallyBean roomTally;
    public int seat;
    public boolean showTop;
    public int st;// seat status as sendSeatStatus sends it: 1 open, 3 locked
    public long time;
    public int tone;
    public UserInfoBean userInfo;

    /**
     * New seats start open (st 1), not locked.
     */
    public RoomSeatBean() {
        this.st = 1;
    }

    /**
     * Chains to the no-arg constructor so a numbered seat also starts open.
     */
    public RoomSeatBean(int seat) {
        this();
        this.seat = seat;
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

    /**
     * True only when someone occupies the seat, offmic is exactly 0 and the seat is not muted.
     */
    public boolean openMic() {
        return userInfo != null && offmic == 0 && banned != 1;
    }
}
