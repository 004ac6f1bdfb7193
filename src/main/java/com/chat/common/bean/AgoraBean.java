/*
 * Pairs an agora int with a token; the two-argument constructor leaves time at 0 and the
 * three-argument one sets it.
 */
package com.chat.common.bean;

public class AgoraBean {
    public int agora;
    public String token;
    public long time;

    public AgoraBean(int agora,String token) {
        this.agora = agora;
        this.token = token;
    }

    public AgoraBean(int agora,String token,long time) {
        this.agora = agora;
        this.token = token;
        this.time = time;
    }
}
