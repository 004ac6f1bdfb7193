/*
 * A list of feedback types, each with a name and an int type.
 */
package com.chat.common.bean;

import java.util.List;

public class FeedbackResult {
    public List<FeedbackResult.FeedBackBean> typeConfig;

    public static class FeedBackBean {
        public String name;
        public int type;
    }
}
