/*
 * Avatar, button text, image, Link and text for a hint, all public fields.
 */
package com.chat.common.bean;

public class CommonHintBean {
    public String avatar;
    public String btn;
    public String img;
    public Link link;
    public String txt;
}
