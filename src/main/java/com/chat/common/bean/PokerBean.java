/*
 * Playing card with a color and a number; isBack is true when number is 0, which is also the
 * default.
 */
package com.chat.common.bean;

public class PokerBean {
    public int color;
    public int number;

    public boolean isBack() {
        return number == 0;
    }
}
