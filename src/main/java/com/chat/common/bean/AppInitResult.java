package com.chat.common.bean;

import java.util.List;

public class AppInitResult {
    public String checkCache;
    public List<String> countries;
    public String language;
    public String resUrl;
    public List<String> schemeList;
}
