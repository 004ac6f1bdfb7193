/*
 * Holds the payload of a broadcast message, including user, gift and box values, an optional red
 * packet, text, room id and a Link, with checks for whether it concerns the current user or a
 * local game.
 */
package com.chat.common.bean;

import com.chat.common.helper.ChatServiceProxy;

public class BroadCastDataBean {
    public String img;
    public String icon;
    public String cover;
    public UserInfoBean userInfo;
    public String to;
    public String from;
    public String price;
    public String boxs;
    public String coins;
    //本地游戏
    public int local;
    public String name;
    public String tips;
    public String times;
    public String value;
    public int level;

    public RedPackageInfoBean hongbao;
    public String txt;
    public String roomid;
    public Link link;

    //是关于我的
    public boolean isAboutMe() {
        // False without userInfo. Otherwise ChatServiceProxy.isSelf decides from the userid.
        return userInfo != null && ChatServiceProxy.isSelf(userInfo.userid);
    }

    /**
     * 是否是本地娱乐游戏
     */
    public boolean isLocalGame() {
        // Only local equal to 1 counts; 0 and any other value read as false.
        return local == 1;
    }
}
