/*
 * Describes one home tab by its type code; each check compares type with one of the five
 * constants, so an unknown code makes all five false. The constructor sets only type, leaving
 * normal and select at zero.
 */
package com.chat.common.bean;

public class HomeTabBean {
    public static final int TYPE_ROOM_LIST = 6;
    public static final int TYPE_CREATE_ROOM = 3;
    public static final int TYPE_MSG = 4;
    public static final int TYPE_MY = 5;
    public static final int TYPE_DYNAMIC = 7;

    public HomeTabBean(int type) {
        this.type = type;
    }

    public int type;
    public int normal;
    public int select;


    public boolean isRoomList(){
        return  type == TYPE_ROOM_LIST;
    }
    public boolean isCreateRoom(){
        return  type == TYPE_CREATE_ROOM;
    }
    public boolean isMsg(){
        return  type == TYPE_MSG;
    }
    public boolean isMy(){
        return  type == TYPE_MY;
    }

    public boolean isDynamic() {
        return  type == TYPE_DYNAMIC;
    }
}
