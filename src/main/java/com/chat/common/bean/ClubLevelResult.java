package com.chat.common.bean;

import java.util.List;

public class ClubLevelResult {
    public List<ClubLevelDetailBean> list;
    public String rule;
}
