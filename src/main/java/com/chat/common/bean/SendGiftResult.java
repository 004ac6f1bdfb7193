/*
 * Holds the result of sending a gift: animation, coin totals, count, level info and a combo flag.
 */
package com.chat.common.bean;

public class SendGiftResult {
    public AnimBean animate;
    public String coinstotal;
    public int count;
    public LevelBean experienceInfo;
    public String freeCoins;
    public int gid;
    public String img;
    public int combo;

    /**
     * Falls back to an empty string when no animation is present; getToAvatar does the same.
     */
    public String getFromAvatar() {
        return animate != null ? animate.fromAvt : "";
    }

    public String getToAvatar() {
        return animate != null ? animate.toAvt : "";
    }

    public boolean isComboGift() {
        return combo == 1;
    }
}
