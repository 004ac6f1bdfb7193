package com.chat.common.bean;

import java.util.List;

public class ImgOptionBean {
    public List<Integer> whList;
    public int[] location;
    public int width;
    public int height;
    public String url;
    public String thumb;

    public ImgOptionBean(int[] location, int width, int height, String url, String thumb) {
        this.location = location;
        this.width = width;
        this.height = height;
        this.url = url;
        this.thumb = thumb;
    }
}
