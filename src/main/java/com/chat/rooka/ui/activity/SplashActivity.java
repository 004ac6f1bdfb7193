/*
 * Launch screen that decides where the app opens and with which userId and Link. initData first
 * handles a relaunch that is not the task root, bringing an existing task forward after a
 * notification bar click, then reads the userId and Link from a NIM notification extra, an FCM
 * intent or plain intent extras. As task root it starts a 2 s fallback timer, asks the presenter
 * to init the app, and shows the configured ad with its own timer. goNext cancels both timers and
 * routes to login, MainActivity or a gender check, and appInit moves on at once unless a logged-in
 * user has an ad banner to wait for.
 */
package com.chat.rooka.ui.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.splashscreen.SplashScreenViewProvider;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.R;
import com.chat.common.base.BaseActivity;
import com.chat.common.bean.AdResult;
import com.chat.common.bean.AppInitResult;
import com.chat.common.bean.Link;
import com.chat.common.helper.ChatUiHelper;
import com.chat.rooka.databinding.ActivitySplashBinding;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.resource.AppConfigStore;

import dialog.AdDialogManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.presenter.SplashPresenter;

import app.session.UserSession;

public class SplashActivity extends BaseActivity<ActivitySplashBinding, SplashPresenter> {
    public static final String TAG = "SplashActivity";
    /**
     * True on API 31 and up, where the system splash screen is installed and the ad duration gets
     * one extra second.
     */
    private boolean isUp31;
    /**
     * runnable is the fallback timer and ad the ad timer; goNext cancels both so neither fires
     * after navigation starts.
     */
    private Runnable runnable, ad;
    private Gson gson;
    private AdResult adResult;
    private Link link;
    private String userId;

    /**
     * Loaded lazily from AppConfigStore and cached; a null result is read again on the next call.
     */
    private AdResult getAdResult() {
        if (null == adResult) {
            adResult = AppConfigStore.getInstance().getAdConfig();
        }
        return adResult;
    }

