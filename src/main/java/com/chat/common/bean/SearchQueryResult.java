/*
 * Generic wrapper for one page of search results of any type T.
 */
package com.chat.common.bean;

import java.util.List;

public class SearchQueryResult<T> {
    public List<T> pageData;
}
