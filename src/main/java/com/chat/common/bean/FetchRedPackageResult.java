package com.chat.common.bean;

public class FetchRedPackageResult {
    public String amount;
}
