/*
 * Recharge offers: an icon plus a list of price entries, each with coins, prices, a typeid, reward
 * detail and a list named pl.
 */
package com.chat.common.bean;

import java.util.List;

public class RechargeBagResult {
    public String icon;
    public List<RechargePriceBean> list;

    public static class RechargePriceBean {
        public String coins;
        public List<RewardItemBean> detail;
        public List<PurchaseTypeBean> pl;
        public String price;
        public String typeid;
        public String oldPrice;

        /**
         * Returns the first element of pl, or null when pl is null or empty, so callers must
         * handle a null result.
         */
        public PurchaseTypeBean getPayType() {
            return pl != null && !pl.isEmpty() ? pl.get(0) : null;
        }

        public String getPrice() {
            return price;
        }

        public String getOldPrice() {
            return oldPrice;
        }
    }
}
