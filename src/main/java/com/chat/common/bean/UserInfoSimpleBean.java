package com.chat.common.bean;

public class UserInfoSimpleBean {
    /**
     * Unlike UserInfoBean, userid here is a String, not a long.
     */
    public String userid;//用户id
    public String nickname;//昵称
    public String avatar;//头像
    public int gender;
    public String value;// 代币数量
}
