/*
 * Describes one song file on the device. The constructor fills the file details, while
 * curPosition, isPlay and isSelect start at 0 and false and can be changed afterward. The size
 * field is a float, so it can hold fractional values.
 */
package com.chat.common.bean;

public class LocalSongBean {
    public String artist;
    public int curPosition;
    public long duration;
    public int id;
    public boolean isPlay;
    public boolean isSelect;
    public String name;
    public String path;
    public String album;
    public float size;
    public String firstSpell;
    public String md5;

    public LocalSongBean(String name, String path, String album, String artist, float size, long duration, int id, String firstSpell, String md5) {
        this.name = name;
        this.path = path;
        this.album = album;
        this.artist = artist;
        this.size = size;
        this.duration = duration;
        this.id = id;
        this.firstSpell = firstSpell;
        this.md5 = md5;
    }
}
