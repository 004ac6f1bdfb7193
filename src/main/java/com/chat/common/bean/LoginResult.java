/*
 * Plain data holder with token and uimtoken strings plus a UserInfoBean.
 */
package com.chat.common.bean;

public class LoginResult {
    public String token;
    public String uimtoken;
    public UserInfoBean userInfo;
}
