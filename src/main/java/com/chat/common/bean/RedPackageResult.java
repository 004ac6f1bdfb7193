package com.chat.common.bean;

public class RedPackageResult {
    public RuleBean rule;
    public String typeConfig;
    public String typeIndex;

    public static class TypeConfig {
        public String priceConfig;
        public int priceIndex;
        public String quantityConfig;
        public int quantityIndex;
        public int type;
    }
}
