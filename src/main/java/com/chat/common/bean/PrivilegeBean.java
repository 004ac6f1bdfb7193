/*
 * Plain data holder with desc, icon and title strings.
 */
package com.chat.common.bean;

public class PrivilegeBean {
    public String desc;
    public String icon;
    public String title;
}
