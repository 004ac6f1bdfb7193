/*
 * Holds banner entries and a follow flag, where 1 means followed.
 */
package com.chat.common.bean;

import java.util.List;

public class RoomRelationBean {
    public List<ActivityBannerBean> list;
    public int isFollowed;

    public boolean isFollow() {
        return isFollowed == 1;
    }
}
