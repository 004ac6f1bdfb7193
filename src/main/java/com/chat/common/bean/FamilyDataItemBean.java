/*
 * User info plus an Item whose valid days, valid hours, value image and value are all strings.
 */
package com.chat.common.bean;

public class FamilyDataItemBean {
    public Item item;
    public UserInfoBean userInfo;

    public static class Item {
        public String validDays;
        public String validHours;
        public String valueImg;
        public String valueStr;
    }
}
