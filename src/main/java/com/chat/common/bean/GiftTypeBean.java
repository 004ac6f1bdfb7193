/*
 * A tab entry; any gtype other than 4 or 6, such as 5, makes both checks false.
 */
package com.chat.common.bean;

public class GiftTypeBean {
    public int gtype;// 4 lucky gifts, 6 bag
    public String tle;

    public boolean isBag() {
        return gtype == 6;
    }

    public boolean isLuckyGift() {
        return gtype == 4;
    }
}
