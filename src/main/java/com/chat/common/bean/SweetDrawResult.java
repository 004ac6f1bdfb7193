/*
 * Holds the rewards from a draw, each with a count, a price and images.
 */
package com.chat.common.bean;

import android.text.TextUtils;

import java.util.List;

public class SweetDrawResult {
    public List<SweetDrawResultReward> list;

    public static class SweetDrawResultReward {
        public String count;
        public String icon;
        public String price;
        public String img;

        /**
         * Prefers img and falls back to icon when img is null or empty.
         */
        public String getImg() {
            return TextUtils.isEmpty(img) ? icon : img;
        }
    }
}
