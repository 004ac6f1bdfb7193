/*
 * Four public strings; created_at is kept as text, not as a number.
 */
package com.chat.common.bean;

public class AgentHistoryBean {
    public String chatid;
    public String created_at;
    public String name;
    public String num;
}
