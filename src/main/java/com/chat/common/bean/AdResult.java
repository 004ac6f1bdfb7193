/*
 * Public-field holder of a banner string, an int duration and a Link.
 */
package com.chat.common.bean;

public class AdResult {
    public String banner;
    public int duration;
    public Link link;
}
