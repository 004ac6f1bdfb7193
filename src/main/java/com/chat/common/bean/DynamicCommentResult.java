package com.chat.common.bean;

public class DynamicCommentResult {
    public String comment;
    public String userInfo;
}
