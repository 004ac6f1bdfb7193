package com.chat.common.bean;

public class Super777Bean {
    public RuleBean help;
    public int index;
    public int[] prices;
}
