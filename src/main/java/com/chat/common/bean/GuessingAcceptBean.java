/*
 * Plain data holder with sender and receiver users, a GuessingInitBean.GuessGift, a pkid string,
 * and rules in two forms: an integer list and a string array.
 */
package com.chat.common.bean;

import java.util.List;

public class GuessingAcceptBean {
    public UserInfoBean fromInfo;
    public GuessingInitBean.GuessGift gift;
    public List<Integer> guize;
    public String pkid;
    public String[] rule;
    public UserInfoBean toInfo;
}
