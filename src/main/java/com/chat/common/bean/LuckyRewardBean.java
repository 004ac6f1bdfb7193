/*
 * Plain data holder with coins, roomid, times and txt strings plus a UserInfoBean.
 */
package com.chat.common.bean;

public class LuckyRewardBean {
    public String coins;
    public String roomid;
    public String times;
    public String txt;
    public UserInfoBean userInfo;
}
