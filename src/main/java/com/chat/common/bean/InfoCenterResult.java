/*
 * Groups the info center response; getMedalImg reads clubInfo.icon and gives an empty string when
 * clubInfo is null.
 */
package com.chat.common.bean;

import java.util.List;

public class InfoCenterResult {
    public UserInfoBean userInfo;
    public PersonalInfo personal;
    public List<MenuItemBean> menu;
    public RoomInfoBean roomInfo;
    public ClubInfoBean clubInfo;
    public WordLimitBean wordLimit;

    public String getMedalImg() {
        return clubInfo != null ? clubInfo.icon : "";
    }
}
