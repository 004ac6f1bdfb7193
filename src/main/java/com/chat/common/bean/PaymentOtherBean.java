/*
 * Plain data holder with a single redirectUrl string.
 */
package com.chat.common.bean;

public class PaymentOtherBean {
    public String redirectUrl;
}
