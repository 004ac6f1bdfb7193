package com.chat.common.bean;

public class SearchQueryResult {
    public String pageData;
}
