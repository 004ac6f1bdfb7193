package com.chat.common.bean;

public class SwitchResult {
    public String enterRoom;
    public String giftBanner;
    public String giftEffect;
    public String rankInvisible;
    public String veRoomBarrage;
    public String veRoomInvisible;
}
