/*
 * Holds a channel id and token plus playback flags. Each constructor fills only its own arguments;
 * the rest stay at defaults, so time is 0, the booleans false and position 0 unless assigned
 * later.
 */
package com.chat.common.bean;

public class TokenBean {
    public String cid;
    public String token;
    public boolean isVideo;
    public boolean isAudience;
    public long time;//TOKEN 到期时间
    public boolean autoSubscribe = false;//是否预先拉流
    public boolean previewLoad = false;//是否预览拉流
    public int roomerChatId;
    public int position;//在麦上的位置
    public boolean isTokenInvalid(){
        return System.currentTimeMillis() / 1000 >= time - (5 * 60 * 1000);
    }
    public TokenBean(String cid, String token) {
        this.cid = cid;
        this.token = token;
    }
    public TokenBean(String cid, String token, long time) {
        this.cid = cid;
        this.token = token;
        this.time = time;
    }
    public TokenBean(String cid, String token, boolean isAudience, boolean isVideo) {
        this.cid = cid;
        this.token = token;
        this.isAudience = isAudience;
        this.isVideo = isVideo;
    }
}
