/*
 * Empty type with no fields or methods; it carries no data.
 */
package com.chat.common.bean;

public class Super777RewardBean {
}
