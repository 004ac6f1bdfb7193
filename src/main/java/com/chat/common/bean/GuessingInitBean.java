package com.chat.common.bean;

import java.util.List;

public class GuessingInitBean {
    public String balance;
    public List<Integer> guize;
    public String index;
    public String[] rule;

    public static class GuessGift {
        public String gimg;
        public String price;
    }
}
