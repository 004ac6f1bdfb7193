/*
 * Holds only a roomid string.
 */
package com.chat.common.bean;

public class EnterRoomResult {
    public String roomid;
}
