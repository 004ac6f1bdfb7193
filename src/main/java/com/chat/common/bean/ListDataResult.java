/*
 * Holds one page of T items with paging counters and extra room fields.
 */
package com.chat.common.bean;

import android.text.TextUtils;

import java.util.List;

public class ListDataResult<T> {
    public int currentPage;
    public int totalPages;
    public List<T> pageData;
    public T currentUser;
    public String myConnectId;
    public String duration;
    public String popularity;
    public String star;
    public String title;
    public String txt;
    public List<RoomMenuBean> games;


    public boolean hasConnect() {
        return !TextUtils.isEmpty(myConnectId);
    }

    /**
     * True only if pages remain and this page had items; page 2 of 3 with 10 items gives true, and
     * an empty or null page gives false.
     */
    public boolean hasMore() {
        return currentPage < totalPages && pageData != null && pageData.size() > 0;
    }
}
