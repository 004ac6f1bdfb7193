package com.chat.common.bean;

public class Attachment59Bean {

    public static class RewardBean {
        public String desc;
        public String icon;
        public Link link;
        public String tle;
    }
}
