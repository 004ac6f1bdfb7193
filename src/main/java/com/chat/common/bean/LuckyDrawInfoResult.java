/*
 * Plain data holder with a balance string and an int price.
 */
package com.chat.common.bean;

public class LuckyDrawInfoResult {
    public String balance;
    public int price;
}
