/*
 * Two boolean flags, isEmoUpdate and isLuckyValue, with no behavior.
 */
package com.chat.common.bean;

public class SweetResult {
    public boolean isEmoUpdate;
    public boolean isLuckyValue;
}
