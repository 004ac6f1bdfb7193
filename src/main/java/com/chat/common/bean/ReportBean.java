/*
 * Plain data holder with a name and an int type.
 */
package com.chat.common.bean;

public class ReportBean {
    public String name;
    public int type;
}
