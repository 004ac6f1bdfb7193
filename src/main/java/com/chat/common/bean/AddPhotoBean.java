/*
 * Holds a path with a loading flag; the one-argument constructor leaves isLoading false.
 */
package com.chat.common.bean;

public class AddPhotoBean {
    public boolean isLoading;
    public String path;

    public AddPhotoBean(String path) {
        this.path = path;
    }

    public AddPhotoBean(String path, boolean isLoading) {
        this.path = path;
        this.isLoading = isLoading;
    }
}
