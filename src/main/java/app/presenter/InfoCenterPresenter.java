/*
 * Loads the info center data, shows it on the fragment and stores a JSON copy in the user session.
 * The view is updated first, and then the JSON form is handed to UserSession.saveInfoCenter.
 */
package app.presenter;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.InfoCenterResult;
import com.chat.rooka.ui.fragment.InfoCenterFragment;

import app.api.ApiClient;
import app.session.UserSession;
import json.JsonUtil;

/**
 * 描述: 信息中心
 */
public class InfoCenterPresenter extends XPresent<InfoCenterFragment> {

    public void loadUserInfo() {
        ApiClient.getApi().getInfoCenter()
                .compose(XApi.<BaseModel<InfoCenterResult>>getApiTransformer())
                .compose(XApi.<BaseModel<InfoCenterResult>>getScheduler())
                .compose(getV().<BaseModel<InfoCenterResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<InfoCenterResult>>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(BaseModel<InfoCenterResult> data) {
                        // Nothing is shown or saved when the model or its payload is null.
                        if (data != null && data.data != null) {
                            getV().userInfo(data.data);
                            // Serialization uses the shared Gson from JsonUtil and runs on the
                            // thread that delivers the response. This differs from the club detail
                            // cache, which goes through ThreadUtils.
                            UserSession.getInstance().saveInfoCenter(JsonUtil.getGson().toJson(data.data));
                        }
                    }
                });
    }

}
