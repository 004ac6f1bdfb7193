/*
 * Holds an AnimBean plus avatar, nickname, an int famousLevel and a famousRank string.
 */
package com.chat.common.bean;

public class AnimationBean {
    public AnimBean animate;
    public String avatar;
    public int famousLevel;
    public String famousRank;
    public String nickname;
}
