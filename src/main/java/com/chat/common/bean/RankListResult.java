package com.chat.common.bean;

import java.util.List;

public class RankListResult {
    public List<RankListBean> pageData;
    public RankListBean userData;
}
