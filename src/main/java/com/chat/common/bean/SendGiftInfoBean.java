package com.chat.common.bean;

import java.util.List;

public class SendGiftInfoBean {
    public String animate;
    public String coins;
    public List<FunAnimBean> func;
    public int gid;
    public String img;
    public int num;
    public long time;
    public String times;
    public int tone;
}
