package com.chat.common.bean;

import java.util.List;

public class RoomSupportResult {
    public List<RoomSupportResult.RoomCondition> condition;
    public int level;
    public String roomTrophy;
    public String rules;

    public static class RoomCondition {
        public String active;
        public String admin;
        public String icon;
        public String member;
        public String owner;
        public String privilege;
        public String reward;

        public static class Reward {
            public String reward;
            public String trophy;
        }
    }
}
