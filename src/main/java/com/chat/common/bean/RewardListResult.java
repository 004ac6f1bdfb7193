package com.chat.common.bean;

public class RewardListResult {
    public String list;
    public String tle;
}
