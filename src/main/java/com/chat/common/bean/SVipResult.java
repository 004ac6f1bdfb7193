/*
 * Holds SVip page data: the tier list, the current level and points, rules and descriptions, and
 * broadcast messages that carry a user id and avatar.
 */
package com.chat.common.bean;

import java.util.List;

public class SVipResult {
    public List<SVipResult.VipBroadcastBean> broadcast;
    public List<RuleBean> description;
    public int level;
    public List<SVipBean> list;
    public long point;
    public RuleBean rule;

    public static class VipBroadcastBean {
        public String txt;
        public BroadcastUser userInfo;

        public static class BroadcastUser {
            public String userid;
            public String avatar;
        }
    }
}
