/*
 * Holds a server URL and its port, both as strings.
 */
package com.chat.common.bean;

public class ServerBean {
    public String port;
    public String url;
}
