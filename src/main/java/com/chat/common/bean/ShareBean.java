/*
 * Holds share text and the URL to share.
 */
package com.chat.common.bean;

public class ShareBean {
    public String txt;
    public String url;
}
