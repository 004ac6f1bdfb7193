/*
 * Wraps a list of SquareBean entries, each pairing a gift string and a pkid with a UserInfoBean.
 */
package com.chat.common.bean;

import java.util.List;

public class GuessingSquareBean {
    public List<GuessingSquareBean.SquareBean> list;

    public static class SquareBean {
        public String gift;
        public String pkid;
        public UserInfoBean userInfo;
    }
}
