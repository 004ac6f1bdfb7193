/*
 * One gift entry. isBlindGift is true only for gtype 5 and isFreeGift only when free equals 1.
 * isSelect is a plain mutable flag.
 */
package com.chat.common.bean;

import java.util.List;

public class GiftItemBean {
    public int count;
    public List<FunBean> func;
    public int gid;
    public String gimg;
    public boolean isSelect;
    public String price;
    public int gtype;// gift tab type: 5 blind box, 6 bag
    public int free;

    public boolean isBlindGift() {
        return gtype == 5;
    }

    public boolean isFreeGift() {
        return free == 1;
    }
}
