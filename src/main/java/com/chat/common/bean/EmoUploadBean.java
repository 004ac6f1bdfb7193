/*
 * status 1 makes isFull true and 2 makes isFirstUpload true; other values make both false.
 */
package com.chat.common.bean;

public class EmoUploadBean {
    public int userCount;
    public int status;

    public boolean isFull() {
        return status == 1;
    }

    public boolean isFirstUpload() {
        return status == 2;
    }
}
