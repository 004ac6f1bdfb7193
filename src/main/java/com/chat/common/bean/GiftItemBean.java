package com.chat.common.bean;

import java.util.List;

public class GiftItemBean {
    public String count;
    public List<FunBean> func;
    public int gid;
    public String gimg;
    public boolean isSelect;
    public String price;
}
