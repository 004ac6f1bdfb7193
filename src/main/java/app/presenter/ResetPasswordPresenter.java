/*
 * Handles the two steps of a password reset: sending a verification code to a phone, then
 * submitting the phone, code and new password. A sent code starts a 60-second countdown on the
 * activity, and a successful reset calls submitSuccess. Failures in either step leave the activity
 * unchanged.
 */
package app.presenter;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.LoginResult;
import com.chat.rooka.ui.activity.ResetPasswordActivity;

import app.api.ApiClient;

/**
 * 描述: 忘记密码
 */
public class ResetPasswordPresenter extends XPresent<ResetPasswordActivity> {

    public void sendVerifyCode(String phone) {
        // The second argument is fixed at 2, so the phone is the only value that varies.
        ApiClient.getApi().sendVerifyCode(phone, 2)
                .compose(XApi.<BaseModel<Object>>getApiTransformer())
                .compose(XApi.<BaseModel<Object>>getScheduler())
                .compose(getV().<BaseModel<Object>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BaseModel<Object> data) {
                        // The countdown starts only if the response carries a payload. For
                        // example, a delivered response with a null data field starts no
                        // countdown.
                        if (data != null && data.data != null)
                            getV().countTime(60L);
                    }
                });
    }

    public void resetPassword(String phone, String verify, String password) {
        ApiClient.getApi().resetPassword(phone, verify, password)
                .compose(XApi.<BaseModel<LoginResult>>getApiTransformer())
                .compose(XApi.<BaseModel<LoginResult>>getScheduler())
                .compose(getV().<BaseModel<LoginResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<LoginResult>>() {
                    @Override
                    public void onNext(BaseModel<LoginResult> data) {
                        // There is no payload check here, unlike sendVerifyCode: any delivered
                        // response counts as success, and the LoginResult is not read.
                        getV().submitSuccess();
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

}
