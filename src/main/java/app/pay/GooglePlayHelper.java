/*
 * Drives a Google Play one-time purchase from server order to consumption. requestOrder creates a
 * server order and keeps its orderId, and queryProductDetails and onProductDetailsResult launch
 * the billing flow. The client's listener passes bought items to handlePurchases, and
 * reportPurchase submits each token to the server, which must accept it before consumePurchase
 * consumes it. The single shared instance keeps productType, orderId, the callback, purchasing and
 * checkPending across these async steps. checkPending lets queryPurchases recover purchases left
 * unconsumed, and progress steps are sent to the server through sendLog, keyed by orderId.
 */
package app.pay;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.util.ActivityManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.chat.common.bean.OrderResult;
import com.chat.rooka.App;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import callback.Callback;

import app.util.ThreadUtils;
import app.util.ToastHelper;

import app.api.ApiClient;

import dialog.AdDialogManager;
import dialog.AppEventHolder;

import json.JsonUtil;

import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

public class GooglePlayHelper {
    /**
     * getInstance checks and assigns this without synchronization.
     */
    private static GooglePlayHelper instance;
    private BillingClient billingClient;
    /**
     * Gate for queryPurchases: set true whenever a purchase is launched or being reported, and
     * false once nothing is pending or a consume succeeds.
     */
    private boolean checkPending = true;
    private String productType;
    private String orderId;
    private Callback<Boolean> callback;
    /**
     * Set by requestOrder and cleared when billing setup finishes or the service disconnects;
     * while true, a failed setup shows a toast for the response code.
     */
    private boolean purchasing;


    private GooglePlayHelper() {
        connectBilling();
    }

