/*
 * A title with an array of text lines.
 */
package com.chat.common.bean;

public class GameRuleBean {
    public String tle;
    public String[] txt;
}
