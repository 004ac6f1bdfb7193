package com.chat.common.bean;

import java.util.List;

public class RoomRelationBean {
    public List<ActivityBannerBean> list;
}
