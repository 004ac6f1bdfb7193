/*
 * Loads the purchase list of a given type for the HW agent activity and passes its payload on.
 */
package app.presenter;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.PurchaseResult;
import com.chat.rooka.ui.activity.HwAgentActivity;

import app.api.ApiClient;

/**
 * 描述: HW代理
 */
public class HwAgentPresenter extends XPresent<HwAgentActivity> {

    public void loadPurchaseList(int type) {
        // The second argument is always the empty string, so only type varies between requests.
        ApiClient.getApi().getPurchaseList(type, "")
                .compose(XApi.<BaseModel<PurchaseResult>>getApiTransformer())
                .compose(XApi.<BaseModel<PurchaseResult>>getScheduler())
                .compose(getV().<BaseModel<PurchaseResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<PurchaseResult>>() {
                    @Override
                    public void onNext(BaseModel<PurchaseResult> result) {
                        // Only the model is null-checked here, not its payload, so purchaseList
                        // can receive a null payload and has to accept it.
                        if (result != null)
                            getV().purchaseList(result.data);
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }
}
