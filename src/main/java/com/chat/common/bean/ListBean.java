/*
 * Holds one record entry with times, item counts, deck and a mine list.
 */
package com.chat.common.bean;

import java.util.List;

import app.util.AppUtils;

public class ListBean {
    public String value;
    public String round;
    public long time;
    public long date;
    public int type;


    public int fruit;
    public int car;
    public int box;
    public int reward;
    public String icon;
    public String[] deck;

    public List<NetFruitRecordBean.RetRecordBean> mine;

    /**
     * Picks the first positive of car, then box, else fruit; car 0, box 5, fruit 2 gives 5.
     */
    public int getItem() {
        return car > 0 ? car : box > 0 ? box : fruit;
    }

    /**
     * time is scaled by 1000 as a long before AppUtils.formatDateTime formats it.
     */
    public String getLocalTime(){
        return AppUtils.formatDateTime(time * 1000L);
    }
}
