/*
 * Plain data holder with a single rtype int.
 */
package com.chat.common.bean;

public class RechargeBagBean {
    public int rtype;
}
