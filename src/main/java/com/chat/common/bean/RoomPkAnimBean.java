/*
 * Holds the two cover images, from and to, for a PK animation.
 */
package com.chat.common.bean;

public class RoomPkAnimBean {
    public String fromCover;
    public String toCover;
}
