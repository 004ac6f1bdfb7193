/*
 * Group of medals with a type code: isAchievement matches type 1 and isActivity matches type 2, so
 * any other type matches neither.
 */
package com.chat.common.bean;

import java.util.List;

public class MedalTypeBean {
    public List<MedalBean> list;
    public int type;
    public String name;

    public boolean isAchievement() {
        return type == 1;
    }

    public boolean isActivity() {
        return type == 2;
    }
}
