/*
 * Holds a single timelineId string.
 */
package com.chat.common.bean;

public class DynamicNoticeBean {
    public String timelineId;
}
