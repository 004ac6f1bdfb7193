/*
 * An AnimBean with a count and an image string.
 */
package com.chat.common.bean;

public class FunAnimBean {
    public AnimBean animate;
    public int count;
    public String img;
}
