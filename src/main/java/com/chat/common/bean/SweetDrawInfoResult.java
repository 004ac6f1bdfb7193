/*
 * Holds the id of a draw as a string.
 */
package com.chat.common.bean;

public class SweetDrawInfoResult {
    public String drawid;
}
