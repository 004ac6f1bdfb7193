package com.chat.common.bean;

public class TopBoardBean {
    public String loverUserInfo;
}
