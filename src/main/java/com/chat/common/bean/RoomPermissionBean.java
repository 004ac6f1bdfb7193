/*
 * Holds an image and a title for one room permission entry.
 */
package com.chat.common.bean;

public class RoomPermissionBean {
    public String img;
    public String tle;
}
