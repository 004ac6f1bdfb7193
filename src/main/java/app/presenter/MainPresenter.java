/*
 * Runs the main screen's startup work. It loads the app config, then from there shows the ad
 * dialog, handles the day-after-registration event and, when no language is given, fetches ad and
 * switch config and refreshes user info. It also shows the daily sign-in dialog, prompts for app
 * updates and arms a delayed room-invite dialog. Most of the results go into singletons
 * (AppConfigStore, UserSession, AdDialogManager, AppEventHolder) and not back to the view, so
 * their state is shared with the rest of the app.
 */
package app.presenter;

import android.text.TextUtils;
import android.util.ArrayMap;

import app.api.ApiClient;
import app.bridge.LinkRouter;
import dialog.AdDialogManager;
import dialog.AppEventHolder;
import app.resource.AppConfigStore;
import app.session.UserSession;
import app.util.ThreadUtils;
import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.AdResult;
import com.chat.common.bean.AppConfigResult;
import com.chat.common.bean.ListItemBean;
import com.chat.common.bean.SignResult;
import com.chat.common.bean.StartDialogBean;
import com.chat.common.bean.SwitchResult;
import com.chat.common.bean.VersionBean;
import com.chat.rooka.dialog.RoomInviteDialog;
import com.chat.rooka.dialog.SignInDialog;
import com.chat.rooka.dialog.UpdateAppDialog;
import com.chat.rooka.ui.activity.MainActivity;

import java.util.Map;

public class MainPresenter extends XPresent<MainActivity> {

