/*
 * Holds level progress values and nested level lists, with helpers that format totals and a
 * clamped progress ratio.
 */
package com.chat.common.bean;

import java.util.List;

public class LevelDetail {
    public int level;
    public String name;
    public String icon;
    public long value;

    public long keep;//保级

    public long total;//升级
    public long need;
    public List<LevelDetail> list;
    public List<RewardItemBean> special;
    public String tips;

    /**
     * Returns value over total as a float, raised to at least 0.05; for example 30 of 1000 gives
     * 0.03, shown as 0.05. With total 0 the division gives Infinity or NaN, and neither is caught
     * by the clamp.
     */
    public float getProgress() {
        float value = this.value * 1f / total;
        return value < 0.05f ? 0.05f : value ;
    }

    public String getTotalStr(String txt) {
        return total + "\n" + txt;
    }


    public String getCurrentProgressStr(String txt) {
        return keep + "\n" + txt;
    }


}
