package com.chat.common.bean;

public class MovieBean {
    public String cover;
    public long time;
    public String vid;
    public int status;

    public boolean isClose() {
        return status == 0;
    }
}
