/*
 * Holds only an icon string.
 */
package com.chat.common.bean;

public class FunBean {
    public String icon;
}
