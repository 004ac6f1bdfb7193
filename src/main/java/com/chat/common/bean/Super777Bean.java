package com.chat.common.bean;

public class Super777Bean {
    public String help;
    public String index;
    public String prices;
}
