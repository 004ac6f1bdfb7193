/*
 * Wraps the list of LanguageBean entries in a field named language.
 */
package com.chat.common.bean;

import java.util.List;

public class LanguageResult {
    public List<LanguageBean> language;
}
