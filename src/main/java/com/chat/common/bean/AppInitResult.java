/*
 * Startup settings holder. isNormalUser compares country to the literal "CNCHN" case-sensitively,
 * so a null country gives false. showFbBackBtn is true only when fbBack equals 1.
 */
package com.chat.common.bean;

import java.util.List;

public class AppInitResult {
    public CheckCache checkCache;
    public List<String> countries;
    public List<LanguageBean> language;
    public String resUrl;
    public List<String> schemeList;
    public String country;
    public int fbBack;

    public boolean isNormalUser() {
        return "CNCHN".equals(country);
    }

    public boolean showFbBackBtn() {
        return fbBack == 1;
    }

    public static class CheckCache {
        public List<ResourceItemBean> list;
    }
}
