/*
 * Turns a Link (a target tg plus params pm.p1 to pm.p3) into an app action: opening an activity or
 * main tab, showing a dialog, entering a room or socket game, launching a web page or third-party
 * game, or passing the link to RoomManager. handleLink is the entry point. Local links branch on
 * tg, H5 links open either a scaled game or WebActivity, and function links go to RoomManager.
 * Many branches first fetch data through ApiClient and act in onNext, using the activity that is
 * current when the reply arrives. Two pieces of static state are shared by all callers: a keyed
 * cache of dialogs that are reused while bound to the current activity, and a FIFO queue of start
 * dialogs shown one at a time, where each dismissal advances to the next.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.util.ActivityManager;

import com.blankj.rxbus.RxBus;
import com.chat.common.bean.ActivityBannerBean;
import com.chat.common.bean.BaiShunResult;
import com.chat.common.bean.FamilyResult;
import com.chat.common.bean.InviteSuccess;
import com.chat.common.bean.JoyGameBean;
import com.chat.common.bean.JoyGameResult;
import com.chat.common.bean.Link;
import com.chat.common.bean.LuckyDrawInfoResult;
import com.chat.common.bean.ShareContentResult;
import com.chat.common.bean.SignResult;
import com.chat.common.bean.StartDialogBean;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.rooka.App;
import com.chat.rooka.dialog.ActivityBannerDialog;
import com.chat.rooka.dialog.LoadingDialog;
import com.chat.rooka.dialog.JoyGameDialog;
import com.chat.rooka.dialog.CoinVipDialog;
import com.chat.rooka.dialog.PayItemDialog;
import com.chat.rooka.dialog.LuckyDrawDialog;
import com.chat.rooka.dialog.InviteShareDialog;
import com.chat.rooka.dialog.MagicCardDialog;
import com.chat.rooka.dialog.SignInDialog;
import com.chat.rooka.dialog.InviteCodeDialog;
import com.chat.rooka.dialog.InviteRewardDialog;
import com.chat.rooka.ui.activity.AboutActivity;
import com.chat.rooka.ui.activity.AgainActivity;
import com.chat.rooka.ui.activity.AgentActivity;
import com.chat.rooka.ui.activity.BaiShunWebActivity;
import com.chat.rooka.ui.activity.BlackListActivity;
import com.chat.rooka.ui.activity.ClubActivity;
import com.chat.rooka.ui.activity.CountryAgencyActivity;
import com.chat.rooka.ui.activity.EditFamilyActivity;
import com.chat.rooka.ui.activity.EditInfoActivity;
import com.chat.rooka.ui.activity.FamilyActivity;
import com.chat.rooka.ui.activity.FamilyDataActivity;
import com.chat.rooka.ui.activity.FamilyLiveDataActivity;
import com.chat.rooka.ui.activity.FerrisWheelActivity;
import com.chat.rooka.ui.activity.FruitSlotActivity;
import com.chat.rooka.ui.activity.HwAgentActivity;
import com.chat.rooka.ui.activity.LevelActivity;
import com.chat.rooka.ui.activity.MainActivity;
import com.chat.rooka.ui.activity.MedalActivity;
import com.chat.rooka.ui.activity.MyBagActivity;
import com.chat.rooka.ui.activity.MyProfitActivity;
import com.chat.rooka.ui.activity.MyPurseActivity;
import com.chat.rooka.ui.activity.PayAgentActivity;
import com.chat.rooka.ui.activity.PropActivity;
import com.chat.rooka.ui.activity.RankListActivity;
import com.chat.rooka.ui.activity.SSVipActivity;
import com.chat.rooka.ui.activity.SVipActivity;
import com.chat.rooka.ui.activity.SettingActivity;
import com.chat.rooka.ui.activity.TaskActivity;
import com.chat.rooka.ui.activity.TigerDragonActivity;
import com.chat.rooka.ui.activity.WebActivity;
import com.netease.nim.uikit.NimUIKit;
import com.garrolin.game.GarroLinGame;
import com.garrolin.game.bean.GarroLinResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiClient;
import app.permission.BaseBindingDialog;
import app.permission.BaseDialog;

import app.util.AppUtils;

import app.session.UserSession;

import app.room.GameListener;

import app.chat.net.GameSocketManager;

import app.pay.PayHelper;

import json.JsonUtil;

/**
 * All members are static, so the dialog cache and the start-dialog queue are process-wide and
 * shared by every caller.
 */
public class LinkRouter {

    // Dialogs kept per key so a link can reuse the one bound to the current activity.
    private static Map<String, BaseBindingDialog<?, ?>> dialogs;

