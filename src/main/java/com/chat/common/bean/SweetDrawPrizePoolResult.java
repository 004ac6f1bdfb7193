/*
 * Holds the prize pool items as a single string.
 */
package com.chat.common.bean;

public class SweetDrawPrizePoolResult {
    public String items;
}
