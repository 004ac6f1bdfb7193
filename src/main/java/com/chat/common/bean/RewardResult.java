/*
 * Plain data holder with coins and tle strings.
 */
package com.chat.common.bean;

public class RewardResult {
    public String coins;
    public String tle;
}
