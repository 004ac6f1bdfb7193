/*
 * Places purchase orders and loads the purchase options for the purse activity. Both requests go
 * through the API transformer, scheduler and lifecycle binding. A placed order hands the returned
 * redirectUrl to the view, and a failed order dismisses the view's loading state.
 */
package app.presenter;

import app.api.ApiClient;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.PaymentOtherBean;
import com.chat.common.bean.PurchaseResult;
import com.chat.rooka.ui.activity.MyPurseActivity;

public class PursePresenter extends XPresent<MyPurseActivity> {

    public void placeOrder2(int goodsType, String goodsPrice, String payType, int quantity, String achTyp) {
        // The fixed first argument 2 is sent ahead of the caller's goods type, price, pay type,
        // quantity and achTyp.
        ApiClient.getService().placeOrder(2, goodsType, goodsPrice, payType, quantity, achTyp)
                .compose(XApi.<BaseModel<PaymentOtherBean>>getApiTransformer())
                .compose(XApi.<BaseModel<PaymentOtherBean>>getScheduler())
                .compose(getV().<BaseModel<PaymentOtherBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<PaymentOtherBean>>() {
                    @Override
                    public void onNext(BaseModel<PaymentOtherBean> model) {
                        if (null != model && null != model.data) {
                            // Only redirectUrl is forwarded. A response without a body calls
                            // neither placeOrder nor dismissLoading.
                            getV().placeOrder(model.data.redirectUrl);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().dismissLoading();
                    }
                });
    }

    public void loadPurchaseList(int type, String channel) {
        ApiClient.getService().getPurchaseList(type, channel)
                .compose(XApi.<BaseModel<PurchaseResult>>getApiTransformer())
                .compose(XApi.<BaseModel<PurchaseResult>>getScheduler())
                .compose(getV().<BaseModel<PurchaseResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<PurchaseResult>>() {
                    @Override
                    public void onNext(BaseModel<PurchaseResult> model) {
                        // Only the model is null-checked here, so purchaseList receives null when
                        // the body is missing. This subscriber overrides no onFail, so failures
                        // get no handling in this method.
                        if (null != model) {
                            getV().purchaseList(model.data);
                        }
                    }
                });
    }
}
