/*
 * An eid and a url with isDelete and isSend flags, both false by default.
 */
package com.chat.common.bean;

public class EmoBean {
    public String eid;
    public boolean isDelete;
    public boolean isSend;
    public String url;
}
