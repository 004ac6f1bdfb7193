/*
 * A gift header, a rule and a list of blind gifts, each with an image, a price and a ratio; the
 * ratio is kept as text.
 */
package com.chat.common.bean;

import java.util.List;

public class BlindGiftRuleResult {
    public Gift gift;
    public RuleBean rule;
    public List<BlindGift> list;

    public static class Gift {
        public String gimg;
        public String tle;
        public String desc;
    }

    public static class BlindGift {
        public String gimg;
        public String price;
        public String ratio;
    }
}
