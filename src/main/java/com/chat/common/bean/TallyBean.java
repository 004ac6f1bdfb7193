/*
 * Holds a tally level and its accumulated value.
 */
package com.chat.common.bean;

public class TallyBean {
    public int level;
    public long value;
}
