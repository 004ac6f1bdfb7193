package com.chat.common.bean;

public class GuessResult {
    public String pot;
    public String value;
}
