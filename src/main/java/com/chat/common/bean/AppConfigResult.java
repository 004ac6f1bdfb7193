/*
 * Aggregates the app configuration response: version, user, home tabs, string-keyed banners and
 * menus, theme, text, room and server settings, rank and entrance configs, plus a nested UserInfo
 * with 0/1 flags.
 */
package com.chat.common.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppConfigResult {
    public String country;
    public VersionBean version;
    public UserInfoBean userInfo;
    public List<HomeTabBean> index;
    public Map<String,List<ActivityBannerBean>> banners;
    public AppThemBean theme;
    public TxtConfig txtConfig;
    public RoomInfoBean roomInfo;
    public Map<String, ArrayList<MenuListBean>> navis;
    public ServerConfigBean server;
    public Map<String, List<PropConfigBean>> entranceConfig;
    public List<RankConfigBean> rankConfig;
    public long[] sysIds;
    public UserInfo user;
    public static class UserInfo{
        public int email;//1为已绑定，0为未绑定
        public int specialTasks;//当前登录用户新用户任务是否完成，1为已完成，0为未完成
        public int gender;

        public boolean isBindEmail() {
            // Only 1 counts as bound; 0 or any other code reads as not bound.
            return email==1;
        }

        //1 展示新手任务指引
        public boolean showGuide() {
            return specialTasks==1;
        }
    }

    //是否是正常用户
    public boolean isNormalUser(){
        // Compared from the literal side, so a null country yields false; only the exact string
        // "CNCHN" counts.
        return "CNCHN".equals(country);
    }
}
