/*
 * Plain data holder with a single orderId string.
 */
package com.chat.common.bean;

public class OrderResult {
    public String orderId;
}
