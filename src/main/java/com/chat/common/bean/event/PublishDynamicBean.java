package com.chat.common.bean.event;

public class PublishDynamicBean {
    public boolean publishDynamic;
}
