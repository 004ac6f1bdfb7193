/*
 * Holds a coin amount as a string, so no number parsing happens here.
 */
package com.chat.common.bean;

public class AgentInfoResult {
    public String coins;
}
