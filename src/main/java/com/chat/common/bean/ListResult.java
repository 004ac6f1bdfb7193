/*
 * One page of ListItemBean results, together with the current page and the total page count.
 */
package com.chat.common.bean;

import java.util.ArrayList;
import java.util.List;

public class ListResult {
    public int currentPage;
    public int totalPages;
    public List<ListItemBean> pageData;

    public List<ListItemBean> getList() {
        return pageData != null ? pageData : new ArrayList<>();
    }

    /**
     * True only when more pages remain and this page had items. For example, page 2 of 3 with an
     * empty pageData gives false, so paging stops on an empty page.
     */
    public boolean hasMore() {
        return currentPage < totalPages && pageData != null && pageData.size() > 0;
    }
}