    /**
     * Set to true when enqueueStartDialog starts draining the queue, and back to false only when
     * showNextStartDialog finds the queue empty; while it is true, new entries are only appended
     * and wait their turn.
     */
    private static boolean dialogQueueRunning;
    /**
     * Pending start dialogs in arrival order. The list is created on the first enqueue, and
     * entries are always taken from index 0.
     */
    private static List<StartDialogBean> startDialogs;

    /**
     * Returns null both when no dialog has ever been stored and when nothing is stored under this
     * type.
     */
    public static BaseBindingDialog<?, ?> getDialog(String type) {
        if (null != dialogs) {
            return dialogs.get(type);
        }
        return null;
    }

    /**
     * Replaces any dialog already stored under the same type; the map is created on first use.
     */
    public static void putDialog(String type, BaseBindingDialog<?, ?> dialog) {
        if (null == dialogs) {
            dialogs = new HashMap<>();
        }
        dialogs.put(type, dialog);
    }

    /**
     * Does nothing if the map was never created or the key is absent.
     */
    public static void removeDialog(String type) {
        if (null != dialogs) {
            dialogs.remove(type);
        }
    }

    /**
     * Appends the entry and shows it at once only if no drain is running. Example: if A is
     * enqueued and then B while A's dialog is open, B stays queued until A's dismissal calls
     * showNextStartDialog.
     */
    public static void enqueueStartDialog(StartDialogBean dialogBean) {
        if (null == startDialogs) {
            startDialogs = new ArrayList<>();
        }
        startDialogs.add(dialogBean);
        if (!dialogQueueRunning) {
            dialogQueueRunning = true;
            showNextStartDialog();
        }
    }

    /**
     * Takes the head of the queue and shows the dialog for its type. A case that shows something
     * returns early and leaves it to that dialog to call back here; otherwise the method recurses
     * to the next entry. When the queue is empty it clears dialogQueueRunning, so a later enqueue
     * starts a fresh drain.
     */
    public static void showNextStartDialog() {
        if (null == startDialogs || startDialogs.isEmpty()) {
            dialogQueueRunning = false;
            return;
        }
        // The entry is removed before it is handled. An entry whose type matches no case, or whose
        // activity is gone, is dropped rather than retried, and the next one comes up.
        StartDialogBean dialogBean = startDialogs.remove(0);
        // Read once before the switch; the cases for types 4, 5 and 9 only show their dialog if
        // this activity exists and is not destroyed.
        Activity currentActivity = ActivityManager.getInstance().currentActivity();
        switch (dialogBean.type) {
            case 2:
                // Sign content is shown on MainActivity found by class, not on whichever activity
                // is on top; if that activity is absent or destroyed, the entry is skipped.
                Activity mainActivity = ActivityManager.getInstance().getActivity(MainActivity.class);
                if (null != mainActivity && !mainActivity.isDestroyed()) {
                    ((MainActivity) mainActivity).showSignContent();
                    return;
                }
                break;
            case 4:
                if (currentActivity != null && !currentActivity.isDestroyed()) {
                    InviteRewardDialog rewardDialog = new InviteRewardDialog(currentActivity);
                    // The dismiss listener is set before bindResult, so closing the reward dialog
                    // advances the queue to the next entry.
                    rewardDialog.setDismissListener(LinkRouter::showNextStartDialog);
                    rewardDialog.bindResult(dialogBean.rewardResult);
                    return;
                }
                break;
            case 8:
                // Type 8 opens the newer-guide task list (ChatBridge.loadTaskDialog).
                ChatServiceProxy.loadTaskDialog(false);
                // Breaking here reaches the recursive call below, so the next entry is handled
                // right away without waiting on the task list.
                break;
            case 5:
                if (currentActivity != null && !currentActivity.isDestroyed()) {
                    PayItemDialog payDialog = new PayItemDialog(currentActivity);
                    // Dismissal goes through onDialogDismissed, which drops the PayHelper pay
                    // listener before advancing the queue.
                    payDialog.setDismissListener(() -> onDialogDismissed());
                    payDialog.showItem(dialogBean.itemBean);
                    return;
                }
                break;
            case 9:
                if (currentActivity != null && !currentActivity.isDestroyed()) {
                    List<ActivityBannerBean> bannerList = dialogBean.bannerList;
                    // A null or empty banner list is treated like a missing activity: the entry is
                    // skipped.
                    if (null != bannerList && !bannerList.isEmpty()) {
                        new ActivityBannerDialog(currentActivity).showBanners(dialogBean.bannerList);
                        return;
                    }
                }
                break;
        }
        // Nothing shown whose closing moves the queue on: go on to the next entry.
        showNextStartDialog();
    }

