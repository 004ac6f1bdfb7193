// Stand-in for Huawei IAP's purchase data, read from its JSON.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads only six fields from the purchase JSON, with 0 or an empty string for an absent key. The
 * public class also gives fields such as the order ID, price and currency.
 */
public class InAppPurchaseData {
    private final JSONObject json;

    public InAppPurchaseData(String inAppPurchaseData) throws JSONException {
        json = new JSONObject(inAppPurchaseData);
    }

    public int getKind() {
        return json.optInt("kind");
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState");
    }

    public int getConsumptionState() {
        return json.optInt("consumptionState");
    }

    public String getProductId() {
        return json.optString("productId");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public int getAccountFlag() {
        return json.optInt("accountFlag");
    }
}
