/*
 * Pairs a room id with a token, both kept as strings.
 */
package com.chat.common.bean;

public class RoomInBean {
    public String roomid;
    public String token;
}
