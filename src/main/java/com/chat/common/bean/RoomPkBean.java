/*
 * Holds a PK between two rooms with each side's score, a status and a result, and splits a 0 to
 * 100 progress bar by score.
 */
package com.chat.common.bean;

public class RoomPkBean {
    public PkRoom fromRoom;
    public int otime;
    public String reward;
    public PkRoom toRoom;
    public int status;// 1 matching, 2 in PK, 3 ended
    public int win;// 1 won, 0 lost, other values a draw

    /**
     * The left share is from*100/(from+to), truncated: scores 1 and 2 give 33. A missing room
     * counts as 0.
     */
    public int getLeftProgress() {
        long from = fromRoom != null ? fromRoom.value : 0;
        long to = toRoom != null ? toRoom.value : 0;
        if (from + to <= 0) return 0;
        return (int) (from * 100 / (from + to));
    }

    /**
     * Computed as 100 minus the left share so both sides sum to 100; scores 1 and 2 give 67. Both
     * methods return 0 when the total is 0.
     */
    public int getRightProgress() {
        long from = fromRoom != null ? fromRoom.value : 0;
        long to = toRoom != null ? toRoom.value : 0;
        if (from + to <= 0) return 0;
        return 100 - getLeftProgress();
    }

    public boolean isMatching() {
        return status == 1;
    }

    public boolean isPkGoing() {
        return status == 2;
    }

    public boolean isWin() {
        return win == 1;
    }

    public boolean isLose() {
        return win == 0;
    }

    public static class PkRoom {
        public String roomid;
        public String name;
        public String cover;
        public long value;
    }
}
