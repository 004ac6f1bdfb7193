/*
 * Holds two LevelItemBean values, one named charm and one named wealth.
 */
package com.chat.common.bean;

public class LevelResult {
    public LevelItemBean charm;
    public LevelItemBean wealth;
}