    /**
     * Clears the PayHelper pay listener and then shows the next queued start dialog; the pay item
     * dialog uses this as its dismiss listener.
     */
    private static void onDialogDismissed() {
        PayHelper.getInstance().setPayListener(null);
        showNextStartDialog();
    }

    /**
     * With a playable link, opens that game directly at the scale read from pm.p2; otherwise shows
     * the game hall list with dataList. Nothing happens when there is no current activity or it is
     * destroyed or finishing.
     */
    private static void showJoyGameDialog(Link link, List<JoyGameBean> dataList) {
        AppCompatActivity currentActivity = ActivityManager.getInstance().currentActivity();
        if (null != currentActivity && !currentActivity.isDestroyed() && !currentActivity.isFinishing()) {
            if (null != link && link.hasLink()) {
                // Scale stays 1 when pm or p2 is null or is not JSON Gson can read into LinkP2;
                // the resulting exception is caught, leaving the default.
                float scale = 1;
                try {
                    Link.LinkP2 gameP2 = App.getGson().fromJson(link.pm.p2, Link.LinkP2.class);
                    scale = gameP2.getRate();
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
                ThirdGameManager.getInstance().openGameWithScale(currentActivity, link.tg, scale);
            } else {
                BaseDialog dialog = getDialog("HALL_DIALOG");
                // The cached hall dialog is rebuilt when absent or bound to a different activity,
                // so one dialog is never reused across activities; a JoyGameDialog already on this
                // activity only has its list refreshed.
                if (null == dialog || dialog.activity != currentActivity) {
                    removeDialog("HALL_DIALOG");
                    putDialog("HALL_DIALOG", createJoyGameDialog(currentActivity, dataList));
                } else if (dialog instanceof JoyGameDialog) {
                    ((JoyGameDialog) dialog).setGames(dataList);
                }
            }
        }
    }

    /**
     * Dispatches on the link kind: local links by tg, H5 links to a game or web page, function
     * links to RoomManager. A null link or one without a link does nothing, and any exception
     * thrown while dispatching is caught here rather than reaching the caller.
     */
    public static void handleLink(Context context, Link link) {
        try {
            if (null != link && link.hasLink()) {
                if (link.isLocalLink()) {
                    if ("home".equals(link.tg)) {
                        // Main tab numbers used in this method: home 6, my 5, msg 4, passed as the
                        // TYPE extra by openMainTab.
                        openMainTab(context, 6);
                    } else if ("imchat".equals(link.tg)) {
                        // Without params there is no chat id, so nothing opens.
                        if (null == link.pm) return;
                        // A p2 of "1" opens a team session for p1, an empty p2 opens a one-to-one
                        // chat with p1, and any other p2 does nothing.
                        if (TextUtils.equals(link.pm.p2, "1"))
                            startTeamChat(context, link.pm.p1);
                        else if (TextUtils.isEmpty(link.pm.p2)) {
                            startP2PChat(context, link.pm.p1);
                        }
                    } else if ("my".equals(link.tg)) {
                        openMainTab(context, 5);
                    } else if ("wallet".equals(link.tg)) {
                        Router.newIntent(context).to(MyPurseActivity.class).launch();
                    } else if ("walletV2".equals(link.tg)) {
                        // BOOLEAN is true only when p1 is exactly "2"; a missing pm gives false.
                        boolean isSvip = link.pm != null && TextUtils.equals("2", link.pm.p1);
                        Router.newIntent(context).putBoolean("BOOLEAN", isSvip).to(MyPurseActivity.class).launch();
                    } else if ("setting".equals(link.tg)) {
                        Router.newIntent(context).to(SettingActivity.class).launch();
                    } else if ("msg".equals(link.tg)) {
                        openMainTab(context, 4);
                    } else if ("otherpage".equals(link.tg)) {
                        if (null != link.pm)
                            ChatServiceProxy.openUserInfo(context, link.pm.p1);
                    } else if ("aboutUs".equals(link.tg)) {
                        Router.newIntent(context).to(AboutActivity.class).launch();
                    } else if ("profile".equals(link.tg)) {
                        Router.newIntent(context).to(EditInfoActivity.class).launch();
                    } else if ("blacklist".equals(link.tg)) {
                        Router.newIntent(context).to(BlackListActivity.class).launch();
                    } else if ("stars".equals(link.tg)) {
                        Router.newIntent(context).to(AgainActivity.class).launch();
                    } else if ("task".equals(link.tg)) {
                        Router.newIntent(context).to(TaskActivity.class).launch();
                    } else if ("exchangeStars".equals(link.tg)) {
                        // Same purse screen as walletV2, with BOOLEAN always true.
                        Router.newIntent(context).putBoolean("BOOLEAN", true).to(MyPurseActivity.class).launch();
                    } else if ("svip".equals(link.tg)) {
                        Router.newIntent(context).to(SVipActivity.class).launch();
                    } else if ("ssvip".equals(link.tg)) {
                        Router.newIntent(context).to(SSVipActivity.class).launch();
                    } else if ("continuitySign".equals(link.tg)) {
                        // These dialogs are built on the activity on top, not on the passed
                        // context, and are skipped when no live activity is current.
                        Activity currentActivity = ActivityManager.getInstance().currentActivity();
                        if (null != currentActivity && !currentActivity.isDestroyed()) {
                            showContinuitySign(currentActivity);
                        }
                    } else if ("inviteCode".equals(link.tg)) {
                        Activity currentActivity = ActivityManager.getInstance().currentActivity();
                        if (null != currentActivity && !currentActivity.isDestroyed()) {
                            // A code entered in the dialog is sent on through submitInviteCode.
                            new InviteCodeDialog(currentActivity)
                                    .setCallback4(LinkRouter::submitInviteCode)
                                    .show();
                        }
                    } else if ("inviteShare".equals(link.tg)) {
                        Activity currentActivity = ActivityManager.getInstance().currentActivity();
                        if (null != currentActivity && !currentActivity.isDestroyed()) {
                            showInviteShare(currentActivity);
                        }
                    } else if ("bagsPack".equals(link.tg)) {
                        if (null != link.pm) {
                            try {
                                // A non-numeric p1 throws NumberFormatException, which is caught,
                                // so nothing is shown.
                                App.showRechargeBagDialog(Integer.parseInt(link.pm.p1));
                            } catch (Exception e) {
                                e.fillInStackTrace();
                            }
                        }
                    } else if ("payment".equals(link.tg)) {
                        Activity currentActivity = ActivityManager.getInstance().currentActivity();
                        if (null != currentActivity && !currentActivity.isDestroyed()) {
                            // Reuses the cached coin dialog only when it belongs to the current
                            // activity; otherwise a new instance replaces the cached one. Only the
                            // reuse path calls show here.
                            BaseDialog dialog = getDialog("COIN_DIALOG");
                            if (null == dialog || dialog.activity != currentActivity) {
                                removeDialog("COIN_DIALOG");
                                putDialog("COIN_DIALOG", CoinVipDialog.newInstance(currentActivity));
                            } else {
                                dialog.show();
                            }
                        }
                    } else if ("rank".equals(link.tg)) {
                        int post = 0;
                        int type = 0;
                        int cType = 0;
                        if (link.pm != null) {
                            // A value that fails to parse leaves it and the following ones at 0.
                            try {
                                if (!TextUtils.isEmpty(link.pm.p1)) {
                                    type = Integer.parseInt(link.pm.p1);
                                }
                                if (!TextUtils.isEmpty(link.pm.p2)) {
                                    cType = Integer.parseInt(link.pm.p2);
                                }
                                if (!TextUtils.isEmpty(link.pm.p3)) {
                                    post = Integer.parseInt(link.pm.p3);
                                }
                            } catch (Exception e) {
                                e.fillInStackTrace();
                            }
                        }
                        // Example: p1 "3", p2 "x", p3 "2" gives TYPE 3, C_TYPE 0 and POSITION 0,
                        // because the failed p2 parse skips reading p3. With no pm all three stay
                        // 0.
                        Router.newIntent(context).putInt("POSITION", post).putInt("TYPE", type).putInt("C_TYPE", cType).to(RankListActivity.class).launch();
                    } else if ("veRoom".equals(link.tg)) {
                        if (link.pm != null && !TextUtils.isEmpty(link.pm.p1)) {
                            // With no p1 the room is entered with an empty id, and the server picks it.
                            ChatServiceProxy.enterRoomWithPassword(link.pm.p1, "");
                        } else {
                            ChatServiceProxy.enterRoomWithPassword("", "");
                        }
                    } else if ("liveRoom".equals(link.tg)) {
                        // Only logs p1 as an event; this branch enters no room.
                        if (link.pm != null && !TextUtils.isEmpty(link.pm.p1)) {
                            ChatServiceProxy.logEvent(link.pm.p1);
                        }
                    } else if ("propShop".equals(link.tg)) {
                        // With no pm, ID is an empty string; with a pm, p1 is passed as it is,
                        // even when it is null.
                        String p1 = "";
                        if (link.pm != null) {
                            p1 = link.pm.p1;
                        }
                        Router.newIntent(context).putString("ID", p1).to(PropActivity.class).launch();
                    } else if ("pointsShop".equals(link.tg)) {
                        String p1 = "";
                        if (link.pm != null) {
                            p1 = link.pm.p1;
                        }
                        // propShop, pointsShop and applyProp share PropActivity and are told apart
                        // by TYPE: absent, 1 and 2.
                        Router.newIntent(context).putInt("TYPE", 1).putString("ID", p1).to(PropActivity.class).launch();
                    } else if ("applyProp".equals(link.tg)) {
                        String p1 = "";
                        if (link.pm != null) {
                            p1 = link.pm.p1;
                        }
                        Router.newIntent(context).putInt("TYPE", 2).putString("ID", p1).to(PropActivity.class).launch();
                    } else if ("propShopPack".equals(link.tg)) {
                        Router.newIntent(context).to(MyBagActivity.class).launch();
                    } else if ("levelDetail".equals(link.tg)) {
                        Router.newIntent(context).to(LevelActivity.class).launch();
                    } else if ("familyDetail".equals(link.tg)) {
                        openFamilyDetail(context);
                    } else if ("familyBoard".equals(link.tg)) {
                        Router.newIntent(context).to(FamilyDataActivity.class).launch();
                    } else if ("liveUnionDetail".equals(link.tg)) {
                        openLiveUnionDetail(context);
                    } else if ("liveUnionBoard".equals(link.tg)) {
                        Router.newIntent(context).to(FamilyLiveDataActivity.class).launch();
                    } else if ("fruitSlot".equals(link.tg)) {
                        Router.newIntent(context).to(FruitSlotActivity.class).launch();
                    } else if ("proceeds".equals(link.tg)) {
                        Router.newIntent(context).to(MyProfitActivity.class).launch();
                    } else if ("agentAdmin".equals(link.tg)) {
                        Router.newIntent(context).to(PayAgentActivity.class).launch();
                    } else if ("mymedals".equals(link.tg)) {
                        Router.newIntent(context).to(MedalActivity.class).launch();
                    } else if ("countryAgency".equals(link.tg)) {
                        Router.newIntent(context).to(CountryAgencyActivity.class).launch();
                    } else if ("huaweiAgentPay".equals(link.tg)) {
                        Router.newIntent(context).to(HwAgentActivity.class).launch();
                    } else if ("rechargeAgent".equals(link.tg)) {
                        Router.newIntent(context).to(AgentActivity.class).launch();
                    } else if ("roomType".equals(link.tg)) {
                        RoomManager.getInstance().sendRoomType();
                    } else if ("luckyDraw".equals(link.tg)) {
                        showLuckyDraw();
                    } else if ("payItem".equals(link.tg)) {
                        try {
                            // The request needs a numeric p1. A non-numeric value throws before
                            // the loading dialog, and the catch ends the branch.
                            if (null != link.pm && !TextUtils.isEmpty(link.pm.p1)) {
                                PayHelper.getInstance().requestPayItem(link.pm.p2, Integer.parseInt(link.pm.p1));
                            }
                            AppCompatActivity currentActivity = ActivityManager.getInstance().currentActivity();
                            if (null != currentActivity && !currentActivity.isDestroyed() && currentActivity instanceof XActivity) {
                                // The loading dialog is shown only when the current activity is an
                                // XActivity, using its support fragment manager.
                                LoadingDialog.show(currentActivity.getSupportFragmentManager());
                            }
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }
                    } else if ("club".equals(link.tg)) {
                        String p1 = "";
                        if (link.pm != null) {
                            p1 = link.pm.p1;
                        }
                        Router.newIntent(context).putString("CLUB_ID", p1).to(ClubActivity.class).launch();
                    } else if ("webLink".equals(link.tg)) {
                        if (null != link.pm && !TextUtils.isEmpty(link.pm.p1)) {
                            // Hands p1 to whatever app handles ACTION_VIEW for that URI;
                            // FLAG_ACTIVITY_NEW_TASK is needed for startActivity from a context
                            // that is not an activity.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse(link.pm.p1));
                            context.startActivity(intent);
                        }
                    } else if ("baiShunGame".equals(link.tg)) {
                        if (null != link.pm) {
                            requestBaiShunGame(link.pm.p1);
                        }
                    } else if ("garroLinGame".equals(link.tg)) {
                        if (null != link.pm) {
                            openGarroLinGame(link);
                        }
                    } else if ("joyPlayGame".equals(link.tg)) {
                        // gameId stays 0 when p1 is missing, empty or not a number.
                        int gameId = 0;
                        if (null != link.pm && !TextUtils.isEmpty(link.pm.p1)) {
                            try {
                                gameId = Integer.parseInt(link.pm.p1);
                            } catch (Exception e) {
                                e.fillInStackTrace();
                            }
                        }
                        BaseDialog dialog = getDialog("HALL_DIALOG");
                        // With gameId 0 and a hall dialog already shown in the current activity,
                        // that dialog is brought back without a new request; any other case asks
                        // the server by gameId.
                        if (gameId == 0 && dialog instanceof JoyGameDialog && ((JoyGameDialog) dialog).isShownIn(ActivityManager.getInstance().currentActivity())) {
                            dialog.show();
                            return;
                        }
                        requestJoyGame(gameId);
                    } else if ("dragonTiger".equals(link.tg)) {
                        // The socket game targets enter their game through GameSocketManager by
                        // tg; dragonTiger and ferrisWheel2 also open their own activity first.
                        Router.newIntent(context).to(TigerDragonActivity.class).launch();
                        GameSocketManager.getInstance().enterGame(link.tg);
                    } else if ("racing".equals(link.tg)) {
                        GameSocketManager.getInstance().enterGame(link.tg);
                    } else if ("greedyBox".equals(link.tg)) {
                        GameSocketManager.getInstance().enterGame(link.tg);
                    } else if ("ferrisWheel".equals(link.tg)) {
                        GameSocketManager.getInstance().enterGame(link.tg);
                    } else if ("ferrisWheel2".equals(link.tg)) {
                        Router.newIntent(context).to(FerrisWheelActivity.class).launch();
                        GameSocketManager.getInstance().enterGame(link.tg);
                    } else if ("magicCard".equals(link.tg)) {
                        Activity currentActivity = ActivityManager.getInstance().currentActivity();
                        new MagicCardDialog(currentActivity).showDialog();
                    } else if (TextUtils.equals(link.tg, "fruitMachine")) {
                        GameSocketManager.getInstance().enterGame(link.tg);
                    } else if (TextUtils.equals(link.tg, "goldenFlower")) {
                        GameSocketManager.getInstance().enterGame(link.tg);
                    } else if (TextUtils.equals(link.tg, "goldenFlower2")) {
                        GameSocketManager.getInstance().enterGame(link.tg);
                    } else if (TextUtils.equals(link.tg, "fruitSlot")) {
                        Router.newIntent(context).to(FruitSlotActivity.class).launch();
                    } else {
                        // Any local target not matched above is handed to RoomManager.
                        RoomManager.getInstance().notifyLink(link);
                    }
                } else if (link.isH5Link()) {
                    // Game links open through ThirdGameManager at the p2 scale, which is 1 on any
                    // parse error; other H5 links open tg as the URL in WebActivity.
                    if (link.isGame()) {
                        AppCompatActivity currentActivity = ActivityManager.getInstance().currentActivity();
                        if (null != currentActivity && !currentActivity.isDestroyed() && !currentActivity.isFinishing()) {
                            float scale = 1;
                            try {
                                Link.LinkP2 gameP2 = App.getGson().fromJson(link.pm.p2, Link.LinkP2.class);
                                scale = gameP2.getRate();
                            } catch (Exception e) {
                                e.fillInStackTrace();
                            }
                            ThirdGameManager.getInstance().openGame(currentActivity, link.tg, scale);
                        }
                    } else {
                        openWebPage(context, link.tg);
                    }
                } else {
                    // Links that are neither local nor H5 are passed on only when they are
                    // function links; all others are ignored.
                    if (link.isFuncLink()) {
                        RoomManager.getInstance().notifyLink(link);
                    }
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Package-visible entry to showJoyGameDialog; the raw List is passed on unchecked as
     * JoyGameBean items.
     */
    static void openJoyGameDialog(Link link, List dataList) {
        showJoyGameDialog(link, dataList);
    }

    /**
     * Picking a game calls playJoyGame, which requests that game by id, so the reply comes back
     * through showJoyGameDialog with the server's link and list.
     */
    private static JoyGameDialog createJoyGameDialog(Activity activity, List<JoyGameBean> dataList) {
        JoyGameDialog dialog = new JoyGameDialog(activity);
        dialog.setCallback(LinkRouter::playJoyGame);
        dialog.setGames(dataList);
        return dialog;
    }

    private static void playJoyGame(JoyGameBean bean) {
        // A null bean, such as a tap with no game behind it, sends no request.
        if (null != bean) {
            requestJoyGame(bean.gameId);
        }
    }

    /**
     * The tab is sent as the TYPE int extra.
     */
    public static void openMainTab(Context context, int tabType) {
        Router.newIntent(context).to(MainActivity.class).putInt("TYPE", tabType).launch();
    }

    /**
     * The URL goes to WebActivity as the WEB_URL string extra.
     */
    public static void openWebPage(Context context, String url) {
        Router.newIntent(context).putString("WEB_URL", url).to(WebActivity.class).launch();
    }

    public static void startP2PChat(Context context, String account) {
        // The account id from the link is passed as it is to NimUIKit.
        NimUIKit.startP2PSession(context, account);
    }

    public static void startTeamChat(Context context, String account) {
        NimUIKit.startTeamSession(context, account);
    }

    /**
     * Builds a per-game folder under the JsonUtil root, with a subfolder per gameVersion, then has
     * WebResourceLoader provide the index page there and opens it. Example: gameId "7" and version
     * "3" give root/BaiShun/7/3. Nothing happens without gameInfo or a download URL.
     */
    private static void downloadBaiShunGame(String gameId, BaiShunResult result) {
        BaiShunResult.GameInfo gameInfo = result.gameInfo;
        if (null != gameInfo) {
            String downloadUrl = gameInfo.download_url;
            if (!TextUtils.isEmpty(downloadUrl)) {
                String baseDir = JsonUtil.getInstance().getRootDir().getAbsolutePath() + File.separator + "BaiShun" + File.separator + gameId;
                String fileDir = baseDir + File.separator + result.gameInfo.gameVersion;
                // The callback receives the index page path, which showBaiShunGame loads as the
                // web URL.
                WebResourceLoader.getInstance().loadIndexPage(baseDir, fileDir, downloadUrl, indexPath -> {
                    showBaiShunGame(result, indexPath);
                });
            }
        }
    }

    /**
     * When no activity is current, the full-screen path launches from the application context
     * instead.
     */
    private static void showBaiShunGame(BaiShunResult result, String indexPath) {
        AppCompatActivity currentActivity = ActivityManager.getInstance().currentActivity();
        // Inside a room the game floats over it; elsewhere it opens full screen.
        if (TextUtils.isEmpty(RoomManager.getInstance().getRoomId())) {
            Router.newIntent(currentActivity != null ? currentActivity : App.getAppContext()).putParcelable("PARCELABLE", result)
                    .putString("WEB_URL", indexPath).to(BaiShunWebActivity.class).launch();
            return;
        }
        ThirdGameManager.getInstance().openBaiShunGame(currentActivity, indexPath, result);
    }

    /**
     * Fetches the game for p1 and the current room id. A p2 of "1" sets fixed margins and lets
     * RoomManager open it; any other p2 opens it at once over the current XActivity.
     */
    private static void openGarroLinGame(Link link) {
        if (null == link.pm) {
            return;
        }
        String gameId = link.pm.p1;
        String p2 = link.pm.p2;
        ApiClient.getService()
                .getGarroLinGame(gameId, RoomManager.getInstance().getRoomId())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<GarroLinResult>>() {
                    @Override
                    public void onNext(BaseModel<GarroLinResult> model) {
                        // A null model or null data ends the flow with nothing opened.
                        if (null != model && null != model.data) {
                            GarroLinGame xyGame = GarroLinGame.getInstance()
                                    .setLog(false)
                                    .setProductEnv(true);
                            if (TextUtils.equals(p2, "1")) {
                                xyGame.setContentMargins(new int[]{280, 0, 120, 0});
                                // The link and server result are both passed on, so RoomManager
                                // opens the game inside the room.
                                RoomManager.getInstance().notifyGarroLinResult(link, model.data);
                            } else {
                                Activity currentActivity = ActivityManager.getInstance().currentActivity();
                                if (null != currentActivity && !currentActivity.isDestroyed() && currentActivity instanceof XActivity) {
                                    int statusBarHeight = AppUtils.getStatusBarHeight(currentActivity);
                                    // Outside a room, the first margin is the status bar height
                                    // and the third is half of UserSession's mode value. Example:
                                    // a status bar of 72 and a mode of 400 give {72, 0, 200, 0},
                                    // using integer division.
                                    xyGame.setContentMargins(new int[]{statusBarHeight, 0, UserSession.getInstance().getMode() / 2, 0});
                                    // GameListener gets the activity, game id and link so game
                                    // events can be tied back to this open.
                                    xyGame.openGame(currentActivity, model.data, new GameListener(currentActivity, gameId, link));
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Fetches game info for gameId in the current room, then downloads and shows it; a null model
     * or null data stops the chain.
     */
    private static void requestBaiShunGame(String gameId) {
        ApiClient.getService().getBaiShunGame(gameId, RoomManager.getInstance().getRoomId())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<BaiShunResult>>() {
                    @Override
                    public void onNext(BaseModel<BaiShunResult> result) {
                        if (null != result && null != result.data) {
                            startBaiShunDownload(gameId, result.data);
                        }
                    }
                });
    }

    /**
     * Package-visible wrapper that starts the download and display for an already fetched result.
     */
    static void startBaiShunDownload(String gameId, BaiShunResult result) {
        downloadBaiShunGame(gameId, result);
    }

    /**
     * The id, including 0, is sent with the current room id; the reply's link and game list decide
     * whether a game opens directly or the hall list shows.
     */
    private static void requestJoyGame(int gameId) {
        ApiClient.getService().getJoyGame(gameId, RoomManager.getInstance().getRoomId())
                .compose(XApi.getApiTransformer()).compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<JoyGameResult>>() {
                    @Override
                    public void onNext(BaseModel<JoyGameResult> data) {
                        if (null != data && null != data.data) {
                            openJoyGameDialog(data.data.link, data.data.gameList);
                        }
                    }
                });
    }

    /**
     * The dialog is built on the activity passed in when the request started, not on the one
     * current when the reply arrives.
     */
    private static void showContinuitySign(Activity activity) {
        ApiClient.getService().getSignInfo()
                .compose(XApi.getApiTransformer()).compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<SignResult>>() {
                    @Override
                    public void onNext(BaseModel<SignResult> data) {
                        if (null != data && null != data.data) {
                            new SignInDialog(activity).showSignResult(data.data);
                        }
                    }
                });
    }

    /**
     * Like showContinuitySign, the dialog uses the activity captured at request time.
     */
    private static void showInviteShare(Activity activity) {
        ApiClient.getService().getShareContent()
                .compose(XApi.getApiTransformer()).compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<ShareContentResult>>() {
                    @Override
                    public void onNext(BaseModel<ShareContentResult> data) {
                        if (null != data && null != data.data) {
                            new InviteShareDialog(activity).showShareContent(data.data);
                        }
                    }
                });
    }

    /**
     * On a successful reply, posts InviteSuccess on the default RxBus; the reply data is not read.
     */
    private static void submitInviteCode(String inviteCode) {
        ApiClient.getService()
                .bindInviteCode(inviteCode)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(BaseModel<Object> data) {
                        RxBus.getDefault().post(new InviteSuccess());
                    }
                });
    }

    /**
     * Asks the server for family info: if the user has a family, FamilyActivity opens with the
     * result; if not, EditFamilyActivity opens with no extras.
     */
    private static void openFamilyDetail(Context context) {
        ApiClient.getService().getFamilyInfo()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<FamilyResult>>() {
                    @Override
                    public void onNext(BaseModel<FamilyResult> data) {
                        if (null != data && null != data.data) {
                            if (data.data.hasFamily()) {
                                Router.newIntent(context).putParcelable("PARCELABLE", data.data)
                                        .to(FamilyActivity.class).launch();
                            } else {
                                Router.newIntent(context).to(EditFamilyActivity.class).launch();
                            }
                        }
                    }
                });
    }

    /**
     * Same pattern for live family info: FamilyLiveDataActivity opens with the result, otherwise
     * EditFamilyActivity opens with BOOLEAN true.
     */
    private static void openLiveUnionDetail(Context context) {
        ApiClient.getService().getLiveFamilyInfo()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<FamilyResult>>() {
                    @Override
                    public void onNext(BaseModel<FamilyResult> data) {
                        if (null != data && null != data.data) {
                            if (data.data.hasLiveFamily()) {
                                Router.newIntent(context).putParcelable("PARCELABLE", data.data)
                                        .to(FamilyLiveDataActivity.class).launch();
                            } else {
                                Router.newIntent(context).putBoolean("BOOLEAN", true).to(EditFamilyActivity.class).launch();
                            }
                        }
                    }
                });
    }

    /**
     * Requests draw info with argument 1, then shows it on whatever activity is current when the
     * reply arrives, if one exists and is not destroyed.
     */
    private static void showLuckyDraw() {
        ApiClient.getService().getLuckyDrawInfo(1).compose(XApi.getApiTransformer()).compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<LuckyDrawInfoResult>>() {
                    @Override
                    public void onNext(BaseModel<LuckyDrawInfoResult> data) {
                        if (null != data && null != data.data) {
                            Activity currentActivity = ActivityManager.getInstance().currentActivity();
                            if (null != currentActivity && !currentActivity.isDestroyed()) {
                                new LuckyDrawDialog(currentActivity).showInfo(data.data);
                            }
                        }
                    }
                });
    }
}
