/*
 * A float ratio with a tips string; ratio defaults to 0.
 */
package com.chat.common.bean;

public class ExchangeBean {
    public float ratio;
    public String tips;
}
