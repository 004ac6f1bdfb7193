package app.pay;

import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.chat.rooka.App;

import app.util.AppUtils;
import callback.Callback;

/**
 * One entry for store purchases: Huawei IAP on the Huawei channel, Google Play otherwise. Every
 * outcome goes to the one result listener that the screen in front set.
 */
public class PayHelper {
    private static final int HUAWEI_PRODUCT_TYPE = 13;
    private static PayHelper instance;
    private GooglePlayHelper googlePlay;
    private HuaweiPayHelper huawei;
    private Callback<Boolean> listener;
    private Callback<Boolean> balanceListener;

    public static PayHelper getInstance() {
        if (instance == null) {
            instance = new PayHelper();
        }
        return instance;
    }

    private boolean isHuawei() {
        return App.getAppContext() != null && AppUtils.isHuaweiChannel(App.getAppContext());
    }

    /** Buys the store product typeId; consumptionType tells the server what the order is for. */
    public void purchase(String typeId, int consumptionType) {
        if (isHuawei()) {
            if (huawei == null) {
                huawei = new HuaweiPayHelper();
                huawei.setCallback(this::onResult);
            }
            huawei.createOrder(HUAWEI_PRODUCT_TYPE, typeId, consumptionType);
        } else {
            if (googlePlay == null) {
                googlePlay = GooglePlayHelper.getInstance().setCallback(this::onResult);
            }
            googlePlay.requestOrder(BillingClient.ProductType.INAPP, typeId, consumptionType);
        }
    }

    public void pay(String typeId, int consumptionType) {
        purchase(typeId, consumptionType);
    }

    public void startPay(String typeId, int consumptionType) {
        purchase(typeId, consumptionType);
    }

    public void recharge(String typeId, int consumptionType) {
        purchase(typeId, consumptionType);
    }

    public void requestPayItem(String typeId, int consumptionType) {
        purchase(typeId, consumptionType);
    }

    /** A direct pay that gave no page to open falls back to the store. */
    public void reportError(String typeId, int consumptionType) {
        purchase(typeId, consumptionType);
    }

    /** Huawei's purchase screen answers here (the host forwards its result). */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (huawei != null) {
            huawei.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void onResult(Boolean success) {
        if (listener != null) {
            listener.onCallBack(success);
        }
        if (balanceListener != null) {
            balanceListener.onCallBack(success);
        }
    }

    /** The open wallet hears of every purchase, whichever screen or offer dialog set the listener above. */
    public PayHelper setBalanceListener(Callback<Boolean> listener) {
        this.balanceListener = listener;
        return this;
    }

    public PayHelper setPayListener(Callback<Boolean> listener) {
        this.listener = listener;
        return this;
    }

    public PayHelper setPayCallback(Callback<Boolean> listener) {
        return setPayListener(listener);
    }

    public PayHelper setResultListener(Callback<Boolean> listener) {
        return setPayListener(listener);
    }

    public PayHelper setOnPayResultListener(Callback<Boolean> listener) {
        return setPayListener(listener);
    }

    public PayHelper subscribeLoginChanged(Callback<Boolean> listener) {
        return setPayListener(listener);
    }
}
