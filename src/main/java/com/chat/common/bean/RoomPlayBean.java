/*
 * Holds a room's live play state and merges partial updates into it through updateBean. addBlack
 * and removeBlack edit the blacklist in place, creating the list when it is needed.
 */
package com.chat.common.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RoomPlayBean {
    public Map<String, Integer> banned;
    public List<Long> blacklist;
    public Board board;
    public RoomBoxBean boxs;
    public CrystalInfoBean crystal;
    public RoomStarBean grade;
    public int guessing;
    public RedPackageInfoBean hongbao;
    public int lucky;
    public List<H5GameBean> meGames;
    public int nu;
    public Map<String, Integer> offmic;
    public PkPanelBean pkPanel;
    public PkPanelBean pkValue;
    public MovieBean playVideo;
    public RoomTally roomTally;
    public Setup setup;
    public String st;
    public TallyRenew tallyRenew;
    public List<RoomVoiceIdBean> vd;
    public RoomPkBean veRoomPk;
    public int music;

    public boolean isOpenGuessing() {
        return guessing == 1;
    }

    public boolean isOpenLucky() {
        return lucky == 1;
    }

    public boolean isPlayMusic() {
        return music == 1;
    }

    /**
     * Creates the list on first use and skips ids already present, so adding the same id twice
     * keeps one entry.
     */
    public void addBlack(long userId) {
        if (blacklist == null) blacklist = new ArrayList<>();
        if (!blacklist.contains(userId)) blacklist.add(userId);
    }

    /**
     * The long argument is boxed to Long, so this calls remove(Object) and deletes by value, not
     * by index. Nothing happens if the list was never created.
     */
    public void removeBlack(long userId) {
        if (blacklist != null) blacklist.remove(userId);
    }

    /**
     * A null argument changes nothing. Each reference field is replaced only when the incoming
     * value is non-null, so parts the update does not carry keep their old values.
     */
    public void updateBean(RoomPlayBean bean) {
        if (bean == null) return;
        if (bean.banned != null) banned = bean.banned;
        if (bean.offmic != null) offmic = bean.offmic;
        // Takes the incoming list reference itself, so later addBlack or removeBlack calls change
        // that same list object.
        if (bean.blacklist != null) blacklist = bean.blacklist;
        if (bean.board != null) board = bean.board;
        if (bean.boxs != null) boxs = bean.boxs;
        if (bean.crystal != null) crystal = bean.crystal;
        if (bean.grade != null) grade = bean.grade;
        if (bean.hongbao != null) hongbao = bean.hongbao;
        if (bean.meGames != null) meGames = bean.meGames;
        // A zero or negative incoming value leaves the current nu in place.
        if (bean.nu > 0) nu = bean.nu;
        if (bean.pkPanel != null) pkPanel = bean.pkPanel;
        if (bean.pkValue != null) pkValue = bean.pkValue;
        if (bean.playVideo != null) playVideo = bean.playVideo;
        if (bean.roomTally != null) roomTally = bean.roomTally;
        if (bean.setup != null) setup = bean.setup;
        if (bean.st != null) st = bean.st;
        if (bean.tallyRenew != null) tallyRenew = bean.tallyRenew;
        if (bean.vd != null) vd = bean.vd;
        if (bean.veRoomPk != null) veRoomPk = bean.veRoomPk;
        // These three flags are copied unconditionally, so an update bean that never set them
        // carries 0 and turns guessing, lucky and music off.
        guessing = bean.guessing;
        lucky = bean.lucky;
        music = bean.music;
    }

    public static class Board {
        public String valueStr;
        public Link link;
    }

    public static class Setup {
        public String price;
    }

    public static class RoomTally {
        public int type;
        public String tid;
        public long need;
        public long myCurrent;
        public long otime;

        /**
         * The seat star shows for any positive type; 0 or a negative value hides it.
         */
        public boolean showSeatStar() {
            return type > 0;
        }

        /**
         * Strictly below: when myCurrent equals need, this returns false.
         */
        public boolean isBelowNeed() {
            return myCurrent < need;
        }
    }

    public static class TallyRenew {
        public long top;
        public Map<Long, Long> value;
        public Map<Long, Integer> level;
    }
}
