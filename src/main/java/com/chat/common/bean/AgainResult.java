package com.chat.common.bean;

public class AgainResult {
    public String HowtoExplain;
    public String config;
    public String email;
    public ExchangeBean exchange;
    public String guideUrl;
    public TipsBean ruleExplain;
    public int stars;
    public String title;
}