    private Gson getGson() {
        if (null == gson) {
            gson = new Gson();
        }
        return gson;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // installSplashScreen must run before super.onCreate. The keep condition holds the system
        // splash on screen while no banner is configured, so it gives way early only when there is
        // an ad to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            isUp31 = true;
            getWindow().getDecorView().setBackgroundResource(R.drawable.splash_bg);
            SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
            splashScreen.setKeepOnScreenCondition(() -> {
                AdResult adResult = getAdResult();
                return null == adResult || TextUtils.isEmpty(adResult.banner);
            });
            // Removes the system splash view without an exit animation.
            splashScreen.setOnExitAnimationListener(SplashScreenViewProvider::remove);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public SplashPresenter newP() {
        return new SplashPresenter();
    }

    @Override
    public void initData(Bundle outState) {
        AdDialogManager.getInstance().init(context);
        Intent intent = getIntent();
        // For a notification bar click, up to 50 running tasks are searched for one rooted in this
        // package and brought forward; failing that, the current activity's class is relaunched,
        // and any exception falls back to MainActivity.
        if (!isTaskRoot()) {
            if (intent.getBooleanExtra("CLICK_BAR", false)) {
                try {
                    Activity activity;
                    ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(50);
                    for (ActivityManager.RunningTaskInfo info : list) {
                        if (null != info.baseActivity) {
                            if (TextUtils.equals(info.baseActivity.getPackageName(), getPackageName())) {
                                manager.moveTaskToFront(info.id, 0);
                                finish();
                                return;
                            }
                        }
                    }
                    activity = cn.droidlover.xdroidmvp.util.ActivityManager.getInstance().currentActivity();
                    startActivity(new Intent(context, activity.getClass()));
                } catch (Exception e) {
                    e.printStackTrace();
                    startActivity(new Intent(context, MainActivity.class));
                }
                finish();
                return;
            }
        }

        // Only the first message of a P2P or Team session is read. The payload map goes through
        // Gson to JSON; getString throws when "link" is missing, leaving link null while userId is
        // already set.
        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            ArrayList<IMMessage> msgs = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            if (null != msgs && msgs.size() > 0) {
                IMMessage msg = msgs.get(0);
                if (msg.getSessionType() == SessionTypeEnum.P2P || msg.getSessionType() == SessionTypeEnum.Team) {
                    Map<String, Object> obj = msg.getPushPayload();
                    if (null != obj) {
                        String json = getGson().toJson(obj);
                        try {
                            JSONObject object = new JSONObject(json);
                            userId = object.optString("userId");
                            String lnk = object.getString("link");
                            link = getGson().fromJson(lnk, Link.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            try {
                if (NIMClient.getService(MixPushService.class).isFCMIntent(intent)) {
                    String payload = NIMClient.getService(MixPushService.class).parseFCMPayload(intent);
                    try {
                        JSONObject object = new JSONObject(payload);
                        userId = object.optString("userId");
                        String lnk = object.optString("link");
                        link = getGson().fromJson(lnk, Link.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The intent extra is used only when neither push source produced a link.
        if (null == link) link = intent.getParcelableExtra("PARCELABLE");


        if (isTaskRoot()) {
            // The USER_ID extra fills in only when no push payload gave one.
            if (TextUtils.isEmpty(userId)) userId = intent.getStringExtra("USER_ID");

            ChatUiHelper.checkDailyFlag(context, "INIT_TIME", true);
            // 2s后进入
            runnable = () -> goNext();
            // The 2000 ms fallback; appInit cancels it once a result arrives.
            getWindow().getDecorView().postDelayed(runnable, 2000);
            getP().initApp();
            loadAdData();
        } else {
            // When not the task root, the gathered link and userId are forwarded straight to
            // MainActivity.
            Router.newIntent(this).putParcelable("PARCELABLE", link).putString("USER_ID", userId).to(MainActivity.class).launch();
            finish();
        }
    }


    /**
     * Runs only for logged-in users with a banner; a URL ending in "webp" goes through loadWebp. A
     * tap cancels the ad timer and replaces the link with the ad's own before moving on.
     */
    private void loadAdData() {
        if (UserSession.getInstance().loggedIn) {
            AdResult adResult = getAdResult();
            if (null == adResult || TextUtils.isEmpty(adResult.banner)) return;
            if (adResult.banner.endsWith("webp")) {
                ILFactory.getLoader().loadWebp(adResult.banner, vb.ivAd);
            } else {
                ILFactory.getLoader().loadNet(vb.ivAd, adResult.banner);
            }
            vb.viewClick.setOnClickListener(v -> {
                getWindow().getDecorView().removeCallbacks(ad);
                this.link = adResult.link;
                goNext();
            });
            // Reused if already created, so removeCallbacks targets the same instance.
            if (null == ad) ad = () -> goNext();
            // Duration is in seconds, e.g. 3 waits 4000 ms on API 31 and up and 3000 ms below.
            int time = isUp31 ? adResult.duration + 1 : adResult.duration;
            getWindow().getDecorView().postDelayed(ad, time * 1000L);
        }
    }

    /**
     * Logged in with a gender goes to MainActivity; logged in without one asks the presenter, and
     * checkGender then routes by the answer; logged out goes to login.
     */
    private void goNext() {
        getWindow().getDecorView().removeCallbacks(runnable);
        getWindow().getDecorView().removeCallbacks(ad);
        if (UserSession.getInstance().loggedIn) {
            if (UserSession.getInstance().getUserInfo().hasGender()) {
                Router.newIntent(context).putString("USER_ID", userId).putParcelable("PARCELABLE", link).to(MainActivity.class).launch();
                finish();
            } else {
                getP().loadUserGender(String.valueOf(UserSession.getInstance().getUserInfo().userid));
            }
        } else {
            // 进登录页
            UserSession.getInstance().goToLogin(context);
            finish();
        }
    }

    /**
     * A null result is ignored, so the 2 s fallback still moves on. Otherwise the fallback is
     * cancelled, and a logged-in user with a banner waits for the ad timer or a tap.
     */
    public void appInit(AppInitResult result) {
        if (null != result) {
            getWindow().getDecorView().removeCallbacks(runnable);
            UserSession.cacheAppInit(context, result);
            if (UserSession.getInstance().loggedIn) {
                AdResult adResult = getAdResult();
                if (null == adResult || TextUtils.isEmpty(adResult.banner)) {
                    goNext();
                }
            } else goNext();
        }
    }

    /**
     * The splash finishes whichever screen opens next.
     */
    public void checkGender(boolean hasGender) {
        if (hasGender) {
            Router.newIntent(context).putString("USER_ID", userId).putParcelable("PARCELABLE", link).to(MainActivity.class).launch();
        } else {
            Router.newIntent(context).to(CompleteInfoActivity.class).launch();
        }
        finish();
    }
}
