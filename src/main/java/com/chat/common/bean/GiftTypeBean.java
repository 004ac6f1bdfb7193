package com.chat.common.bean;

public class GiftTypeBean {
    public int gtype;
    public String tle;

    public boolean isBag() {
        return gtype == 6;
    }

    public boolean isLuckyGift() {
        return gtype == 4;
    }
}
