/*
 * Loads the member-plan data for SVipActivity and passes it to vipInit. Failures are ignored
 * through an empty onFail.
 */
package app.presenter;

import app.api.ApiClient;
import app.util.AppUtils;
import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.SVipResult;
import com.chat.rooka.ui.activity.SVipActivity;

public class SVipPresenter extends XPresent<SVipActivity> {

    public void loadVip(){
        // The request argument is 13 when AppUtils' channel check on the view passes, and 8
        // otherwise. vipInit runs only when both the wrapper and its data are non-null.
        ApiClient.getApi().getSVipInfo(AppUtils.isHuaweiChannel(getV())?13:8).compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ApiSubscriber<BaseModel<SVipResult>>() {
            @Override
            public void onNext(BaseModel<SVipResult> svipResultBaseModel) {
                if (svipResultBaseModel != null && svipResultBaseModel.data != null) {
                    getV().vipInit(svipResultBaseModel.data);
                }
            }

            @Override
            protected void onFail(NetError error) {

            }
        });
    }


}
