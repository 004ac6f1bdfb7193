/*
 * Fetches the SVIP detail through a lifecycle-bound request and hands its payload to the
 * activity's sVipInit. The call uses the library's API transformer and scheduler, then ties the
 * subscription to the activity's lifecycle.
 */
package app.presenter;

import app.api.ApiClient;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.SVipResult;
import com.chat.rooka.ui.activity.SSVipActivity;

public class SSVipPresenter extends XPresent<SSVipActivity> {

    public void loadSVipInfo() {
        ApiClient.getApi().getSSVipDetail()
                .compose(XApi.<BaseModel<SVipResult>>getApiTransformer())
                .compose(XApi.<BaseModel<SVipResult>>getScheduler())
                .compose(getV().<BaseModel<SVipResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<SVipResult>>() {
                    @Override
                    public void onNext(BaseModel<SVipResult> model) {
                        // A null body or payload leaves the activity untouched.
                        if (model != null && model.data != null) {
                            getV().sVipInit(model.data);
                        }
                    }
                });
    }
}
