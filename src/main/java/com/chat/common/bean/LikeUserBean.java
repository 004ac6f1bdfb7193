/*
 * Plain data holder with avatar and userid strings.
 */
package com.chat.common.bean;

public class LikeUserBean {
    public String avatar;
    public String userid;
}
