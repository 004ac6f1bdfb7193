package com.chat.common.bean;

public class MedalOwnResult {
    public String medals;
    public String useList;
}
