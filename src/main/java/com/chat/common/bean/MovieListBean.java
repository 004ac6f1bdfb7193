/*
 * Plain data holder for a list entry with ids, title, cover, active, duration and an isPlaying
 * flag.
 */
package com.chat.common.bean;

public class MovieListBean {
    public String active;
    public String cover;
    public long duration;
    public boolean isPlaying;
    public String pid;
    public String title;
    public String vid;
}
