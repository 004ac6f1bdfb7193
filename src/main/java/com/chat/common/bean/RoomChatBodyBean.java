/*
 * Body of a room chat message; many of its helpers null-check the nested object they read, or
 * return an empty string in its place. Emoji, gift, red-package, guessing, entry-animation, bar
 * and VIP data all sit in optional fields, and the predicates report which of them are present.
 * The two nested classes hold an emote file with its moduleDir, and a styled text span with a
 * color and a Link.
 */
package com.chat.common.bean;

import android.text.TextUtils;

import java.util.List;

public class RoomChatBodyBean {
    public String txt;
    public UserInfoBean userInfo;
    public Link link;
    public boolean isSayHello;
    public List<ClickTextBean> style;
    public AnimBean animate;
    public String car;
    public Emote emote;
    public EmoBean emoticon;
    public int faceType;
    public int num;
    public AnimBean famousInAnimate;
    public int famousLevel;
    public String famousRank;
    public SendGiftInfoBean gift;
    public RedPackageInfoBean hongbao;
    public String pkid;
    public String reward;
    public int guess;// guessing state: 1 started, 2 tie, 3 won

    public boolean hasBubble() {
        return userInfo != null && !TextUtils.isEmpty(userInfo.bubble);
    }

    /**
     * Returns an empty string rather than null when emoticon is missing, so the result can be used
     * directly.
     */
    public String getDiyEmoUrl() {
        return emoticon != null ? emoticon.url : "";
    }

    /**
     * Needs both an emote object and a non-empty file.
     */
    public boolean hasExtensiveEmo() {
        return emote != null && !TextUtils.isEmpty(emote.file);
    }

    public boolean isGuessStart() {
        return guess == 1;
    }

    public boolean isGuessTie() {
        return guess == 2;
    }

    public boolean isGuessWin() {
        return guess == 3;
    }

    public boolean hasRedPackage() {
        return hongbao != null;
    }

    /**
     * Claimable only when hongbao exists and its status is 0; any other status, or no hongbao,
     * gives false.
     */
    public boolean canFetch() {
        return hongbao != null && hongbao.status == 0;
    }

    public String getRedPackageReward() {
        return reward;
    }

    /**
     * Returns an empty string rather than null when there is no hongbao.
     */
    public String getRedPackageId() {
        return hongbao != null ? hongbao.hongbaoid : "";
    }

    /**
     * Needs both an animate object and a non-empty svgaDir.
     */
    public boolean hasCarAnim() {
        return animate != null && !TextUtils.isEmpty(animate.svgaDir);
    }

    /**
     * Checks animate for null first, then accepts a VIP car or a week-star car animation.
     */
    public boolean isNeedHeadCarAnim() {
        return animate != null && (animate.isVipCar() || animate.isWeekStarCar());
    }

    /**
     * Needs a famousLevel above 0 and a non-null famousInAnimate; a level of 0 gives false even
     * when the animation is set.
     */
    public boolean isFameAnim() {
        return famousLevel > 0 && famousInAnimate != null;
    }

    public boolean hasBar() {
        return userInfo != null && !TextUtils.isEmpty(userInfo.bar);
    }

    /**
     * Relies on hasBar having checked userInfo and bar first, so the endsWith call cannot hit a
     * null; for example "a.svga" gives true and "a.png" gives false.
     */
    public boolean isSvgBar() {
        return hasBar() && userInfo.bar.endsWith(".svga");
    }

    /**
     * True only when userInfo exists and svip is above 0.
     */
    public boolean hasSVip() {
        return userInfo != null && userInfo.svip > 0;
    }

    public static class Emote {
        public String file;
        public String moduleDir;
    }

    public static class ClickTextBean {
        public String txt;
        public String color;
        public Link link;
    }
}
