/*
 * Plain pair of a price string and an int star count.
 */
package com.chat.common.bean;

public class AgainItemBean {
    public String price;
    public int stars;
}