    /**
     * Called only from the config callback below, when lang is empty. A non-null ad config is
     * stored in AppConfigStore and the view is not told.
     */
    private void loadAd() {
        ApiClient.getApi().getAd().compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle()).subscribe(new ApiSubscriber<BaseModel<AdResult>>() {
            @Override
            public void onNext(BaseModel<AdResult> adResultBaseModel) {
                if (adResultBaseModel != null && adResultBaseModel.data != null) {
                    AppConfigStore.getInstance().saveAdConfig(adResultBaseModel.data);
                }
            }
        });
    }

    /**
     * Sends an empty string as the switch key. Unlike the other calls, this chain is not composed
     * with bindToLifecycle.
     */
    private void loadSwitch(){
        ApiClient.getApi().getSwitch("").compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<SwitchResult>>() {
                    @Override
                    public void onNext(BaseModel<SwitchResult> switchResultBaseModel) {
                        if (switchResultBaseModel != null && switchResultBaseModel.data != null) {
                            AppConfigStore.getInstance().saveSwitchConfig(switchResultBaseModel.data);
                        }
                    }
                });
    }

    public void loadAppConfig(int appVersion, String lang, int timeZone) {
        // The location fields come from UserSession and are sent as a string map together with the
        // version, language and time-zone arguments.
        Map<String, String> map = new ArrayMap<>();
        map.put("country", UserSession.getInstance().getCountry2());
        map.put("city", UserSession.getInstance().getCity());
        map.put("lng", UserSession.getInstance().getLongitude());
        map.put("lat", UserSession.getInstance().getLatitude());
        ApiClient.getApi().getAppConfig(appVersion, lang, timeZone,map).compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<AppConfigResult>>() {
                    @Override
                    public void onNext(BaseModel<AppConfigResult> appConfigResult) {
                        if (appConfigResult != null && appConfigResult.data != null) {
                            // AdDialogManager is initialized with the view before showAdDialog is
                            // posted, so the later show call finds it ready.
                            AdDialogManager.getInstance().init(getV());
                            UserSession.getInstance().setEmailLogin(!appConfigResult.data.isNormalUser());
                            getV().appConfig(appConfigResult.data);
                            // this refers to the anonymous subscriber, so showAdDialog is its
                            // private method. It is handed to ThreadUtils.postMain and not called
                            // directly, which puts it after appConfig has already reached the
                            // view.
                            ThreadUtils.postMain(this::showAdDialog);
                            SharedPref instance = SharedPref.getInstance(getV());
                            long userid = UserSession.getInstance().getUserInfo().userid;
                            // Both the register flag and the register time are stored per user, by
                            // appending the user id to the key.
                            boolean reg = instance.getBoolean("REGISTER"+userid,false);
                            if (reg) {
                                // only between one and two days after registration
                                long time = System.currentTimeMillis()-instance.getLong("REGISTER_TIME"+userid,0L);
                                // 24*60*60*1000 = 86,400,000 ms, so the window is strictly between
                                // 1 and 2 days. For example, 30 hours = 108,000,000 ms passes. A
                                // stored time of 0 makes the difference the whole epoch time,
                                // which fails the check.
                                if (time > 24*60*60*1000L && time < 2*24*60*60*1000L) {
                                    AdDialogManager.getInstance().onRegisterNextDay(getV());
                                    AppEventHolder.getInstance().onRegisterNextDay(getV());
                                    // Both keys are cleared after the event fires, so it fires at
                                    // most once per registration.
                                    instance.putBoolean("REGISTER"+userid,false);
                                    instance.putLong("REGISTER_TIME"+userid,0L);
                                }
                            }
                            // The ad, switch and info-center refresh only run when lang is empty.
                            if (TextUtils.isEmpty(lang)) {
                                loadAd();
                                loadSwitch();
                                UserSession.getInstance().refreshInfoCenter();
                            }
                        }
                    }

                    private void showAdDialog() {
                        AdDialogManager.getInstance().show(getV());
                    }
                });
    }


    public void loadSign() {
        ApiClient.getApi().getSignInfo().compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<SignResult>>() {
                    @Override
                    public void onNext(BaseModel<SignResult> signResultBaseModel) {
                        if (signResultBaseModel != null && signResultBaseModel.data != null) {
                            // The dialog is built only when sign data is present. Its dismiss
                            // listener then carries the start-dialog flow forward.
                            SignInDialog dialog = new SignInDialog(getV());
                            dialog.setDismissListener(() -> onSignDismiss());
                            dialog.showSignResult(signResultBaseModel.data);
                        }
                    }

                    // When the UserSession flag is set, a StartDialogBean with 8 is queued first,
                    // so showNextStartDialog already sees it in the queue.
                    private static void onSignDismiss() {
                        if (UserSession.getInstance().isFlagSet()) {
                            LinkRouter.enqueueStartDialog(new StartDialogBean(8));}
                        LinkRouter.showNextStartDialog();
                    }
                });
    }

    public void checkVersion(VersionBean bean) {
        long dayMills = System.currentTimeMillis();
        // A forced update always shows. An optional update shows only if more than 86,400,000 ms
        // (one day) have passed since the saved time, and the new time is saved before the dialog
        // is shown.
        if (bean.isForce() || (bean.hasUpdate() && dayMills - UserSession.getInstance().getToday() > 86400000)) {
            UserSession.getInstance().saveToday(dayMills);
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(bean.desc)) {
                // desc uses "@" as a line separator, and empty pieces are dropped. For example
                // "a@@b" splits into ["a","","b"] and becomes "a\nb". Java's split also drops
                // trailing empty strings, so "a@b@" becomes "a\nb".
                String[] split = bean.desc.split("@");
                if (split.length > 0) {
                    for (int i = 0; i < split.length; i++) {
                        if (!TextUtils.isEmpty(split[i])) {
                            builder.append(split[i]);
                            if (i < split.length - 1) {
                                builder.append("\n");
                            }
                        }
                    }
                }
            }
            new UpdateAppDialog(getV()).setUpdateInfo(bean.url,bean.isForce(),builder.toString()).show();
        }
    }

    private void showCallDialog(ListItemBean bean) {
        RoomInviteDialog dialog = new RoomInviteDialog(getV());
        dialog.bindInvite(bean.roomInfo,bean.userInfo);
    }

    public void startCallTimer(ListItemBean bean) {
        // Any pending timer is cancelled first, so only one invite is ever scheduled. A null bean
        // therefore just cancels.
        getV().cancelTimer();
        // After 50,000 ms (50 s) the invite dialog is bound to the bean's room and user info.
        if (bean != null)
            getV().timer(50000, ()->{showCallDialog(bean);});
    }

    public void cancelCallTimer() {
        getV().cancelTimer();
    }

}
