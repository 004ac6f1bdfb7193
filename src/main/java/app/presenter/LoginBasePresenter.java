/*
 * Runs a sign-in request and reports its outcome through LoginView: loginSuccess with the result
 * when the server returns data, and cancelLoading otherwise. login builds a token request from the
 * device's Android id, the channel name, and the session's verify key and pending value.
 * Subclasses build their own request and pass it to signIn. The view type must be both an
 * XActivity, for the lifecycle binding, and a LoginView.
 */
package app.presenter;

import android.app.Activity;

import app.api.ApiClient;
import app.session.UserSession;
import app.util.AppUtils;
import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.LoginResult;

import io.reactivex.Flowable;

/** The sign-in that LoginPresenter, LoginNewPresenter and LoginEmailPresenter share. */
public class LoginBasePresenter<V extends XActivity<?> & LoginBasePresenter.LoginView> extends XPresent<V> {

    /**
     * A sign-in screen must handle success with the result, and a call to stop its loading state.
     */
    public interface LoginView {
        void loginSuccess(LoginResult result);

        void cancelLoading();
    }

    /** Signs in with a provider's token; platform 7 Google, 8 Facebook, 10 Huawei. */
    public void login(Activity activity, String token, int platform) {
        signIn(ApiClient.getService().loginByToken(token, platform, AppUtils.getAndroidId(activity),
                AppUtils.getChannelName(activity), UserSession.getInstance().getVerifyKey(),
                UserSession.getInstance().getPending()));
    }

    /**
     * It is protected so subclasses can send a different login call through the same handling.
     */
    protected void signIn(Flowable<BaseModel<LoginResult>> request) {
        request.compose(XApi.<BaseModel<LoginResult>>getApiTransformer())
                .compose(XApi.<BaseModel<LoginResult>>getScheduler())
                .compose(getV().<BaseModel<LoginResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<LoginResult>>() {
                    @Override
                    public void onNext(BaseModel<LoginResult> model) {
                        // A reply without data is treated like a failure and only stops the
                        // loading state.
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
