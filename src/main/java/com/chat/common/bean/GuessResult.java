/*
 * Result holder in which isWin is true only when win equals 1, so the default 0 and any other
 * value count as not won.
 */
package com.chat.common.bean;

public class GuessResult {
    public int[] pot;
    public String value;
    public int win;

    public boolean isWin() {
        return win == 1;
    }
}
