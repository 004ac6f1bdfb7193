/*
 * Holds a list of sign items, each with an icon, an id and a value.
 */
package com.chat.common.bean;

import java.util.List;

public class SignResult {
    public List<SignResult.SignItem> items;

    public static class SignItem {
        public String icon;
        public String itemsid;
        public String value;
    }
}
