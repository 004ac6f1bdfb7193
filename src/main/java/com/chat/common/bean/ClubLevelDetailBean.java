/*
 * One level entry; isCurrentLevel is true only when current equals 1. The two string getters
 * delegate to details and return the given txt unchanged when details is null.
 */
package com.chat.common.bean;

import java.util.List;

public class ClubLevelDetailBean {
    public String decs;
    public LevelDetail details;
    public String expire;
    public String icon;
    public int level;
    public String name;
    public List<RewardItemBean> reward;
    public int current;

    public boolean isCurrentLevel() {
        return current == 1;
    }

    public String getTotalStr(String txt) {
        return details != null ? details.getTotalStr(txt) : txt;
    }

    public String getCurrentProgressStr(String txt) {
        return details != null ? details.getCurrentProgressStr(txt) : txt;
    }
}
