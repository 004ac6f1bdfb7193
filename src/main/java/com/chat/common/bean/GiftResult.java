package com.chat.common.bean;

import java.util.List;

public class GiftResult {
    public List<GiftItemBean> list;
    public int[] sendNum;
}
