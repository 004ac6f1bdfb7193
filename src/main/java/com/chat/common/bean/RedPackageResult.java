/*
 * Red-package setup: a rule, a list of TypeConfig entries and a typeIndex int. Each TypeConfig
 * holds its own price list and quantity array, each with an index int.
 */
package com.chat.common.bean;

import java.util.List;

public class RedPackageResult {
    public RuleBean rule;
    public List<TypeConfig> typeConfig;
    public int typeIndex;

    public static class TypeConfig {
        public List<PriceConfig> priceConfig;
        public int priceIndex;
        public int[] quantityConfig;
        public int quantityIndex;
        public int type;
        public String name;

        /**
         * Only type 2 counts as world; every other value, including the default 0, gives false.
         */
        public boolean isWorld() {
            return type == 2;
        }

        public static class PriceConfig {
            public int price;
            public String reality;
        }
    }
}
