/*
 * Plain data holder for a balance, an index, rules and a GuessGift list, with a getter that never
 * returns null.
 */
package com.chat.common.bean;

import java.util.ArrayList;
import java.util.List;

public class GuessingInitBean {
    public String balance;
    public List<Integer> guize;
    public int index;
    public String[] rule;
    public List<GuessGift> gifts;

    /**
     * Returns a new empty list when gifts is null, so items added to that list do not reach the
     * field.
     */
    public List<GuessGift> getGifts() {
        return gifts != null ? gifts : new ArrayList<>();
    }

    public static class GuessGift {
        public String gimg;
        public String price;
        public int gid;
    }
}
