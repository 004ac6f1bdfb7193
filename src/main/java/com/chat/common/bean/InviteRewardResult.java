/*
 * Plain data holder with two strings, reward and tle.
 */
package com.chat.common.bean;

public class InviteRewardResult {
    public String reward;
    public String tle;
}
