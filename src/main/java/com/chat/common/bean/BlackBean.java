/*
 * getInfo returns "ID: 7" when name is null or empty; otherwise, with name N, it returns "N (ID:
 * 7)".
 */
package com.chat.common.bean;

import android.text.TextUtils;

public class BlackBean {
    public String avatar;
    public String id;
    public String name;

    public String getInfo() {
        return TextUtils.isEmpty(name) ? "ID: " + id : name + " (ID: " + id + ")";
    }
}
