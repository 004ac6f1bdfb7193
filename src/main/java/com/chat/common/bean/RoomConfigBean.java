/*
 * Holds a room's configuration: activity entrances, menus, share data and, in GameHelp, the rule
 * texts for two games.
 */
package com.chat.common.bean;

import java.util.List;

public class RoomConfigBean {
    public List<ActivityBannerBean> actEntrance;
    public GameHelp gameHelp;
    public List<RoomMenuBean> menus;
    public ShareBean share;

    public static class GameHelp {
        public GameRuleBean lucky;
        public GameRuleBean roompk;
    }
}