    private void runCallbackOnUi(boolean result) {
        // Any exception, including the NullPointerException when no activity is current, is caught
        // here, and then the callback is not called at all.
        try {
            ActivityManager.getInstance().currentActivity().runOnUiThread(() -> dispatchResult(result));
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    private void queryProductDetails(String typeId, String productType) {
        if (getBillingClient() == null) {
            return;
        }
        // If the client is not connected, this only starts a connection and returns; the product
        // query is not repeated when setup finishes.
        if (!getBillingClient().isReady()) {
            connectBilling();
            return;
        }

        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(typeId)
                .setProductType(productType)
                .build());
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();

        // The typeId is passed along so that a failed lookup can be logged with the id that was
        // asked for.
        getBillingClient().queryProductDetailsAsync(
                params, (billingResult, productDetailsResultList)
                        -> onProductDetailsResult(typeId, billingResult, productDetailsResultList)
        );
    }


    private void connectBilling() {
        if (getBillingClient() == null) {
            return;
        }

        getBillingClient().startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                purchasing = false;
                XLog.d("GooglePlayHelper", "onBillingServiceDisconnected");
            }

            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                XLog.d("GooglePlayHelper", "onBillingSetupFinished : " + JsonUtil.getGson().toJson(billingResult));
                // A non-OK setup always reports false to the callback; the toast appears only
                // while purchasing is set and only for the four listed codes.
                if (billingResult.getResponseCode() != BillingResponseCode.OK) {
                    if (purchasing) {
                        switch (billingResult.getResponseCode()) {
                            case BillingResponseCode.SERVICE_DISCONNECTED:
                                ToastHelper.show(App.getAppContext(), "Service disconnected");
                                break;
                            case BillingResponseCode.FEATURE_NOT_SUPPORTED:
                                ToastHelper.show(App.getAppContext(), "Feature not supported on device");
                                break;
                            case BillingResponseCode.SERVICE_UNAVAILABLE:
                                ToastHelper.show(App.getAppContext(), "Service unavailable on device");
                                break;
                            case BillingResponseCode.BILLING_UNAVAILABLE:
                                ToastHelper.show(App.getAppContext(), "Billing service unavailable on device");
                                break;
                            default:
                                break;

                        }
                    }

                    runCallbackOnUi(false);
                }
                // Cleared after every setup result, so a later reconnect shows no toasts until the
                // next requestOrder.
                purchasing = false;
            }
        });
    }


    /**
     * Called only after the server accepted the token in reportPurchase; onConsumed clears
     * checkPending on success.
     */
    private void consumePurchase(String purchaseToken) {
        if (getBillingClient() == null) {
            return;
        }
        getBillingClient().consumeAsync(
                ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build(),
                (billingResult, s) -> onConsumed(billingResult, s)
        );
    }


    private void handlePurchases(List<Purchase> purchases) {
        // Null or empty input counts as a failed or cancelled purchase: nothing is pending, and
        // false goes to the callback.
        if (purchases == null || purchases.isEmpty()) {
            checkPending = false;
            runCallbackOnUi(false);
            return;
        }
        for (Purchase purchase : purchases) {
            // Purchases in any other state, such as pending, are skipped without a callback.
            // Example: a purchased item with products [a, b] yields two reportPurchase calls
            // sharing one token.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                List<String> strings = purchase.getProducts();
                for (String string : strings) {
                    checkPending = true;
                    reportPurchase(purchase.getPurchaseToken(), string, purchase.getOrderId());
                }
            }
        }

    }

    /**
     * Returns null only when there is no app context; otherwise it returns whatever the field
     * holds after the build call through ThreadUtils.runOnMainThread, and callers check it for
     * null.
     */
    private BillingClient getBillingClient() {
        Context context = App.getAppContext();
        if (context == null) {
            return null;
        }
        if (billingClient == null) {
            ThreadUtils.runOnMainThread(() -> buildBillingClient(context));
        }
        return billingClient;
    }

    public static GooglePlayHelper getInstance() {
        if (instance == null) {
            instance = new GooglePlayHelper();
        }
        return instance;
    }


    private void onPurchasesQueried(BillingResult billingResult, List<Purchase> list) {
        XLog.d("GooglePlayHelper", " queryPurchasesAsync : " + App.getGson().toJson(list));

        // A non-empty list is reported through handlePurchases; an empty one clears checkPending,
        // so later queryPurchases calls return early until refresh or a new purchase sets it
        // again.
        if (!list.isEmpty()) {
            handlePurchases(list);
        } else {
            checkPending = false;
        }
        sendLog(orderId, "查询到未消费订单数量：" + list.size());
    }

    private void onConsumed(BillingResult billingResult, String s) {
        if (billingResult.getResponseCode() == BillingResponseCode.OK) {
            // Clearing checkPending stops further queries; a failed consume leaves the flag as it
            // was, so a later query can find the purchase and report it again.
            checkPending = false;
            sendLog(orderId, "3.消费成功，token: " + s);


        } else {
            sendLog(orderId, "3.消费失败，code: " + billingResult.getResponseCode());
        }
    }

    private void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        XLog.d("GooglePlayHelper", " getResponseCode : " + billingResult.getResponseCode() + " purchases: " + App.getGson().toJson(list));
        // OK with INAPP is handled and returns. OK with another type, USER_CANCELED and other
        // errors fall to the end and query pending purchases. USER_CANCELED first reports false
        // through handlePurchases(null), which clears checkPending just before the end sets it
        // true again.
        if (billingResult.getResponseCode() == BillingResponseCode.OK) {
            if (TextUtils.equals(BillingClient.ProductType.INAPP, productType)) {
                handlePurchases(list);
                return;
            }
        } else if (billingResult.getResponseCode() == BillingResponseCode.USER_CANCELED) {
            sendLog(orderId, "2.取消支付");
            handlePurchases(null);
        } else if (billingResult.getResponseCode() == BillingResponseCode.ITEM_ALREADY_OWNED) {
            // When Play returns no list, queryPurchases fetches the owned purchase so it can still
            // be reported and consumed.
            if (list == null || list.isEmpty()) {
                checkPending = true;
                queryPurchases();
            } else {
                handlePurchases(list);
            }
            return;
        } else {
            sendLog(orderId, "3.支付失败 失败 code : " + billingResult.getResponseCode());
            runCallbackOnUi(false);
        }
        checkPending = true;
        queryPurchases();
    }

    private void buildBillingClient(Context context) {
        if (billingClient == null) {
            // The listener sends every purchase update to onPurchasesUpdated, and pending
            // purchases are enabled for one-time products.
            billingClient = BillingClient.newBuilder(context).setListener(
                    (billingResult, list) -> onPurchasesUpdated(billingResult, list)
            ).enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
        }
    }

    private void dispatchResult(boolean aBoolean) {
        if (callback != null) {
            callback.onCallBack(aBoolean);
        }
    }

    private void onProductDetailsResult(String type, BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {
        List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();
        // Each returned product becomes one ProductDetailsParams, and the flow is launched on the
        // current activity; an empty list logs the typeId and reports false.
        if (!productDetailsList.isEmpty()) {
            checkPending = true;
            List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
            for (ProductDetails productDetails : productDetailsList) {
                productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build());
            }
            sendLog(orderId, "1.查询订单成功，开始拉起支付");
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList).build();

            getBillingClient().launchBillingFlow(ActivityManager.getInstance().currentActivity(), billingFlowParams);
        } else {
            sendLog(orderId, "2.查询订单失败, typeId: " + type);
            runCallbackOnUi(false);
        }
    }

    /**
     * The orderId parameter is the Play order id and shadows the field, so logs use
     * GooglePlayHelper.this.orderId as the key and show the parameter only in the text.
     */
    public void reportPurchase(String purchaseToken, String type, final String orderId) {
        ApiClient.getInstance().submitPurchase(0, purchaseToken, type)
                .compose(XApi.<BaseModel<Object>>getApiTransformer())
                .compose(XApi.<BaseModel<Object>>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    protected void onFail(NetError error) {
                        //后台处理失败
                        sendLog(GooglePlayHelper.this.orderId, error.getType() + error.getMessage() + "2.支付成功，后台处理失败，订单id：" + orderId);
                        runCallbackOnUi(false);
                    }

                    @Override
                    public void onNext(BaseModel<Object> listBaseModel) {
                        // consumeAsync runs on its own, so true reaches the callback without
                        // waiting for consumption to finish.
                        consumePurchase(purchaseToken);
                        sendLog(GooglePlayHelper.this.orderId, "2.支付成功，后台处理成功，订单id：" + orderId);
                        AppCompatActivity activity = ActivityManager.getInstance().currentActivity();
                        AdDialogManager.getInstance().showAd(activity);
                        AppEventHolder.getInstance().onPayFinished(activity);
                        runCallbackOnUi(true);

                    }

                });
    }

    public void sendLog(String orderId, String msg) {
        // Logs without a server order id are dropped, and the responses are ignored.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        ApiClient.getInstance().sendLog(orderId, msg)
                .compose(XApi.<BaseModel<Object>>getApiTransformer())
                .compose(XApi.<BaseModel<Object>>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {

                    @Override
                    public void onNext(BaseModel<Object> listBaseModel) {

                    }

                });
    }


    public GooglePlayHelper setCallback(Callback<Boolean> callback) {
        this.callback = callback;
        return this;
    }


    public void queryPurchases() {
        // Checks run in order: no client, nothing pending, then not ready, which only starts a
        // connection. Only INAPP purchases are queried.
        if (getBillingClient() == null) {
            return;
        }
        if (!checkPending) {
            return;
        }
        if (!getBillingClient().isReady()) {
            connectBilling();
            return;
        }
        getBillingClient().queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (billingResult, list) -> onPurchasesQueried(billingResult, list)
        );
    }

    public void refresh() {
        // Forces a query even after checkPending was cleared.
        checkPending = true;
        queryPurchases();
    }

    public void requestOrder(String productType, String typeId, int consumptionType) {
        // Stored first because onPurchasesUpdated only handles an OK result directly for INAPP. A
        // server response without data stops the flow with no callback.
        this.productType = productType;
        purchasing = true;
        ApiClient.getInstance()
                .createOrder(typeId, 8, consumptionType)
                .compose(XApi.<BaseModel<OrderResult>>getApiTransformer())
                .compose(XApi.<BaseModel<OrderResult>>getScheduler())
                .compose(RxLifecycleAndroid.bindActivity(BehaviorSubject.<ActivityEvent>create()))
                .subscribe(new ApiSubscriber<BaseModel<OrderResult>>() {
                    @Override
                    public void onNext(BaseModel<OrderResult> orderResultBaseModel) {
                        if (orderResultBaseModel != null && orderResultBaseModel.data != null) {
                            orderId = orderResultBaseModel.data.orderId;
                            queryProductDetails(typeId, productType);
                        }
                    }

                });
    }
}
