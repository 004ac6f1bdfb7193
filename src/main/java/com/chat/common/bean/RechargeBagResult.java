package com.chat.common.bean;

public class RechargeBagResult {
    public String icon;
    public String list;

    public static class RechargePriceBean {
        public String coins;
        public String detail;
        public String pl;
        public String price;
        public String typeid;
    }
}
