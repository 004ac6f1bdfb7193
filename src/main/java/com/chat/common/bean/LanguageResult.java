package com.chat.common.bean;

public class LanguageResult {
    public String language;
}
