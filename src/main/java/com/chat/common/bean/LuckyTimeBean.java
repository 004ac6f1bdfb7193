/*
 * Plain data holder with minute and roomid strings and a long time.
 */
package com.chat.common.bean;

public class LuckyTimeBean {
    public String minute;
    public String roomid;
    public long time;
}
