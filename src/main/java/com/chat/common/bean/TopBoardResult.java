/*
 * Holds a top board's entries, name and link; type 1 is total, 2 is cp and 3 is club.
 */
package com.chat.common.bean;

import java.util.List;

public class TopBoardResult {
    public Link link;
    public List<TopBoardBean> list;
    public String name;
    public int type;

    public boolean isTotal() {
        return type == 1;
    }

    public boolean isCp() {
        return type == 2;
    }

    public boolean isClub() {
        return type == 3;
    }
}
