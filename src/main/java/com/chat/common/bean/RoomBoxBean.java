/*
 * Room box info; hasBox is true only when boxid is neither null nor empty, whatever num or otime
 * hold.
 */
package com.chat.common.bean;

import android.text.TextUtils;

public class RoomBoxBean {
    public long otime;
    public String boxid;
    public String boxs;
    public int num;

    public boolean hasBox() {
        return !TextUtils.isEmpty(boxid);
    }
}
