/*
 * Loads the current profile for the edit screen and saves edits back. loadEditInfo fetches the
 * info-center data and hands it to the activity's editInfo. saveUserInfo submits five profile
 * fields, stores the returned user info in the shared UserSession and then closes the activity.
 * Both requests are bound to the activity's lifecycle, and both have empty failure handlers.
 */
package app.presenter;

import app.api.ApiClient;
import app.session.UserSession;
import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.InfoCenterResult;
import com.chat.common.bean.LoginResult;
import com.chat.rooka.ui.activity.EditInfoActivity;

public class EditInfoPresenter extends XPresent<EditInfoActivity> {
    public void loadEditInfo() {
        ApiClient.getService().getInfoCenter().compose(XApi.<BaseModel<InfoCenterResult>>getApiTransformer())
                .compose(XApi.<BaseModel<InfoCenterResult>>getScheduler())
                .compose(getV().<BaseModel<InfoCenterResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<InfoCenterResult>>() {
                    @Override
                    public void onNext(BaseModel<InfoCenterResult> data) {
                        // Both the reply and its data must be non-null, otherwise the screen is
                        // left unfilled.
                        if (data != null && data.data != null) {
                            getV().editInfo(data.data);
                        }
                    }

                    // Failures are swallowed here, so the screen gets no call at all.
                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    public void saveUserInfo(String signature, String sex, String interest, String compactSpace, String hobby) {
        ApiClient.getService().editInfo(signature, sex, interest, compactSpace, hobby)
                .compose(XApi.<BaseModel<LoginResult>>getApiTransformer())
                .compose(XApi.<BaseModel<LoginResult>>getScheduler())
                .compose(getV().<BaseModel<LoginResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<LoginResult>>() {
                    @Override
                    public void onNext(BaseModel<LoginResult> data) {
                        if(data!=null&&data.data!=null) {
                            // The session is updated before the activity finishes; a reply missing
                            // data leaves both the session and the open screen unchanged.
                            UserSession.getInstance().updateUserInfo(data.data.userInfo);
                            getV().finish();
                        }
                    }

                    // With this empty override, a failed save keeps the activity open and reports
                    // nothing.
                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }
}
