/*
 * Name, image and roomid strings, all public and null until they are set.
 */
package com.chat.common.bean;

public class EventReadyBean {
    public String name;
    public String img;
    public String roomid;
}
