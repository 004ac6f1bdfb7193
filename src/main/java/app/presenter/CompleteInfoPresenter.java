/*
 * Sends the chosen gender and nickname to updateUserGender and reports back to the activity: on
 * success submitSuccess gets the returned login data together with the values sent, and on failure
 * submitFailed is called.
 */
package app.presenter;

import app.api.ApiClient;
import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.LoginResult;
import com.chat.rooka.ui.activity.CompleteInfoActivity;

public class CompleteInfoPresenter extends XPresent<CompleteInfoActivity> {

    public void submit(int gender, String nickname) {
        // The third argument is sent as an empty string. The lifecycle binding is applied last, so
        // the reply is dropped once the activity ends.
        ApiClient.getService().updateUserGender(gender, nickname, "")
                .compose(XApi.<BaseModel<LoginResult>>getApiTransformer())
                .compose(XApi.<BaseModel<LoginResult>>getScheduler())
                .compose(getV().<BaseModel<LoginResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<LoginResult>>() {
                    @Override
                    public void onNext(BaseModel<LoginResult> model) {
                        // A reply with no model passes null as the data; gender and nickname are
                        // the arguments captured from submit.
                        getV().submitSuccess(model == null ? null : model.data, gender, nickname);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        if (getV() != null) getV().submitFailed();
                    }
                });
    }
}
