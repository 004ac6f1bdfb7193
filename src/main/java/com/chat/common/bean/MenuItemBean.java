package com.chat.common.bean;

import java.util.List;

public class MenuItemBean {
    public String clr;
    public String icon;
    public Link link;
    public String name;
    public int stype;
    public List<MenuTipBean> tips;
}
