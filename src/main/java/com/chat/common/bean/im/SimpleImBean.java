package com.chat.common.bean.im;

public class SimpleImBean {
    public String cid;

    public SimpleImBean(String cid) {
        this.cid = cid;
    }
}
