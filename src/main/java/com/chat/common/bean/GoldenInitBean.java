/*
 * Extends GoldenListBean with setup data and a list of rule sections; each GoldenRuleBean holds
 * tle and a map list of RuleItemBean entries, each pairing txt with a list of String arrays.
 */
package com.chat.common.bean;

import java.util.List;

public class GoldenInitBean extends GoldenListBean{

    public static class GoldenRuleBean {
        public String tle;
        public List<RuleItemBean> map;

        public static class RuleItemBean {
            public String txt;
            public List<String[]> deck;
        }
    }


    public String iconDir;
    public int index;
    public int[] prices;
    public List<GoldenRuleBean> rule;
}
