/*
 * Runs a Huawei IAP purchase and delivers it to the server. createOrder and
 * createSubscriptionOrder create a server order, and then a chain of async IAP tasks checks the
 * environment, fetches product info, creates a purchase intent and starts its resolution with
 * request code 6666. The host activity must forward its results to onActivityResult, which sends a
 * successful purchase to verifyPurchase for server checking and optional consumption.
 * queryOwnedPurchases, gated by needsRefresh, finds owned purchases that are not yet consumed and
 * verifies them. Results reach the callback set by setCallback, and each IAP call is bound to
 * whatever activity is current at that moment.
 */
package app.pay;

import android.content.Intent;
import android.content.IntentSender;

import androidx.appcompat.app.AppCompatActivity;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.util.ActivityManager;

import com.chat.common.bean.OrderResult;
import com.chat.rooka.App;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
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
import com.huawei.hms.iap.util.IapClientHelper;
import com.huawei.hms.support.api.client.Status;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import callback.Callback;

import app.util.ToastHelper;

import app.api.ApiClient;

import dialog.AdDialogManager;

import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class HuaweiPayHelper {

    /**
     * Gate for queryOwnedPurchases: cleared as soon as a query starts, and set again by refresh,
     * by a started purchase intent, or when the query returns purchases of kind 0.
     */
    private boolean needsRefresh = true;
    private Callback<Boolean> callback;


    private void checkEnvironment(final String productId) {
        // Success continues to onEnvReady; failure goes through onEnvError to handlePurchaseError,
        // which reports false.
        getIapClient()
                .isEnvReady()
                .addOnSuccessListener(result -> onEnvReady(productId, result))
                .addOnFailureListener(this::onEnvError);
    }


    private static void consumeOwnedPurchase2(String purchaseToken) {
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        req.setPurchaseToken(purchaseToken);
        // The consume task gets no listeners, so its outcome is not observed here.
        getIapClient().consumeOwnedPurchase(req);
    }


    private static IapClient getIapClient() {
        // A client is requested from the current activity on every call, so each task follows
        // whichever activity is in front when it starts.
        return Iap.getIapClient(ActivityManager.getInstance().currentActivity());
    }

    private void handlePurchaseError(Exception e) {
        if (e instanceof IapApiException) {
            IapApiException apiException = (IapApiException) e;
            Status status = apiException.getStatus();
            XLog.d("HwpAYHelper", " msg : " + status.getStatusMessage() + " code : " + status.getStatusCode());
            // 60050 with a resolution starts that resolution under request code 6666, so its
            // result returns through onActivityResult. 60054 and any non-IapApiException show the
            // area toast, and other IAP codes are only logged.
            if (status.getStatusCode() == 60050) {
                if (status.hasResolution()) {
                    try {
                        status.startResolutionForResult(ActivityManager.getInstance().currentActivity(), 6666);
                    } catch (IntentSender.SendIntentException exp) {
                        exp.printStackTrace();
                    }
                }
            } else if (status.getStatusCode() == 60054) {
                ToastHelper.show(App.getAppContext(), "Huawei Pay area not supported");
            }
        } else {
            ToastHelper.show(App.getAppContext(), "Huawei Pay area not supported");

        }
        // Whatever the branch, false goes to the callback, even when a resolution was started.
        if (callback != null) {
            callback.onCallBack(false);
        }
    }


    private void startPurchase(ProductInfo productInfo) {
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(productInfo.getProductId());
        // The price type from the product info is copied into the intent request along with its
        // id.
        req.setPriceType(productInfo.getPriceType());
        getIapClient()
                .createPurchaseIntent(req)
                .addOnSuccessListener(this::onPurchaseIntent)
                .addOnFailureListener(this::handlePurchaseError);
    }

    /**
     * Server acceptance consumes the token if asked, reports true and shows an ad. A server
     * failure reports false and leaves the purchase unconsumed, so a later owned-purchases query
     * can find it again.
     */
    private void verifyPurchase(final boolean consume, final String productId, final String purchaseToken, int accountFlag) {
        ApiClient.getInstance()
                .verifyPurchase(productId, purchaseToken, accountFlag)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(RxLifecycleAndroid.bindActivity(BehaviorSubject.<ActivityEvent>create()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (consume) {
                            consumeOwnedPurchase2(purchaseToken);
                        }
                        if (callback != null) {
                            callback.onCallBack(true);
                        }
                        AppCompatActivity activity = ActivityManager.getInstance().currentActivity();
                        AdDialogManager.getInstance().showAd(activity);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        if (callback != null) {
                            callback.onCallBack(false);
                        }
                    }
                });
    }


    private void onOwnedPurchases(OwnedPurchasesResult result) {
        XLog.d("HwpAYHelper", "obtainOwnedPurchases: " + App.getGson().toJson(result));
        List<String> purchases = result.getInAppPurchaseDataList();
        if (purchases != null) {
            for (int i = 0; i < purchases.size(); i++) {
                try {
                    // Each entry is a JSON string parsed into InAppPurchaseData; an entry that
                    // fails to parse is printed and skipped.
                    InAppPurchaseData inAppPurchaseData = new InAppPurchaseData(purchases.get(i));

                    // Only kind 0 entries are checked, and each one sets needsRefresh again. Those
                    // with purchase state 0 and consumption state 0 are verified and consumed.
                    // Example: three kind 0 entries, one already consumed, give two verifyPurchase
                    // calls.
                    if (inAppPurchaseData.getKind() == 0) {
                        needsRefresh = true;
                        if (inAppPurchaseData.getPurchaseState() == 0 && inAppPurchaseData.getConsumptionState() == 0) {
                            verifyPurchase(true, inAppPurchaseData.getProductId(),
                                    inAppPurchaseData.getPurchaseToken(), inAppPurchaseData.getAccountFlag());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private void onPurchaseIntent(PurchaseIntentResult result) {
        XLog.d("HwpAYHelper", " createPurchaseIntent : " + App.getGson().toJson(result));

        // A failed status does nothing here, so no callback is made. needsRefresh is set so that
        // the next queryOwnedPurchases looks for this purchase.
        if (result.getStatus().isSuccess()) {
            try {
                needsRefresh = true;
                result.getStatus().startResolutionForResult(ActivityManager.getInstance().currentActivity(), 6666);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    private void onProductInfo(ProductInfoResult result) {
        XLog.d("HwpAYHelper", "obtainProductInfo : " + App.getGson().toJson(result));
        List<ProductInfo> productInfoList = result.getProductInfoList();
        // One purchase intent is created per returned product; an empty list ends the flow with no
        // callback.
        for (ProductInfo productInfo : productInfoList) {
            startPurchase(productInfo);
        }
    }


    private void onEnvReady(String productId, IsEnvReadyResult result) {
        XLog.d("HwpAYHelper", "isEnvReady : " + App.getGson().toJson(result));
        // The environment result is only logged; reaching this listener is enough to move on to
        // the product lookup.
        obtainProductInfo2(productId);
    }

    private void onEnvError(Exception e) {
        e.printStackTrace();
        handlePurchaseError(e);
    }

    private void obtainProductInfo2(String productId) {
        List<String> skus = new ArrayList<>();
        skus.add(productId);
        ProductInfoReq req = new ProductInfoReq();
        // Price type 0 is used both here and in the owned-purchases query.
        req.setPriceType(0);
        req.setProductIds(skus);
        getIapClient()
                .obtainProductInfo(req)
                .addOnSuccessListener(this::onProductInfo)
                .addOnFailureListener(this::handlePurchaseError);
    }


    public void queryOwnedPurchases() {
        // The flag is cleared before the request, so repeated calls do nothing until refresh or a
        // purchase sets it again. Only a success listener is attached.
        if (needsRefresh) {
            needsRefresh = false;
            OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
            ownedPurchasesReq.setPriceType(0);
            getIapClient()
                    .obtainOwnedPurchases(ownedPurchasesReq)
                    .addOnSuccessListener(this::onOwnedPurchases);
        }
    }

    public void refresh() {
        needsRefresh = true;
        queryOwnedPurchases();
    }


    public void createOrder(int productType, final String productId, int consumptionType) {
        // productType is passed through to the server order. The IAP steps start only when the
        // response has data, and a request failure reports false.
        ApiClient.getInstance()
                .createOrder(productId, productType, consumptionType)
                .compose(XApi.<BaseModel<OrderResult>>getApiTransformer())
                .compose(XApi.<BaseModel<OrderResult>>getScheduler())
                .compose(RxLifecycleAndroid.bindActivity(BehaviorSubject.<ActivityEvent>create()))
                .subscribe(new ApiSubscriber<BaseModel<OrderResult>>() {
                    @Override
                    public void onNext(BaseModel<OrderResult> orderResultBaseModel) {
                        if (orderResultBaseModel != null && orderResultBaseModel.data != null) {
                            checkEnvironment(productId);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        if (callback != null) {
                            callback.onCallBack(false);
                        }
                    }
                });
    }


    public void createSubscriptionOrder(final String productId, int consumptionType) {
        // Same chain as createOrder, with the order type fixed at 18.
        ApiClient.getInstance()
                .createOrder(productId, 18, consumptionType)
                .compose(XApi.<BaseModel<OrderResult>>getApiTransformer())
                .compose(XApi.<BaseModel<OrderResult>>getScheduler())
                .compose(RxLifecycleAndroid.bindActivity(BehaviorSubject.<ActivityEvent>create()))
                .subscribe(new ApiSubscriber<BaseModel<OrderResult>>() {
                    @Override
                    public void onNext(BaseModel<OrderResult> orderResultBaseModel) {
                        if (orderResultBaseModel != null && orderResultBaseModel.data != null) {
                            checkEnvironment(productId);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        if (callback != null) {
                            callback.onCallBack(false);
                        }
                    }
                });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 6666, used by both resolution calls in this class, is handled; a null
        // intent returns with no callback.
        if (requestCode == 6666) {
            if (data == null) {
                return;
            }
            // returnCode is only logged and the carrier id is discarded; the switch uses the
            // return code inside PurchaseResultInfo.
            int returnCode = IapClientHelper.parseRespCodeFromIntent(data);
            IapClientHelper.parseCarrierIdFromIntent(data);
            PurchaseResultInfo purchaseResultInfo = getIapClient().parsePurchaseResultInfoFromIntent(data);


            XLog.d("HwpAYHelper", "onActivityResult returnCode : " + returnCode);

            XLog.d("HwpAYHelper", "onActivityResult purchaseResult: " + App.getGson().toJson(purchaseResultInfo));

            if (purchaseResultInfo != null) {
                switch (purchaseResultInfo.getReturnCode()) {
                    // -1 has no break and falls into 60051, so both query owned purchases instead
                    // of reporting a result.
                    case -1:

                    case 60051:
                        queryOwnedPurchases();
                        break;
                    case 0:
                        // Parses the purchase data and verifies it, consuming only when its kind
                        // is 0; a parse failure is printed and no callback is made.
                        try {
                            InAppPurchaseData inAppPurchaseData = new InAppPurchaseData(purchaseResultInfo.getInAppPurchaseData());
                            verifyPurchase(inAppPurchaseData.getKind() == 0, inAppPurchaseData.getProductId(), inAppPurchaseData.getPurchaseToken(), inAppPurchaseData.getAccountFlag());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        if (callback != null) {
                            callback.onCallBack(false);
                        }
                        break;
                }
            }
        }
    }


    /**
     * Replaces any earlier callback, so all later results go to this one.
     */
    public void setCallback(Callback<Boolean> callback) {
        this.callback = callback;
    }
}
