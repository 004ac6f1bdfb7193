package com.chat.common.bean;

public class BlindGiftRuleResult {

    public static class BlindGift {
        public String gimg;
        public String price;
        public String ratio;
    }
}
