package com.chat.common.bean;

import java.util.List;

public class RoomConfigBean {
    public String actEntrance;
    public String gameHelp;
    public List<RoomMenuBean> menus;
    public ShareBean share;
}
