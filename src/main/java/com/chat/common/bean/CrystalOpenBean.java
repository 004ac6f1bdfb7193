/*
 * A level, a long otime and the related user's info.
 */
package com.chat.common.bean;

public class CrystalOpenBean {
    public int level;
    public long otime;
    public UserInfoBean userInfo;
}
