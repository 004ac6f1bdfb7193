/*
 * Plain data holder with two strings and two RewardItemBean lists.
 */
package com.chat.common.bean;

import java.util.List;

public class SignRewardResult {
    public String tle;
    public String luckyid;
    public List<RewardItemBean> reward;
    public List<RewardItemBean> item;
}
