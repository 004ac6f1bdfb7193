package com.chat.common.bean;

public class SweetDrawResult {

    public static class SweetDrawResultReward {
        public String count;
        public String icon;
        public String price;
    }
}
