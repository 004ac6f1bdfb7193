/*
 * getPauseTime multiplies a positive pauseTime by 1000, so 3 gives 3000; zero or negative gives
 * 5000.
 */
package com.chat.common.bean;

public class ActivityBannerBean {
    public String img;
    public Link link;
    public int pauseTime;

    public long getPauseTime() {
        return pauseTime > 0 ? pauseTime * 1000L : 5000L;
    }
}
