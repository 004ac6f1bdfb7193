package com.chat.common.bean;

import java.util.List;

public class ClubLevelDetailBean {
    public String decs;
    public String details;
    public String expire;
    public String icon;
    public int level;
    public String name;
    public List<RewardItemBean> reward;
}
