/*
 * Holds the user's display switches as ints and turns three of them into on/off checks.
 */
package com.chat.common.bean;

public class SwitchResult {
    // enterRoom, giftEffect and giftBanner: 0 on, 1 off
    public int enterRoom;
    public int giftBanner;
    public int giftEffect;
    public int rankInvisible;
    public int veRoomBarrage;
    public int veRoomInvisible;

    /**
     * carAnim reads enterRoom and, like the other two checks, treats only 0 as on.
     */
    public boolean carAnim() {
        return enterRoom == 0;
    }

    public boolean giftAnim() {
        return giftEffect == 0;
    }

    public boolean giftBanner() {
        return giftBanner == 0;
    }
}
