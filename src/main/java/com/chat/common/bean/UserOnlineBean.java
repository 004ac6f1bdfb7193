/*
 * One online-user entry with display data and an optional link.
 */
package com.chat.common.bean;

public class UserOnlineBean {
    public final static int MAX_TYPE = 4;
    public UserInfoSimpleBean userInfo;
    public int level;
    public boolean isOnline;
    public int type;
    public long time;
    public MixBean mixData;
    public AnimBean animate;
    public int offset;
    public Link link;
    public String clr;
    public LevelInfoBean levelInfo;
    public static class MixBean{
        public String icon;
        public int[] size; 
    }
    /**
     * Accepts any type up to MAX_TYPE, 4, including 0 and negative values.
     */
    public boolean canUser() {
        return type <= MAX_TYPE;
    }
    /**
     * Needs both a link object and that link's own hasLink to be true.
     */
    public boolean hasLink() {
        return link != null && link.hasLink();
    }
}
