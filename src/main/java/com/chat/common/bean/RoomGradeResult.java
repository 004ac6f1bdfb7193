/*
 * Holds a room's grade, its description items and two reward lists.
 */
package com.chat.common.bean;

import java.util.List;

public class RoomGradeResult {
    public List<DescriptionItem> description;
    public RoomStarBean grade;
    public List<RewardItemBean> next;
    public List<RewardItemBean> reward;

    /**
     * Empty when grade is null; exp 40 with nextExp 100 gives "40/100", and nextExp 0 gives "40".
     */
    public String getExp() {
        return grade != null ? grade.getProgressDesc(true) : "";
    }

    public static class DescriptionItem {
        public String icon;
        public String tle;
        public String txt;
    }
}
