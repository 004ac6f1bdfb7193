/*
 * Wraps a single UserInfoBean, which stays null until it is set.
 */
package com.chat.common.bean;

public class AgencyBean {
    public UserInfoBean userInfo;
}
