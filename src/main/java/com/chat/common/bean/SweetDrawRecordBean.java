/*
 * One draw record with a count, creation time text, a description and an image.
 */
package com.chat.common.bean;

public class SweetDrawRecordBean {
    public String count;
    public String created_at;
    public String desc;
    public String img;
}
