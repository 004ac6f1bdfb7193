/*
 * Plain data holder that pairs an intimacy tips string with a UserInfoBean.
 */
package com.chat.common.bean;

public class IntimacyBean {
    public String intimacyTips;
    public UserInfoBean userInfo;
}
