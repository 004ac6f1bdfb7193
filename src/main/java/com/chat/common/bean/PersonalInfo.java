/*
 * Holds the follow and fan counts as strings for a profile.
 */
package com.chat.common.bean;

public class PersonalInfo {

    public String follow;//关注
    public String fans;//粉丝

}
