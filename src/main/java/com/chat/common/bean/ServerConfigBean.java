/*
 * Pairs two ServerBean settings, one under common and one under veroom.
 */
package com.chat.common.bean;

public class ServerConfigBean {
    public ServerBean common;
    public ServerBean veroom;
}
