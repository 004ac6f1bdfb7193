/*
 * Room-wide broadcast whose int type is compared against the TYPE_ constants, one predicate per
 * constant, while data holds the details. game and time control whether and for how long it shows.
 * The helper methods that read data check it for null first, so a broadcast without data gives
 * false rather than throwing.
 */
package com.chat.common.bean;

public class RoomBroadcast {
    public static final int TYPE_LUCKY_GIFT = 1;
    public static final int TYPE_ROOM_BOX = 2;
    public static final int TYPE_PK_WIN = 3;
    public static final int TYPE_ROOM_GAME_WIN = 4;
    public static final int TYPE_RED_PACKAGE = 5;
    public static final int TYPE_CRYSTAL = 6;
    public static final int TYPE_SWEET_DRAW = 7;

    public BroadCastDataBean data;
    public int type;
    public int game;
    public long time;

    /**
     * Shows when game is 0; otherwise it needs data to exist and data.isLocalGame() to return
     * true.
     */
    public boolean canShowInGame() {
        return game == 0 || (data != null && data.isLocalGame());
    }

    public long getShowTime() {
        // Returns milliseconds: time 3 gives 3000, and time 0 or any negative value falls back to
        // 5 seconds, giving 5000.
        return (time > 0 ? time : 5) * 1000;
    }

    /**
     * Checks data and data.link for null before calling hasLink, so a missing link at any level
     * gives false.
     */
    public boolean hasLink() {
        return data != null && data.link != null && data.link.hasLink();
    }

    public boolean isAboutMe() {
        return data != null && data.isAboutMe();
    }

    public boolean isLuckyGift() {
        return type == TYPE_LUCKY_GIFT;
    }

    public boolean isRoomBox() {
        return type == TYPE_ROOM_BOX;
    }

    public boolean isPkWin() {
        return type == TYPE_PK_WIN;
    }

    public boolean isRoomGameWin() {
        return type == TYPE_ROOM_GAME_WIN;
    }

    public boolean isRoomRedPackage() {
        return type == TYPE_RED_PACKAGE;
    }

    public boolean isRoomCrystal() {
        return type == TYPE_CRYSTAL;
    }

    public boolean isRoomSweetDraw() {
        return type == TYPE_SWEET_DRAW;
    }
}
