/*
 * Plain data holder with a balance string, an int price and a card string.
 */
package com.chat.common.bean;

public class MagicCardInitResult {
    public String balance;
    public int price;
    public String card;
}
