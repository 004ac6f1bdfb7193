/*
 * Rules, each a title with items that pair a text with a deck given as a list of PokerBean lists.
 */
package com.chat.common.bean;

import java.util.List;

public class FriedInitBean {
    public List<Rule> rule;

    public static class Rule {
        public List<RuleItem> map;
        public String tle;

        public static class RuleItem {
            public String txt;
            public List<List<PokerBean>> deck;
        }
    }
}
