/*
 * A title plus a list of reward entries, each with a description, an icon, a Link and a title.
 */
package com.chat.common.bean;

import java.util.List;

public class Attachment59Bean {
    public String tle;
    public List<RewardBean> list;

    public static class RewardBean {
        public String desc;
        public String icon;
        public Link link;
        public String tle;
    }
}
