/*
 * Action message built by one of three constructors. The constructor without text leaves text
 * null, and the constructor without userId leaves userId at 0.
 */
package com.chat.common.bean;

public class MsgUserAction {
    public int action;
    public long userId;
    public String text;

    public MsgUserAction(int action, long userId, String text) {
        this.action = action;
        this.userId = userId;
        this.text = text;
    }

    public MsgUserAction(int action, String text) {
        this.action = action;
        this.text = text;
    }

    public MsgUserAction(int action, long userId) {
        this.action = action;
        this.userId = userId;
    }
}
