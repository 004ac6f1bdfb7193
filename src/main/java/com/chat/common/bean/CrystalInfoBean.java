/*
 * Tracks a crystal's level, fill value, top contributors and rewards; a level above 0 means a
 * crystal exists.
 */
package com.chat.common.bean;

import java.util.List;

//水晶
public class CrystalInfoBean {
    public int level;
    public String icon;
    public int value;
    public int maxValue;
    public List<UserInfoBean> rank;
    public List<RewardItemBean>reward;

    public float getProgress() {
        // Clamped fraction: value 30 of 120 gives 0.25, a value at or over maxValue gives 1, and a
        // maxValue of 0 or less gives 0.
        if(maxValue>0){
            if(value>=maxValue){
                return 1;
            }
           return value*1.0f/maxValue;
        }else {
            return 0;
        }
    }

    public boolean showRank() {
        return rank!=null&&rank.size()>0;
    }

    public boolean hasCrystal() {
        return level>0;
    }
}
