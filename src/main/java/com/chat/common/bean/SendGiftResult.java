package com.chat.common.bean;

public class SendGiftResult {
    public AnimBean animate;
    public String coinstotal;
    public String count;
    public LevelBean experienceInfo;
    public String freeCoins;
    public String gid;
    public String img;
}
