/*
 * Holds a room's support level, trophies, rules and condition entries with their privileges and
 * rewards. canApply is true only when apply is 1.
 */
package com.chat.common.bean;

import java.util.List;

public class RoomSupportResult {
    public List<RoomSupportResult.RoomCondition> condition;
    public int level;
    public Trophy roomTrophy;
    public Rules rules;
    public int apply;

    public boolean canApply() {
        return apply == 1;
    }

    public static class Trophy {
        public String thisWeek;
        public String lastWeek;
    }

    public static class Rules {
        public String title;
        public String[] txt;
    }

    /**
     * One condition entry: text values for active, admin, member and owner, an icon, and lists of
     * privileges and rewards.
     */
    public static class RoomCondition {
        public String active;
        public String admin;
        public String icon;
        public String member;
        public String owner;
        public List<Privilege> privilege;
        public List<Reward> reward;

        public static class Privilege {
            public String icon;
            public String explain;
        }

        public static class Reward {
            public String reward;
            public String trophy;
        }
    }
}
