/*
 * Handles account checks, verification codes, login and registration for the FbBack activity.
 * Unlike the other presenters, none of these chains binds to the view's lifecycle; each applies
 * only the API transformer and scheduler. On success, registerAndLogin chains into login with the
 * same account and password, so a successful registration ends in loginSuccess. Failures in
 * sendVerifyCode, login and registerAndLogin call dismissLoading on the view.
 */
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
import com.chat.rooka.ui.activity.FbBackActivity;

public class FbBackPresenter extends XPresent<FbBackActivity> {

    /**
     * Any response, with or without data, counts as success and calls checkUserSuccess. A failure
     * calls nothing on the view.
     */
    public void checkUserExists(String account) {
        ApiClient.getService().checkUser(account)
                .compose(XApi.<BaseModel<Object>>getApiTransformer())
                .compose(XApi.<BaseModel<Object>>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(BaseModel<Object> model) {
                        getV().checkUserSuccess();
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    public void sendVerifyCode(String account) {
        // The code request always carries the fixed type 3. Success has no handler; only a failure
        // calls back, to dismiss loading.
        ApiClient.getService().sendVerifyCode(account, 3)
                .compose(XApi.<BaseModel<Object>>getApiTransformer())
                .compose(XApi.<BaseModel<Object>>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(BaseModel<Object> model) {

                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().dismissLoading();
                    }
                });
    }

    public void login(String account, String psd) {
        // Login sends the fixed value 9 first, then the account and password. It then sends the
        // device's Android id and channel name, both taken with the view as context, and the
        // pending value held by the UserSession singleton.
        ApiClient.getService().login(9, account, psd,
                AppUtils.getAndroidId(getV()),
                AppUtils.getChannelName(getV()),
                UserSession.getInstance().getPending())
                .compose(XApi.<BaseModel<LoginResult>>getApiTransformer())
                .compose(XApi.<BaseModel<LoginResult>>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<LoginResult>>() {
                    @Override
                    public void onNext(BaseModel<LoginResult> model) {
                        if (null != model && null != model.data) {
                            // loginSuccess receives the LoginResult. A response without a body
                            // calls nothing on the view.
                            getV().loginSuccess(model.data);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().dismissLoading();
                    }
                });
    }

    public void registerAndLogin(String phone, String account, String code, String pwd) {
        // The password is passed twice, in the last two argument slots, so those two values are
        // always equal.
        ApiClient.getService().register(phone, account, code, pwd, pwd)
                .compose(XApi.<BaseModel<LoginResult>>getApiTransformer())
                .compose(XApi.<BaseModel<LoginResult>>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<LoginResult>>() {
                    @Override
                    public void onNext(BaseModel<LoginResult> model) {
                        if (null != model && null != model.data) {
                            // The registration's own LoginResult is not used. Instead login is
                            // called afresh with the account (not the phone) and the same
                            // password, and that result drives the view.
                            login(account, pwd);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().dismissLoading();
                    }
                });
    }

}
