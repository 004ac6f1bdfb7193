/*
 * Record of one round, with fruit, reward, round and time, plus a mine list of RetRecordBean
 * entries.
 */
package com.chat.common.bean;

import java.util.List;

public class NetFruitRecordBean {
    public int fruit;
    public List<NetFruitRecordBean.RetRecordBean> mine;
    public int reward;
    public String round;
    public String time;

    public static class RetRecordBean {
        public String[] deck;
        public int fruit;
        public int type;
        public String value;

        /**
         * Returns fruit unchanged, so getItem and the fruit field always agree.
         */
        public int getItem() {
            return fruit;
        }
    }
}
