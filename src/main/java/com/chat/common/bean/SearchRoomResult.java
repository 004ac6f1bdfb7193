/*
 * Wraps a list of search entries, each tagged by an int type; types other than 2 or 3 match
 * neither isUser nor isParty.
 */
package com.chat.common.bean;

import java.util.List;

public class SearchRoomResult {
    public List<SearchRoomInitBean> list;
    public static class SearchRoomInitBean{
        public int type;//类型 2-视频派对 3-个人
        public String name;//名字
        public boolean isUser(){
            return type == 3;
        }
        public boolean isParty(){
            return type == 2;
        }
    }
}
