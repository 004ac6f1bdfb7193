/*
 * Pairs an int ctype with a tle string.
 */
package com.chat.common.bean;

public class FamilyBoardItemBean {
    public int ctype;
    public String tle;
}
