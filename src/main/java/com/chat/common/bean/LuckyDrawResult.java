/*
 * Plain data holder with name and balance strings.
 */
package com.chat.common.bean;

public class LuckyDrawResult {
    public String name;
    public String balance;
}
