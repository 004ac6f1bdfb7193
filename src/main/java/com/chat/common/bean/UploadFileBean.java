/*
 * Describes a file to upload by name and display name, with a width and a height.
 */
package com.chat.common.bean;

public class UploadFileBean {
    public String displayName;
    public int height;
    public String name;
    public int width;

    public UploadFileBean() {
    }

    public UploadFileBean(String name) {
        this.name = name;
    }
}
