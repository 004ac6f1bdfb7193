package com.chat.common.bean.event;

public class EnterRoomEvent {
    public boolean isAddFriend;
    public boolean isOnMic;
    public boolean isSayHi;
    public boolean isSendGift;
    public boolean isShowRedPackage;
}
