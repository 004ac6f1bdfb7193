/*
 * Holds game help, a selected index and a list of prices.
 */
package com.chat.common.bean;

public class Super777Bean {
    public GameRuleBean help;
    public int index;
    public int[] prices;
}
