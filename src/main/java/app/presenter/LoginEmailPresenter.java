package app.presenter;

import app.api.ApiClient;
import app.session.UserSession;
import app.util.AppUtils;
import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.LoginResult;
import com.chat.rooka.ui.activity.LoginEmailActivity;

public class LoginEmailPresenter extends XPresent<LoginEmailActivity> {

    /** Email sign-in is platform 9, as in FbBackPresenter.login. */
    public void login(String email, String password) {
        ApiClient.getService().login(9, email, password, AppUtils.getAndroidId(getV()),
                        AppUtils.getChannelName(getV()), UserSession.getInstance().getPending())
                .compose(XApi.<BaseModel<LoginResult>>getApiTransformer())
                .compose(XApi.<BaseModel<LoginResult>>getScheduler())
                .compose(getV().<BaseModel<LoginResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<LoginResult>>() {
                    @Override
                    public void onNext(BaseModel<LoginResult> model) {
                        if (model != null && model.data != null) {
                            getV().loginSuccess(model.data);
                        } else {
                            getV().cancelLoading();
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        if (getV() != null) getV().cancelLoading();
                    }
                });
    }
}
