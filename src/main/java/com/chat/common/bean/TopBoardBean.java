/*
 * One top board entry, tied to a user, a room or a club.
 */
package com.chat.common.bean;

public class TopBoardBean {
    public UserInfoBean loverUserInfo;
    public UserInfoBean userInfo;
    public RoomInfoBean roomInfo;
    public ClubInfoBean clubInfo;

    /**
     * Takes the first non-null source: user avatar, then room cover, then club image, otherwise an
     * empty string.
     */
    public String getImg() {
        if (userInfo != null) return userInfo.avatar;
        if (roomInfo != null) return roomInfo.cover;
        if (clubInfo != null) return clubInfo.img;
        return "";
    }
}
