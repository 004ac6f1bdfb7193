/*
 * Bootstraps the process and routes server push traffic. onCreate stores the static application
 * context and Gson, sets up JSON and MVP helpers, registers the network provider and chat
 * delegate, then initialises the IM SDK with notification and push options, and finally other
 * SDKs. In the main process only, an observer receives custom system notifications whose JSON
 * carries "id", "date" and "data". handleSystemNotify drops stale ones and dispatches by id to
 * dialogs, RxBus events, cache deletion, the big-gift animation queue or locally stored IM
 * messages. Push notification clicks are routed separately through PushClickHandler to
 * SplashActivity.
 */
package com.chat.rooka;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.HttpResponseCache;

import cn.droidlover.xdroidmvp.MvpApp;
import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.util.ActivityManager;

import com.blankj.rxbus.RxBus;
import com.chat.common.bean.ActivityBannerResult;
import com.chat.common.bean.AnimBean;
import com.chat.common.bean.CacheFileResult;
import com.chat.common.bean.CommonHintBean;
import com.chat.common.bean.DynamicNoticeBean;
import com.chat.common.bean.EventReadyBean;
import com.chat.common.bean.InviteRewardResult;
import com.chat.common.bean.Link;
import com.chat.common.bean.LoveBellBean;
import com.chat.common.bean.LuckyTimeBean;
import com.chat.common.bean.PurchaseItemBean;
import com.chat.common.bean.RechargeBagBean;
import com.chat.common.bean.RechargeBagResult;
import com.chat.common.bean.RewardListResult;
import com.chat.common.bean.RoomInfoBean;
import com.chat.common.bean.SendGiftBean;
import com.chat.common.bean.StartDialogBean;
import com.chat.common.bean.SweetResult;
import com.chat.common.bean.UpdateDataBean;
import com.chat.common.bean.UserOnlineBean;
import com.chat.common.bean.event.KickOutBean;
import com.chat.common.bean.event.TaskFinishResult;
import com.chat.common.helper.AppInitHelper;
import com.chat.common.helper.AuditHelper;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.rooka.dialog.CommonHintDialog;
import com.chat.rooka.dialog.EventReadyDialog;
import com.chat.rooka.dialog.RechargeBagDialog;
import com.chat.rooka.dialog.RewardListDialog;
import com.chat.rooka.ui.activity.LoveBellActivity;
import com.chat.rooka.ui.activity.MainActivity;
import com.chat.rooka.ui.activity.SplashActivity;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.huawei.hms.support.common.ActivityMgr;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.contact.core.query.PinYin;
import com.netease.nim.uikit.custom.DefaultUserInfoProvider;
import com.netease.nim.uikit.session.activity.TeamMessageActivity;
import com.netease.nim.uikit.session.attchment.CustomAttachParser;
import com.netease.nim.uikit.session.emoji.EmojiManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.opensource.svgaplayer.utils.log.SVGALogger;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.permission.TwoButtonDialog;
import app.permission.BaseDialog;

import org.json.JSONObject;

import app.api.ApiClient;

import app.util.AppUtils;
import app.util.ThreadUtils;

import app.bridge.BigGiftAnimManager;
import app.bridge.LinkRouter;
import bridge.ImHelper;
import app.bridge.ChatBridge;

import dialog.DialogInitializer;

import app.chat.net.HttpNetProvider;

import app.session.UserSession;

import json.JsonUtil;

public class App extends Application {
    /**
     * Registered with the IM message observer in initNim. It forwards every custom notification to
     * the static handler, so the handler needs no instance state.
     */
    private final Observer<CustomNotification> systemNotifyObserver = notification -> {
        handleSystemNotify(notification);
    };
    /**
     * Plugged into the SDK options by applyNimOptions. It controls the text the IM SDK shows in
     * status-bar notifications for incoming and revoked messages.
     */
    private final MessageNotifierCustomization notifierCustomization = new MessageNotifierCustomization() {
        @Override
        public String makeCategory(IMMessage message) {
            // Every message gets the same category, so notifications are not split by session or
            // message type.
            return "msg";
        }
        @Override
        public String makeNotifyContent(String nick, IMMessage message) {
            String msgTxt = message.getContent();
            // Any match of the emoji pattern replaces the whole text with a generic line, so raw
            // emoji markup never reaches the notification; a message without text (a custom card)
            // gets the generic line too.
            if (msgTxt != null && !EmojiManager.getPattern().matcher(msgTxt).find()) {
                return msgTxt;
            }
            return "Received the news";
        }
        // The tip text is fixed and ignores who revoked the message and which message it was.
        @Override
        public String makeRevokeMsgTip(String revoker, IMMessage item) {
            return "Withdraw message";
        }

        // Uses the same rule as makeNotifyContent: plain text passes through, while emoji-bearing
        // or text-less messages get the generic line.
        @Override
        public String makeTicker(String nick, IMMessage message) {
            String msgTxt = message.getContent();
            if (msgTxt != null && !EmojiManager.getPattern().matcher(msgTxt).find()) {
                return msgTxt;
            }
            return "Received the news";
        }

    };

