package com.chat.common.bean;

public class ErrorResult {
    public String btns;
    public Link link;
    public String txt;
}
