/*
 * Plain data holder with a numeric gameId and ico and svga strings.
 */
package com.chat.common.bean;

public class JoyGameBean {
    public int gameId;
    public String ico;
    public String svga;
}
