package com.chat.common.bean;

import java.util.List;

public class RoomGradeResult {
    public String description;
    public String grade;
    public List<RewardItemBean> next;
    public List<RewardItemBean> reward;

    public static class DescriptionItem {
        public String icon;
        public String tle;
        public String txt;
    }
}
