/*
 * Describes a sent gift and answers which kind it is and whether to show the big effect.
 */
package com.chat.common.bean;

import java.util.List;

public class SendGiftInfoBean {
    public AnimBean animate;
    public String coins;
    public List<FunAnimBean> func;
    public int gid;
    public String img;
    public int num;
    public long time;
    public String times;
    public int tone;
    public int gtype;// 4 lucky gift, 5 blind box
    public int big;

    public boolean isBlindType() {
        return gtype == 5;
    }

    public boolean isLuckyGift() {
        return gtype == 4;
    }

    /**
     * Needs at least one func entry; a null list and an empty list both count as no.
     */
    public boolean isFunGift() {
        return func != null && !func.isEmpty();
    }

    /**
     * Shows the big effect when big is 1 or whenever an animation is present.
     */
    public boolean showBigGift() {
        return big == 1 || animate != null;
    }
}
