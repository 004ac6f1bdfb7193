package com.chat.common.bean;

public class MovieBean {
    public String cover;
    public long time;
    public String vid;
    public int status;

    // RoomManager.playVideo starts a movie with status 0; the room closes it with 1.
    public boolean isClose() {
        return status == 1;
    }
}
