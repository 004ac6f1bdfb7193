/*
 * Plain data holder with a long duration and id and path strings.
 */
package com.chat.common.bean;

public class LocalVideoBean {
    public long duration;
    public String id;
    public String path;
}
