/*
 * Holds a room entry result: seat list, recent users, the room with its user info, and a seat
 * number.
 */
package com.chat.common.bean;

import java.util.List;

public class RoomResult {
    public List<UserInfoBean> late;
    public List<RoomSeatBean> list;
    public int rand;
    public Room room;
    public int seat;
    public String txt;

    public static class Room {
        public RoomInfoBean roomInfo;
        public UserInfoBean userInfo;
        public List<UserInfoBean> late;

        /**
         * Returns 0 when userInfo is null.
         */
        public long getUserId() {
            return userInfo != null ? userInfo.userid : 0;
        }
    }
}
