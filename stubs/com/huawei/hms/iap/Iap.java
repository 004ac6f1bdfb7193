// Stand-in for Huawei IAP: no store, no payment. Every purchase screen comes back cancelled, unless a test's own
// queuePurchase call set the next one; a granted purchase stays owned until consumed.
package com.huawei.hms.iap;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class Iap {
    public static final int ORDER_STATE_SUCCESS = 0;
    public static final int ORDER_STATE_CANCEL = 60000;
    public static final int ORDER_PRODUCT_NOT_OWNED = 60052;

    private static final Deque<String> queued = new ArrayDeque<>();
    private static final List<String> owned = new ArrayList<>();
    private static final IapClient CLIENT = new LocalIapClient();

    /**
     * The activity is ignored and one client is shared here, unlike HMS, whose client is tied to
     * that activity.
     */
    public static IapClient getIapClient(Activity activity) {
        return CLIENT;
    }

    /** Test hook: the next purchase screen returns this consumable purchase as paid. */
    public static synchronized void queuePurchase(String productId, String purchaseToken) {
        try {
            queued.add(new JSONObject().put("kind", 0).put("productId", productId).put("purchaseToken", purchaseToken)
                    .put("purchaseState", 0).put("consumptionState", 0).put("accountFlag", 0).toString());
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static class LocalIapClient implements IapClient {
        @Override
        public Task<IsEnvReadyResult> isEnvReady() {
            return Task.forResult(new IsEnvReadyResult(ORDER_STATE_SUCCESS));
        }

        @Override
        public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
            // This builds one bare ProductInfo per requested ID, unlike HMS, which fetches details
            // such as price from the store.
            List<ProductInfo> list = new ArrayList<>();
            if (req.getProductIds() != null) {
                for (String id : req.getProductIds()) {
                    list.add(new ProductInfo(id, req.getPriceType()));
                }
            }
            return Task.forResult(new ProductInfoResult(list));
        }

        @Override
        public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
            Intent screen = new Intent("com.huawei.hms.iap.action.PURCHASE").putExtra("productId", req.getProductId());
            return Task.forResult(new PurchaseIntentResult(new Status(ORDER_STATE_SUCCESS, "success", screen)));
        }

        @Override
        public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
            // The request's price type is not applied as a filter here, unlike HMS.
            synchronized (Iap.class) {
                return Task.forResult(new OwnedPurchasesResult(new ArrayList<>(owned)));
            }
        }

        @Override
        public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
            synchronized (Iap.class) {
                for (String data : owned) {
                    try {
                        if (new InAppPurchaseData(data).getPurchaseToken().equals(req.getPurchaseToken())) {
                            owned.remove(data);
                            return Task.forResult(new ConsumeOwnedPurchaseResult(ORDER_STATE_SUCCESS));
                        }
                    } catch (Exception ignored) {
                        // entries are written by queuePurchase and always parse
                    }
                }
            }
            return Task.forException(new IapApiException(new Status(ORDER_PRODUCT_NOT_OWNED, "not owned")));
        }

        @Override
        public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
            // The intent is ignored and the queue alone decides the outcome, unlike HMS, which
            // reads it from the intent.
            synchronized (Iap.class) {
                String purchase = queued.poll();
                if (purchase == null) {
                    return new PurchaseResultInfo(ORDER_STATE_CANCEL, null);
                }
                owned.add(purchase);
                return new PurchaseResultInfo(ORDER_STATE_SUCCESS, purchase);
            }
        }
    }
}
