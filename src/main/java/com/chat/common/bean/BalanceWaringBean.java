/*
 * The outer class has no fields; its nested Bottom holds coins, realPrice and an int timeout.
 */
package com.chat.common.bean;

public class BalanceWaringBean {

    public static class Bottom {
        public String coins;
        public String realPrice;
        public int timeout;
    }
}
