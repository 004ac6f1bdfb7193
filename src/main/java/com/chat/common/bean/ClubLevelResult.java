/*
 * A list of levels with a rule made of a title and an array of text lines.
 */
package com.chat.common.bean;

import java.util.List;

public class ClubLevelResult {
    public List<ClubLevelDetailBean> list;
    public Rule rule;

    public static class Rule {
        public String title;
        public String[] txts;
    }
}
