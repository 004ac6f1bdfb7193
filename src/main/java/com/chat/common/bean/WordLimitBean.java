/*
 * Holds two int limits, one for intro and one for nickname.
 */
package com.chat.common.bean;

public class WordLimitBean {
    public int intro;
    public int nickname;
}
