/*
 * Wraps a Bank that holds total and free coin amounts as strings.
 */
package com.chat.common.bean;

public class CoinResult {
    public Bank bank;

    public static class Bank {
        public String total;
        public String freeCoins;
    }
}
