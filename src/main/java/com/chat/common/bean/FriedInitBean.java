package com.chat.common.bean;

public class FriedInitBean {

    public static class Rule {
        public String map;
        public String tle;
    }
}
