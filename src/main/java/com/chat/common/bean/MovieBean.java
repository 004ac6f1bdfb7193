package com.chat.common.bean;

public class MovieBean {
    public String cover;
    public String time;
    public String vid;
}
