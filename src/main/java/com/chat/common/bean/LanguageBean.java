/*
 * Language entry with language and name strings and a mutable isSelect flag.
 */
package com.chat.common.bean;

public class LanguageBean {
    public boolean isSelect;
    public String language;
    public String name;
}
