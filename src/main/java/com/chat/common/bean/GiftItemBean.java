package com.chat.common.bean;

import java.util.List;

public class GiftItemBean {
    public int count;
    public List<FunBean> func;
    public int gid;
    public String gimg;
    public boolean isSelect;
    public String price;
    public int gtype;

    public boolean isBlindGift() {
        return gtype == 3;
    }

    public boolean isFreeGift() {
        return gtype == 2;
    }
}
