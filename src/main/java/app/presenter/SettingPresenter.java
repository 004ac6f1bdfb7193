/*
 * Sends the settings screen's server calls: binding an email with a code and password, sending a
 * verification code, loading the current email and love-bell state, and updating the
 * rank-invisible and love-bell settings. Each request runs through the API transformer, the
 * scheduler and the activity's lifecycle binding. Each then reports back through one
 * SettingActivity callback.
 */
package app.presenter;

import app.api.ApiClient;
import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.InfoResult;
import com.chat.rooka.ui.activity.SettingActivity;

public class SettingPresenter extends XPresent<SettingActivity> {
    public void bindEmail2(String email, String code, String password) {
        // The password is passed twice, filling both of the service method's last two arguments.
        ApiClient.getService().bindEmail(email, code, password, password)
                .compose(XApi.<BaseModel<Object>>getApiTransformer())
                .compose(XApi.<BaseModel<Object>>getScheduler())
                .compose(getV().<BaseModel<Object>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(BaseModel<Object> data) {
                        // Success is reported without checking the reply, and the view gets the
                        // address that was sent.
                        getV().bindEmail(email);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Failure reports an empty string, so bindEmail receives either the
                        // submitted address or empty.
                        getV().bindEmail("");
                    }
                });
    }

    public void sendEmailCode(String email) {
        // The second argument is passed as the fixed value 3.
        ApiClient.getService().sendVerifyCode(email, 3).compose(XApi.<BaseModel<Object>>getApiTransformer())
                .compose(XApi.<BaseModel<Object>>getScheduler())
                .compose(getV().<BaseModel<Object>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    // Success needs no view update; only failure reaches the view, through
                    // getCodeFail.
                    @Override
                    public void onNext(BaseModel<Object> data) {

                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().getCodeFail();
                    }
                });
    }

    public void loadSettingInfo() {
        // Asks only for the email and loveBell fields, with 0L as the second argument.
        ApiClient.getService().getInfo("email,loveBell",0L)
                .compose(XApi.<BaseModel<InfoResult>>getApiTransformer())
                .compose(XApi.<BaseModel<InfoResult>>getScheduler())
                .compose(getV().<BaseModel<InfoResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<InfoResult>>() {
                    @Override
                    public void onNext(BaseModel<InfoResult> data) {
                        // A reply without data skips the call, leaving the screen's current
                        // values.
                        if (data != null && data.data != null)
                            getV().Info(data.data.email, data.data.isOpen());
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    public void updateRankInvisible(int rankInvisible) {
        // The setting name and the int are sent as given.
        ApiClient.getService().updateSetting("rankInvisible", rankInvisible)
                .compose(XApi.<BaseModel<Object>>getApiTransformer())
                .compose(XApi.<BaseModel<Object>>getScheduler())
                .compose(getV().<BaseModel<Object>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(BaseModel<Object> data) {
                        // The view receives the value that was sent, not anything read from the
                        // reply; failures use ApiSubscriber's own onFail.
                        getV().setMysteriousSwitch(rankInvisible);
                    }
                });
    }

    public void updateLoveBell(boolean open) {
        // The boolean is sent as 1 for open and 0 for closed, e.g. open=true sends 1.
        ApiClient.getService().updateSetting("loveBell",open?1:0).compose(XApi.<BaseModel<Object>>getApiTransformer())
                .compose(XApi.<BaseModel<Object>>getScheduler())
                .compose(getV().<BaseModel<Object>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(BaseModel<Object> data) {
                        // Unlike updateRankInvisible, the view is called only when the reply
                        // carries non-null data.
                        if(data!=null && data.data != null)
                        getV().loveBellOpen(!open);
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }
}
