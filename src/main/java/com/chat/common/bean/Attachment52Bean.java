/*
 * Four public strings: cover, name, roomid and txt.
 */
package com.chat.common.bean;

public class Attachment52Bean {
    public String cover;
    public String name;
    public String roomid;
    public String txt;
}