    /**
     * Called last in onCreate. fullyInitialize runs before auto-init and app-event logging are
     * switched on.
     */
    private void initFacebook() {
        FacebookSdk.fullyInitialize();
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
    }

    /**
     * Used as the small icon of IM status-bar notifications in applyNimOptions.
     */
    public static int getLogoResId() {
        return com.chat.common.R.drawable.logo_rooka;
    }

    /**
     * The hex colour is parsed on every call rather than cached. It tints IM notifications.
     */
    public static int getThemeColor() {
        return Color.parseColor("#676CF9");
    }

    /**
     * Fetches the recharge bag list for the given type. The dialog is built against whichever
     * activity is current when the response arrives, then handed to LinkRouter under the
     * "RECHARGE_BAG" key rather than shown here. Notification id 15 later dismisses and removes
     * that same key.
     */
    public static void showRechargeBagDialog(int rtype) {
        ApiClient.getService().getRechargeBag(rtype)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<RechargeBagResult>>() {
                    @Override
                    public void onNext(BaseModel<RechargeBagResult> result) {
                        // A null response, null data, or an empty or null list creates no dialog,
                        // so any earlier "RECHARGE_BAG" entry stays as it was.
                        if (result != null && result.data != null && result.data.list != null && !result.data.list.isEmpty()) {
                            RechargeBagDialog dialog = new RechargeBagDialog(ActivityManager.getInstance().currentActivity());
                            dialog.setData(rtype, result.data);
                            LinkRouter.putDialog("RECHARGE_BAG", dialog);
                        }
                    }
                });
    }

    /**
     * Called from onCreate after appContext, JsonUtil and the network provider are set.
     * NIMClient.init runs in every process, while the UI-facing setup below runs only in the main
     * process.
     */
    private void initNim() {
        SDKOptions options = buildSdkOptions();
        NIMClient.init(this, buildLoginInfo(), options);

        try {
            SVGALogger.INSTANCE.setLogEnabled(false);
            // Installs a process-wide HttpResponseCache in an "svg" folder under the JsonUtil
            // cache directory, capped at 1073741824 bytes (1 GiB). An IOException is caught so the
            // rest of the IM setup still runs.
            HttpResponseCache.install(new File(JsonUtil.getInstance().getCacheDir(), "svg"), 1073741824L);
        } catch (IOException e) {
            e.fillInStackTrace();
        }

        // Secondary processes started by the IM SDK skip dialogs, push handlers, UI kit setup and
        // the notification observer.
        if (NIMUtil.isMainProcess(this)) {
            DialogInitializer.init(appContext);

            ActivityMgr.INST.init(this);


            FirebaseMessaging.getInstance().setAutoInitEnabled(true);

            // When no user is logged in, the UI kit gets no account here.
            if (UserSession.getInstance().loggedIn) {
                NimUIKit.setAccount("" + UserSession.getInstance().getUserInfo().userid);
            }

            PinYin.init(this);

            PinYin.validate();

            NimUIKit.init(getApplicationContext());

            ImHelper.init();

            // Push-click handling goes to PushClickHandler, which sends the user to
            // SplashActivity.
            NIMPushClient.registerMixPushMessageHandler(new PushClickHandler());

            // The user's saved message-notification preference decides whether the SDK posts
            // status-bar notifications.
            NIMClient.toggleNotification(UserSession.getInstance().isMsgNotifyOn());

            NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());

            // The true argument registers the observer; without this line handleSystemNotify is
            // never reached.
            NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(systemNotifyObserver, true);
        }
    }

    /**
     * Fills the status-bar notification settings, the user info provider and the text customizer
     * into the options passed to NIMClient.init.
     */
    private void applyNimOptions(SDKOptions options) {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        // Tapping an IM notification opens SplashActivity, the same entry used for push clicks.
        config.notificationEntrance = SplashActivity.class;
        config.notificationSmallIconId = getLogoResId();
        config.notificationColor = getThemeColor();
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        options.statusBarNotificationConfig = config;

        options.userInfoProvider = new DefaultUserInfoProvider();

        options.messageNotifierCustomization = notifierCustomization;
    }

    /**
     * Maps each URL to its local cache path via JsonUtil and deletes the file if it exists. One
     * try wraps the whole loop, so an exception on one entry skips all remaining entries.
     */
    private static void deleteCachedUrlFiles(CacheFileResult result) {
        try {
            for (String url : result.urlList) {
                File file = new File(JsonUtil.getInstance().getPathFromUrl(url));
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Same pattern as deleteCachedUrlFiles, but the path comes from each animation bean's SVGA
     * path.
     */
    private static void deleteAnimateFiles(CacheFileResult result) {
        try {
            for (AnimBean anim : result.animateList) {
                File file = new File(JsonUtil.getInstance().getSvgaPath(anim));
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Used as the dismiss action of the id 63 dialog. Any activity other than a
     * TeamMessageActivity is left open.
     */
    private static void finishTeamActivity(Activity topAtv) {
        if (topAtv instanceof TeamMessageActivity) {
            topAtv.finish();
        }
    }

    /**
     * Deletes the app's own image cache directory, then asks the image loader to clear its disk
     * cache. Id 64 hands this to ThreadUtils.execute.
     */
    private static void clearImageCaches() {
        AppUtils.deleteFile(JsonUtil.getInstance().getImageCacheDir());

        ILFactory.getLoader().clearDiskCache(appContext);
    }

    /**
     * Parses the notification content as JSON, rejects anything older than seven days, and
     * dispatches on "id". An id with no branch is ignored. Any exception, such as content that is
     * not JSON or a missing "data" object, ends in the catch and is only logged.
     */
    private static void handleSystemNotify(CustomNotification customNotification) {
        String content = customNotification.getContent();

        XLog.d("sys_notify", content);

        try {
            JSONObject jsonObj = new JSONObject(content);
            int id = jsonObj.optInt("id");
            // "date" is in seconds and is multiplied by 1000 for the age check against 604,800,000
            // ms. A missing date becomes 0 via optLong, so its age is the whole epoch offset and
            // the notification is always dropped.
            long date = jsonObj.optLong("date");
            // getJSONObject throws when "data" is absent, so even ids that never read dataObj,
            // such as 22 or 63, require it.
            JSONObject dataObj = jsonObj.getJSONObject("data");

            // notifications older than seven days are ignored
            if (System.currentTimeMillis() - date * 1000 > 7 * 24 * 3600 * 1000L) {
                XLog.d("sys_notify_date", (System.currentTimeMillis() - date * 1000) + "ms");
            } else {
                if (id == 13) {
                    UpdateDataBean update = getGson().fromJson(dataObj.toString(), UpdateDataBean.class);
                    if (update != null) {
                        // Acts only while a MainActivity instance is tracked and not destroyed;
                        // otherwise the update is dropped.
                        Activity topAtv = ActivityManager.getInstance().getActivity(MainActivity.class);

                        if (topAtv != null && !topAtv.isDestroyed()) {
                            // Only the first matching flag in this order is handled, so an update
                            // with several flags set refreshes just one thing.
                            if (update.isFriendApplyList()) {
                                AuditHelper.getInstance().refreshFriendApply();
                            } else if (update.isClubApplyList()) {
                                AuditHelper.getInstance().refreshClubApply();
                            } else if (update.isNewerGuide()) {
                                ChatServiceProxy.loadTaskDialog(true);
                            } else if (update.isEmo()) {
                                SweetResult result = new SweetResult();
                                result.isEmoUpdate = true;

                                RxBus.getDefault().post(result);
                            }
                        }
                    }
                } else if (id == 14) {
                    // The URL list and the animation list are each deleted in a separate task
                    // handed to ThreadUtils.execute. A null list schedules nothing.
                    CacheFileResult result = getGson().fromJson(dataObj.toString(), CacheFileResult.class);
                    if (result != null) {
                        if (result.urlList != null) {
                            ThreadUtils.execute(() -> deleteCachedUrlFiles(result));
                        }
                        if (result.animateList != null) {
                            ThreadUtils.execute(() -> deleteAnimateFiles(result));
                        }
                    }
                } else if (id == 15) {
                    RewardListResult result = getGson().fromJson(dataObj.toString(), RewardListResult.class);
                    if (result != null && result.list != null && !result.list.isEmpty()) {
                        // A recharge-bag reward first closes and unregisters the pending bag
                        // dialog stored by showRechargeBagDialog, so the bag offer cannot be shown
                        // after it was claimed.
                        if (result.isRechargeBag()) {
                            BaseDialog dialog = LinkRouter.getDialog("RECHARGE_BAG");
                            if (dialog != null) {
                                dialog.dismissDialog();
                            }

                            LinkRouter.removeDialog("RECHARGE_BAG");
                        }

                        // The reward dialog is built on the current activity without a destroyed
                        // check, unlike ids 62 and 63.
                        Activity topAtv = ActivityManager.getInstance().currentActivity();

                        RewardListDialog dialog = new RewardListDialog(topAtv);
                        dialog.showRewards(result);
                    }
                } else if (id == 22) {
                    // Ids 22, 53, 54 and 61 do not show anything directly; each queues a
                    // StartDialogBean, with its type number and payload, for LinkRouter to show
                    // later.
                    LinkRouter.enqueueStartDialog(new StartDialogBean(2));
                } else if (id == 53) {
                    InviteRewardResult result = getGson().fromJson(dataObj.toString(), InviteRewardResult.class);
                    if (result != null) {
                        LinkRouter.enqueueStartDialog(new StartDialogBean(4, result));
                    }
                } else if (id == 54) {
                    PurchaseItemBean result = getGson().fromJson(dataObj.toString(), PurchaseItemBean.class);
                    if (result != null) {
                        LinkRouter.enqueueStartDialog(new StartDialogBean(5, result));
                    }
                } else if (id == 61) {
                    ActivityBannerResult result = getGson().fromJson(dataObj.toString(), ActivityBannerResult.class);
                    if (result != null && result.banner != null && !result.banner.isEmpty()) {
                        LinkRouter.enqueueStartDialog(new StartDialogBean(9, result.banner));
                    }
                } else if (id == 56) {
                    LoveBellBean bean = getGson().fromJson(dataObj.toString(), LoveBellBean.class);

                    if (bean != null) {
                        // The context is the application context, so FLAG_ACTIVITY_NEW_TASK is
                        // needed to start an activity from it.
                        Router.newIntent(appContext)
                                .putParcelable("PARCELABLE", bean)
                                .to(LoveBellActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .launch();
                    }
                } else if (id == 57) {
                    TaskFinishResult result = getGson().fromJson(dataObj.toString(), TaskFinishResult.class);
                    // A positive timeline only updates the stored friend notice; otherwise the
                    // parsed result is broadcast on RxBus.
                    if (result.timeline > 0) {
                        UserSession.getInstance().updateFriendNotice(result.timeline);
                    } else {
                        RxBus.getDefault().post(result);
                    }
                } else if (id == 62) {
                    EventReadyBean bean = getGson().fromJson(dataObj.toString(), EventReadyBean.class);
                    if (bean != null) {
                        Activity topAtv = ActivityManager.getInstance().currentActivity();
                        if (topAtv != null && !topAtv.isDestroyed()) {
                            new EventReadyDialog(topAtv).showEvent(bean);
                        }
                    }
                } else if (id == 63) {
                    // Subscribers receive the kick-out event before the dialog is built, and even
                    // when no live activity exists to host it.
                    RxBus.getDefault().post(new KickOutBean());

                    Activity topAtv = ActivityManager.getInstance().currentActivity();
                    if (topAtv != null && !topAtv.isDestroyed()) {
                        TwoButtonDialog dialog = TwoButtonDialog.create(topAtv)
                                .setHintText(topAtv.getString(com.chat.common.R.string.ROOKA_APP_KEY_924));
                        dialog.setDismissListener(() -> App.finishTeamActivity(topAtv));
                        // With buttons hidden, closing the dialog (back or outside touch) finishes
                        // a TeamMessageActivity.
                        dialog.hideButtons();
                    }
                } else if (id == 64) {
                    // Disk caches are cleared through ThreadUtils.execute, while the in-memory
                    // image cache is cleared right here in the callback.
                    ThreadUtils.execute(() -> App.clearImageCaches());

                    ILFactory.getLoader().clearMemoryCache(App.getAppContext());
                } else if (id == 65) {
                    DynamicNoticeBean bean = getGson().fromJson(dataObj.toString(), DynamicNoticeBean.class);
                    if (bean != null) {
                        // The notice is attached to the P2P session whose account is the user's
                        // own id.
                        String accid = String.valueOf(UserSession.getInstance().getUserInfo().userid);

                        IMMessage message = NIMClient.getService(MsgService.class).queryLastMessage(accid, SessionTypeEnum.P2P);

                        boolean updateMsg = false;

                        // With no earlier message in that session, a new custom message with no
                        // attachment is created and later saved locally. An existing last message
                        // is updated in place instead.
                        if (message == null) {
                            message = MessageBuilder.createCustomMessage(accid, SessionTypeEnum.P2P, null);
                            updateMsg = false;
                        } else {
                            updateMsg = true;
                        }

                        Map<String, Object> localExt = message.getLocalExtension();

                        if (localExt == null) {
                            localExt = new HashMap<>();
                        }

                        String time = String.valueOf(System.currentTimeMillis());

                        // The key is the timeline id plus the last five digits of the current
                        // millis. For timelineId 42 at ...12345 ms the key is "42_12345". The
                        // suffix repeats every 100,000 ms, so an equal key overwrites the earlier
                        // entry.
                        localExt.put(bean.timelineId + "_" + time.substring(time.length() - 5), dataObj.toString());

                        message.setLocalExtension(localExt);

                        // updateIMMessage is used only for a message already stored; a freshly
                        // built one is saved with saveMessageToLocal.
                        if (updateMsg) {
                            NIMClient.getService(MsgService.class).updateIMMessage(message);
                        } else {
                            NIMClient.getService(MsgService.class).saveMessageToLocal(message, false);
                        }

                        // Runs after the local message is written, for every parsed notice.
                        UserSession.getInstance().updateDynamicNotice(false);
                    }
                } else if (id == 66) {
                    LuckyTimeBean bean = getGson().fromJson(dataObj.toString(), LuckyTimeBean.class);
                    if (bean != null) {
                        // A lucky-time notice reuses SendGiftBean as the carrier for the big-gift
                        // animation queue: room id, time and the minute text go into gift fields.
                        SendGiftBean gift = new SendGiftBean();
                        gift.isLuckyTime = true;
                        gift.time = bean.time;

                        RoomInfoBean roomInfo = new RoomInfoBean();
                        roomInfo.roomid = bean.roomid;
                        gift.roomInfo = roomInfo;
                        gift.txt = bean.minute;

                        BigGiftAnimManager.getInstance().enqueue(gift);
                    }
                } else if (id == 67) {
                    UserOnlineBean xUser = getGson().fromJson(dataObj.toString(), UserOnlineBean.class);
                    if (xUser != null) {
                        SendGiftBean gift = new SendGiftBean();
                        // Id 67 forces isOnline to true, while id 69 enqueues the parsed bean with
                        // whatever isOnline it carried.
                        xUser.isOnline = true;
                        gift.online = xUser;
                        gift.time = xUser.time;

                        BigGiftAnimManager.getInstance().enqueue(gift);
                    }
                } else if (id == 68) {
                    CommonHintBean hintBean = getGson().fromJson(dataObj.toString(), CommonHintBean.class);

                    Activity topAtv = ActivityManager.getInstance().currentActivity();
                    // The hint dialog also requires the activity not to be finishing, which ids 62
                    // and 63 do not check.
                    if (topAtv != null && !topAtv.isFinishing() && !topAtv.isDestroyed()) {
                        CommonHintDialog dialog = new CommonHintDialog(topAtv);
                        dialog.showHint(hintBean);
                    }
                } else if (id == 69) {
                    UserOnlineBean xUser = getGson().fromJson(dataObj.toString(), UserOnlineBean.class);

                    if (xUser != null) {
                        SendGiftBean gift = new SendGiftBean();
                        gift.online = xUser;
                        gift.time = xUser.time;

                        BigGiftAnimManager.getInstance().enqueue(gift);
                    }
                } else if (id == 73) {
                    RechargeBagBean bagBean = getGson().fromJson(dataObj.toString(), RechargeBagBean.class);

                    if (bagBean != null) {
                        // Fetches fresh bag data for the pushed type; the notification payload
                        // supplies only rtype.
                        showRechargeBagDialog(bagBean.rtype);
                    }
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();

            // Failures are logged only, so a malformed notification leaves no other trace.
            XLog.d("sys_notify", e.getMessage());
        }
    }

    /**
     * Supplies credentials only for a logged-in user; otherwise NIMClient.init gets null and
     * starts without a login.
     */
    private LoginInfo buildLoginInfo() {
        if (UserSession.getInstance().loggedIn) {
            return new LoginInfo("" + UserSession.getInstance().getUserInfo().userid, UserSession.getInstance().getImToken());
        }
        return null;
    }

    /**
     * Runs before initNim so the chat delegate and network provider are in place before IM
     * callbacks or API calls can use them.
     */
    private void initServices() {
        ChatServiceProxy.setDelegate(ChatBridge.getInstance());

        XApi.registerProvider(HttpNetProvider.getInstance());

        // Errors RxJava cannot deliver to a subscriber are printed instead of being rethrown to
        // the thread's uncaught exception handler.
        RxJavaPlugins.setErrorHandler(Throwable::printStackTrace);
    }

    /**
     * The SDK storage root is the app's cache directory, so clearing app cache also clears IM SDK
     * files.
     */
    private SDKOptions buildSdkOptions() {
        SDKOptions options = new SDKOptions();
        applyNimOptions(options);

        // appContext must already be set, which onCreate does before calling initNim.
        String sdkPath = appContext.getCacheDir().getAbsolutePath();
        XLog.d("sdkPath ", "sdkPath : " + sdkPath);
        options.sdkStorageRootPath = sdkPath;

        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;

        // 配置第三方推送
        options.mixPushConfig = buildMixPushConfig();
        options.disableAwake = true;
        return options;
    }

    /**
     * The FCM certificate name is always set. Huawei fields are filled only when AppUtils reports
     * a Huawei channel, and otherwise stay unset.
     */
    public MixPushConfig buildMixPushConfig() {
        // 第三方推送配置
        MixPushConfig config = new MixPushConfig();
        // fcm 推送
        config.fcmCertificateName = "RookaGoogle";

        // 华为推送
        if (AppUtils.isHuaweiChannel(appContext)) {
            config.hwAppId = "YOUR_HUAWEI_APP_ID";
            config.hwCertificateName = "RookaHw";
        }

        return config;
    }

    /**
     * Shared by the notification handler and PushClickHandler. onCreate replaces it with a fresh
     * instance.
     */
    private static Gson gson;

    /**
     * Created lazily if read before onCreate assigns it.
     */
    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }

        return gson;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first: initNim, buildSdkOptions, buildMixPushConfig and DialogInitializer all
        // read appContext.
        appContext = this;

        // JsonUtil has to be ready before initNim, which reads its cache directory for the
        // HttpResponseCache.
        JsonUtil.init(this);
        MvpApp.init(appContext);

        gson = new Gson();

        initServices();

        // Runs after initServices and before AppInitHelper and the Facebook SDK, so later setup
        // can rely on the IM SDK being initialised.
        initNim();

        AppInitHelper.getInstance().init(this);

        initFacebook();
    }

    /**
     * Set once in onCreate and read by static code such as the id 56 and id 64 branches; it is
     * null before onCreate runs.
     */
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Registered in initNim for the main process only.
     */
    public static class PushClickHandler implements MixPushMessageHandler {
        @Override
        public boolean onNotificationClicked(Context context, Map<String, String> notificationExtras) {
            String name = notificationExtras.get("link");

            Link link = App.getGson().fromJson(name, Link.class);

            String userId = notificationExtras.get("userId");

            Router.newIntent(context)
                    .putString("USER_ID", userId)
                    .putParcelable("PARCELABLE", link)
                    .to(SplashActivity.class)
                    .launch();

            // Returning true reports the click as handled by the app.
            return true;
        }

        @Override
        public boolean cleanMixPushNotifications(int pushType) {
            return false;
        }
    }


}
