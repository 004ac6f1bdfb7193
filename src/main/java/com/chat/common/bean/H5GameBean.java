/*
 * Plain data holder that pairs an ico string with a Link.
 */
package com.chat.common.bean;

public class H5GameBean {
    public String ico;
    public Link link;
}
