/*
 * Plain holder for one entry's user, times, total, value and bet, with no logic.
 */
package com.chat.common.bean;

public class FruitBean {
    public String[] user;
    public String times;
    public String total;
    public int value;
    public int bet;
}
