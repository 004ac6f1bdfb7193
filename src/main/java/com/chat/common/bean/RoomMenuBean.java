/*
 * Describes one room menu entry: type 1 marks a hot game, type 2 a party game, and official 1 an
 * official entry.
 */
package com.chat.common.bean;

public class RoomMenuBean {
    public String ico;
    public Link link;
    public String tle;
    public int type;
    public int official;

    public boolean isHotGame() {
        return type == 1;
    }

    public boolean isPartyGame() {
        return type == 2;
    }

    public boolean isOfficial() {
        return official == 1;
    }
}
