// Stand-in for Huawei IAP's product info.
package com.huawei.hms.iap.entity;

/**
 * Unlike the public class, this holds no price, product name or currency.
 */
public class ProductInfo {
    private final String productId;
    private final int priceType;

    public ProductInfo(String productId, int priceType) {
        this.productId = productId;
        this.priceType = priceType;
    }

    public String getProductId() {
        return productId;
    }

    public int getPriceType() {
        return priceType;
    }
}
