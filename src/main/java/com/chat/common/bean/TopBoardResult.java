package com.chat.common.bean;

public class TopBoardResult {
    public Link link;
    public String list;
    public String name;
}
