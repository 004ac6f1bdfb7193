/*
 * Room chat message: an int type that is compared against the TYPE_ constants, one predicate per
 * constant, plus a body with the content. The values jump from 8 to 12, so a type of 9, 10 or 11
 * matches no predicate. getSayHelloMsg builds a local system message rather than one taken from
 * elsewhere.
 */
package com.chat.common.bean;

public class RoomChatBean {
    public static final int TYPE_USER = 1;
    public static final int TYPE_ENTER = 2;
    public static final int TYPE_GIFT = 3;
    public static final int TYPE_EMO = 4;
    public static final int TYPE_DANMU = 5;
    public static final int TYPE_SYSTEM = 6;
    public static final int TYPE_RED_PACKAGE = 7;
    public static final int TYPE_GUESSING = 8;
    public static final int TYPE_BQB = 12;

    public RoomChatBodyBean body;
    public int type;

    /**
     * Builds a TYPE_SYSTEM message whose only set content is isSayHello = true, and sets body
     * first so the flag can be written into it.
     */
    public static RoomChatBean getSayHelloMsg() {
        RoomChatBean bean = new RoomChatBean();
        bean.type = TYPE_SYSTEM;
        bean.body = new RoomChatBodyBean();
        bean.body.isSayHello = true;
        return bean;
    }

    /**
     * Returns 0 when body or its userInfo is missing, so 0 stands for no sender.
     */
    public long getUserId() {
        return body != null && body.userInfo != null ? body.userInfo.userid : 0;
    }

    public boolean isUserMsg() {
        return type == TYPE_USER;
    }

    public boolean isEnterMsg() {
        return type == TYPE_ENTER;
    }

    public boolean isGiftMsg() {
        return type == TYPE_GIFT;
    }

    public boolean isEmoMsg() {
        return type == TYPE_EMO;
    }

    public boolean isBqbMsg() {
        return type == TYPE_BQB;
    }

    public boolean isSystemMsg() {
        return type == TYPE_SYSTEM;
    }

    public boolean isRedPackageMsg() {
        return type == TYPE_RED_PACKAGE;
    }

    public boolean isGuessingMsg() {
        return type == TYPE_GUESSING;
    }

    public boolean isDanMuMsg() {
        return type == TYPE_DANMU;
    }

    /**
     * A message without a body is flagged for removal.
     */
    public boolean needRemove() {
        return body == null;
    }
}
