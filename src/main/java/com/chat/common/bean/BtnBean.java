/*
 * Pairs a txt string with a Link.
 */
package com.chat.common.bean;

public class BtnBean {
    public Link link;
    public String txt;
}
