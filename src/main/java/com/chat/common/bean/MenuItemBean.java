/*
 * Menu entry whose predicates read its int fields: showLine and isSetting are true only when line
 * or stype equals exactly 1.
 */
package com.chat.common.bean;

import java.util.List;

public class MenuItemBean {
    public String clr;
    public String icon;
    public Link link;
    public String name;
    public int stype;
    public List<MenuTipBean> tips;
    public int line;

    public boolean showLine() {
        return line == 1;
    }

    public boolean isSetting() {
        return stype == 1;
    }

    /**
     * Checks link for null before calling hasLink on it, so a missing link gives false instead of
     * a NullPointerException.
     */
    public boolean hasLink() {
        return link != null && link.hasLink();
    }
}
