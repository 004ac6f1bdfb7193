/*
 * Bundles optional request parameters (a time range, several ids, a first-load flag) and renders
 * them as JSON through toString, so callers can pass the object wherever a string is expected.
 */
package com.chat.common.bean;

import json.JsonUtil;

public class MixData {
    public long[] date;
    public int ctype;
    public int from;
    public int isFirst;
    public String roomid;
    public String tid;
    public String userid;
    public String clubId;
    public String gameId;

    public MixData() {
    }

    public MixData(long[] timeRange) {
        this.date = timeRange;
    }

    public MixData(boolean isFirst) {
        this.isFirst = isFirst ? 1 : 0;
    }

    /**
     * One id fills roomid, clubId, userid and tid alike, so whichever key the receiver reads gets
     * the same value.
     */
    public MixData(String roomId) {
        this.roomid = roomId;
        this.clubId = roomId;
        this.userid = roomId;
        this.tid = roomId;
    }

    @Override
    public String toString() {
        return JsonUtil.getGson().toJson(this);
    }
}
