/*
 * Runs the splash screen's startup requests. initApp fetches app init data and records in
 * UserSession whether login is by email, set when the result is not a normal user. It then hands
 * the result to the activity. loadUserGender fetches a user's info and tells the activity whether
 * a gender is set. Both check the view for null before calling it and ignore failures.
 */
package app.presenter;

import app.api.ApiClient;
import app.session.UserSession;
import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.AppInitResult;
import com.chat.common.bean.ListItemBean;
import com.chat.rooka.ui.activity.SplashActivity;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.subjects.BehaviorSubject;

public class SplashPresenter extends XPresent<SplashActivity> {
    public void initApp() {
        ApiClient.getService().appInit()
                .compose(XApi.<BaseModel<AppInitResult>>getApiTransformer())
                .compose(XApi.<BaseModel<AppInitResult>>getScheduler())
                .compose(getV().<BaseModel<AppInitResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<AppInitResult>>() {
                    @Override
                    public void onNext(BaseModel<AppInitResult> data) {
                        if(data!=null&&data.data!=null) {
                            // The session flag is set before the view check, so it is recorded
                            // even when no view is attached.
                            UserSession.getInstance().setEmailLogin(!data.data.isNormalUser());
                            if (getV() != null)
                                getV().appInit(data.data);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                    }
                });
    }

    public void loadUserGender(String uid) {
        ApiClient.getService().getUserInfo(uid)
                .compose(XApi.<BaseModel<ListItemBean>>getApiTransformer())
                .compose(XApi.<BaseModel<ListItemBean>>getScheduler())
                // bound to a standalone lifecycle subject, not to the activity's own lifecycle
                .compose(RxLifecycleAndroid.bindActivity(BehaviorSubject.create()))
                .subscribe(new ApiSubscriber<BaseModel<ListItemBean>>() {
                    @Override
                    public void onNext(BaseModel<ListItemBean> data) {
                        // Defaults to false, so a missing reply, data or userInfo is reported as
                        // no gender.
                        boolean hasGender = false;
                        if (data != null && data.data != null && data.data.userInfo != null) {
                            hasGender = data.data.userInfo.hasGender();
                        }
                        // The view is checked for null before use, as this subscription is not
                        // bound to the activity.
                        if (getV() != null)
                            getV().checkGender(hasGender);
                    }

                    // Failures make no checkGender call, so the activity gets no answer in that
                    // case.
                    @Override
                    protected void onFail(NetError error) {
                    }
                });
    }
}
