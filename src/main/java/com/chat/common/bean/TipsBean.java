/*
 * Holds a tip title and its lines of text.
 */
package com.chat.common.bean;

public class TipsBean {
    public String tle;
    public String[] txt;
}
