package com.chat.common.bean;

public class RankConfigBean {
    public int index;
    public String items;
    public String position;
    public String tips;
    public String url;
}
