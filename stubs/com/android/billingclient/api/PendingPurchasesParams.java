// Stand-in for Google Play Billing's pending-purchase settings.
package com.android.billingclient.api;

public class PendingPurchasesParams {
    private final boolean oneTimeProducts;

    private PendingPurchasesParams(boolean oneTimeProducts) {
        this.oneTimeProducts = oneTimeProducts;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private boolean oneTimeProducts;

        public Builder enableOneTimeProducts() {
            oneTimeProducts = true;
            return this;
        }

        public PendingPurchasesParams build() {
            // This stub builds without enableOneTimeProducts, while Play Billing's build() throws.
            return new PendingPurchasesParams(oneTimeProducts);
        }
    }
}
