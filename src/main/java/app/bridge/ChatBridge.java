/*
 * Routes calls from shared chat modules into this app as a single ChatService instance, reached
 * through getInstance. Short sounds go through one lazily built SoundPool that is shared by the
 * resource and file paths, and longer audio goes through MediaPlayerManager. Server calls go
 * through ApiClient with the XApi transformer and scheduler, and their outcomes come back through
 * the caller's Callback. Dialogs attach to whatever ActivityManager reports as the current
 * activity. Entering a room runs enterRoom, then checkAndEnterRoom, then onRoomAccessChecked, and
 * can loop back to enterRoom with a password typed into RoomPasswordDialog.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.NetProvider;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.util.ActivityManager;

import com.chat.common.bean.EnterRoomResult;
import com.chat.common.bean.ImInitResult;
import com.chat.common.bean.ImSendResult;
import com.chat.common.bean.Link;
import com.chat.common.bean.ListItemBean;
import com.chat.common.bean.MsgUserAction;
import com.chat.common.bean.RedPackageInfoBean;
import com.chat.common.bean.TaskBean;
import com.chat.common.bean.TaskResult;
import com.chat.common.bean.event.EnterRoomEvent;
import com.chat.rooka.App;
import com.chat.rooka.R;
import com.chat.rooka.dialog.BlindGiftDialog;
import com.chat.rooka.dialog.FloatingMenuDialog;
import com.chat.rooka.dialog.LoadingDialog;
import com.chat.rooka.dialog.NewerGuideDialog;
import com.chat.rooka.dialog.RedPacketDialog;
import com.chat.rooka.dialog.RedPacketOpenDialog;
import com.chat.rooka.dialog.ReportDialog;
import com.chat.rooka.dialog.RoomPasswordDialog;
import com.chat.rooka.dialog.RoomUserDialog;
import com.chat.rooka.ui.activity.FeedbackActivity;
import com.chat.rooka.ui.activity.PersonalInfoActivity;
import com.chat.rooka.ui.activity.VoiceRoomActivity;
import com.netease.nim.uikit.helper.PermissionHelper;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import dialog.AdDialogManager;
import dialog.AppEventHolder;
import dialog.SoundPlayer;

import media.MediaPlayerManager;

import app.chat.net.HttpNetProvider;
import app.chat.net.MainSocketManager;
import app.api.ApiClient;
import app.pay.PayHelper;
import app.resource.AppConfigStore;
import app.util.ThreadUtils;
import app.session.UserSession;

import io.reactivex.subjects.BehaviorSubject;

import java.io.File;
import java.util.List;

import callback.ChatService;
import callback.Callback;
import callback.UploadCallback;

public class ChatBridge implements ChatService {
    /**
     * Tasks from the last successful task request; loadTaskDialog reuses them when it is not asked
     * to refresh.
     */
    private List<TaskBean> taskList;
    /**
     * Created by whichever of playSoundResource or playSoundFile runs first, and reused by the
     * other with the settings of the first, so a file sound may play in the 10-stream pool or a
     * resource sound in the 3-stream one.
     */
    private SoundPool soundPool;
    /**
     * Maps a raw resource id to the SoundPool sound id it was loaded as, so each resource is
     * loaded once per pool; a missing key reads as 0.
     */
    private final SparseIntArray loadedResSoundIds = new SparseIntArray();

    /**
     * Plays a raw resource through the shared pool after a 400 ms delay posted on targetView,
     * since SoundPool loads asynchronously and playing an unfinished sound does nothing. Any
     * exception is printed and the sound is dropped.
     */
    public void playSoundResource(Context context, int soundResId, View targetView) {
        try {
            if (this.soundPool == null) {
                this.soundPool = new SoundPool.Builder().setMaxStreams(10).build();
            }
            int cachedSoundId = this.loadedResSoundIds.get(soundResId);
            // A cached id of 0 means never loaded, so the resource is loaded now with priority 1;
            // for example, the first call for R.raw.combo loads it, and later calls reuse the
            // stored id.
            final int loadedSoundId = cachedSoundId != 0 ? cachedSoundId : this.soundPool.load(context, soundResId, 1);
            this.loadedResSoundIds.put(soundResId, loadedSoundId);
            // give the pool time to finish loading before playing
            targetView.postDelayed(() -> this.playSoundDelayed(loadedSoundId), 400L);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public boolean isGameOpen() {
        if (UserSession.getInstance().isEmailLogin()) {
            return true;
        }
        return false;
    }

    /**
     * Reports 6 while a P2P chat screen is in front, 2 while a voice room is in front, and 1 for
     * any other activity or none; the P2P check runs first.
     */
    @Override
    public int getStatus() {
        if (ActivityManager.getInstance().currentActivity() instanceof P2PMessageActivity) {
            return 6;
        }
        if (ActivityManager.getInstance().currentActivity() instanceof VoiceRoomActivity) {
            return 2;
        }
        return 1;
    }

    @Override
    public void playMusic(String path, boolean loop) {
        // Delegates with start position 0 and no completion listener.
        this.playMusic(path, 0, loop, null);
    }

    /**
     * Plays an audio file through the shared pool 400 ms after the call. Unlike playSoundResource,
     * it does not cache ids, so every call loads the file again.
     */
    @Override
    public void playSoundFile(Context context, String filePath, View targetView) {
        try {
            // File.length is 0 for a missing or empty file, so those are skipped without touching
            // the pool.
            if (new File(filePath).length() > 0L) {
                if (this.soundPool == null) {
                    // Legacy constructor: up to 3 streams, stream type 3 (STREAM_MUSIC), quality
                    // value 100.
                    this.soundPool = new SoundPool(3, 3, 100);
                }
                final int loadedSoundId = this.soundPool.load(filePath, 1);
                targetView.postDelayed(() -> this.playSoundLoaded(loadedSoundId), 400L);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void requestStoragePermission(Activity activity, final Callback<Boolean> callback) {
        PermissionHelper.checkStoragePermission(activity, callback);
    }

    @Override
    public boolean isSelf(long userId) {
        return UserSession.getInstance().isSelf(userId);
    }

    @Override
    public void stopMusic() {
        MediaPlayerManager.getInstance().stop();
    }

    @Override
    public void openLink(Context context, Link link) {
        LinkRouter.handleLink(context, link);
    }

    @Override
    public void clearImageCache() {
        MediaPlayerManager.getInstance().stop();
    }

    @Override
    public void showBlindGiftDialog(final Activity activity, int giftId) {
        (new BlindGiftDialog(activity)).loadBlindGiftInfo(giftId);
    }


    /**
     * MainSocketManager.getInstance is checked for null before use, so the status is dropped when
     * it returns none.
     */
    @Override
    public void sendDailyStatus(int status) {
        if (MainSocketManager.getInstance() != null) {
            MainSocketManager.getInstance().sendDailyStatus(status);
        }
    }

    @Override
    public int getBottomInset() {
        return UserSession.getInstance().getMode();
    }

    /**
     * Builds the menu on the current activity each time, so every call creates a new dialog
     * instance.
     */
    @Override
    public void showFloatingMenu() {
        FloatingMenuDialog floatingMenuDialog = new FloatingMenuDialog(ActivityManager.getInstance().currentActivity());
        floatingMenuDialog.show();
    }

    /**
     * With refreshOnly false and a non-empty cached list, the cached tasks are shown with no
     * request. Otherwise the list is fetched again, and a dialog appears only if some task has
     * status 0.
     */
    @Override
    public void loadTaskDialog(final boolean refreshOnly) {
        // The activity is captured before the request, so the response attaches its dialog to this
        // activity even if another one is in front by then.
        final Activity currentActivity = ActivityManager.getInstance().currentActivity();
        if (!refreshOnly && taskList != null && !taskList.isEmpty()) {
            if (currentActivity != null && !currentActivity.isDestroyed()) {
                NewerGuideDialog newerGuideDialog = new NewerGuideDialog(currentActivity);
                newerGuideDialog.showTasks(taskList);
            }
        } else {
            ApiClient.getService().getTaskList(3).compose(XApi.<BaseModel<TaskResult>>getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubscriber<BaseModel<TaskResult>>() {
                @Override
                public void onNext(BaseModel<TaskResult> roomUserBaseModels) {
                    boolean hasTaskProgress = false;
                    // An empty reply leaves the cached list and the session flag untouched; a
                    // failure does the same, because onFail is empty.
                    if (roomUserBaseModels == null || roomUserBaseModels.data == null) {
                        return;
                    }
                    TaskResult app = roomUserBaseModels.data;
                    // Overwrites the cache even when the list is null, which makes the next
                    // non-refresh call fetch again.
                    taskList = app.list;
                    if (taskList != null) {
                        // Stops at the first task with status 0. For example, statuses [1, 0, 1]
                        // set the flag true after the second item, and [1, 1] leave it false.
                        for (int index = 0, size = taskList.size(); index < size; index++) {
                            if (taskList.get(index).status == 0) {
                                hasTaskProgress = true;
                                break;
                            }
                        }
                    }
                    // Stored on every successful reply, true or false, before any dialog is shown.
                    UserSession.getInstance().setBoolFlag(hasTaskProgress);
                    if (hasTaskProgress) {
                        if (currentActivity != null && !currentActivity.isDestroyed()) {
                            NewerGuideDialog newerGuideDialog = new NewerGuideDialog(currentActivity);
                            newerGuideDialog.showTasks(taskList);
                        }
                    }
                }

                @Override
                protected void onFail(NetError netError) {
                }
            });
        }
    }

    @Override
    public String getNickname() {
        return UserSession.getInstance().getUserInfo().nickname;
    }

    @Override
    public String getAvatarUrl() {
        return UserSession.getInstance().getUserInfo().avatar;
    }

    @Override
    public void dismissLoading(FragmentManager fragmentManager) {
        LoadingDialog.close(fragmentManager);
    }

    /**
     * Opens the profile screen with the id under the key "USER_ID", unless AppConfigStore treats
     * the id as a system id, in which case nothing happens.
     */
    @Override
    public void openUserInfo(Context context, String userId) {
        if (!AppConfigStore.getInstance().isSysId(userId)) {
            Router.newIntent(context).putString("USER_ID", userId).to(PersonalInfoActivity.class).launch();
        }
    }

    @Override
    public int getMusicPosition() {
        return MediaPlayerManager.getInstance().getCurrentPosition();
    }

    /**
     * Shows the tip through a new FloatingMenuDialog on the current activity.
     */
    @Override
    public void showTip(String tip) {
        FloatingMenuDialog floatingMenuDialog = new FloatingMenuDialog(ActivityManager.getInstance().currentActivity());
        floatingMenuDialog.showTip(tip);
    }

    @Override
    public void setUserBlocked(Activity activity, long userId, boolean isBlocked, final Callback<Boolean> callback) {
        // isBlocked is the current state. True sends an unblock and reports false, false sends a
        // block and reports true. A failure reports nothing.
        if (isBlocked) {
            ApiClient.getService().removeFromBlacklist(userId).compose(XApi.<BaseModel<Object>>getApiTransformer()).compose(XApi.getScheduler()).compose(RxLifecycleAndroid.<BaseModel<Object>>bindActivity(BehaviorSubject.create())).subscribe(new ApiSubscriber<BaseModel<Object>>() {
                @Override
                public void onNext(BaseModel<Object> roomUserBaseModels) {
                    if (callback != null) {
                        callback.onCallBack(false);
                    }
                }

                @Override
                protected void onFail(NetError netError) {
                }
            });
        } else {
            ApiClient.getService().addToBlacklist(userId).compose(XApi.<BaseModel<Object>>getApiTransformer()).compose(XApi.getScheduler()).compose(RxLifecycleAndroid.<BaseModel<Object>>bindActivity(BehaviorSubject.create())).subscribe(new ApiSubscriber<BaseModel<Object>>() {
                @Override
                public void onNext(BaseModel<Object> roomUserBaseModels) {
                    if (callback != null) {
                        callback.onCallBack(true);
                    }
                }

                @Override
                protected void onFail(NetError netError) {
                }
            });
        }
    }

    /**
     * Action 1 posts, 2 updates and 3 applies the value for the channel. Any other action sends
     * nothing and never calls back, and a failed request is also silent. Success always reports
     * true.
     */
    @Override
    public void sendRoomAction(int action, String channelId, int value, final Callback<Boolean> callback) {
        switch (action) {
            case 1:
                ApiClient.getService().postRoomAction(channelId, value).compose(XApi.<BaseModel<Object>>getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(BaseModel<Object> roomUserBaseModels) {
                        if (callback != null) {
                            callback.onCallBack(true);
                        }
                    }

                    @Override
                    protected void onFail(NetError netError) {
                    }
                });
                break;
            case 2:
                ApiClient.getService().updateRoomAction(channelId, value).compose(XApi.<BaseModel<Object>>getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(BaseModel<Object> roomUserBaseModels) {
                        if (callback != null) {
                            callback.onCallBack(true);
                        }
                    }

                    @Override
                    protected void onFail(NetError netError) {
                    }
                });
                break;
            case 3:
                ApiClient.getService().applyRoomAction(channelId, value).compose(XApi.<BaseModel<Object>>getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(BaseModel<Object> roomUserBaseModels) {
                        if (callback != null) {
                            callback.onCallBack(true);
                        }
                    }

                    @Override
                    protected void onFail(NetError netError) {
                    }
                });
        }

    }

    @Override
    public NetProvider getNetProvider() {
        return HttpNetProvider.getInstance();
    }

    /**
     * Fetches the room-side profile of userId and opens RoomUserDialog for it. The dialog's
     * choices come back as MsgUserAction kinds: 1 for a gift with the user id and field, 2 for an
     * @ mention with its text, and 3 for a role-menu choice with its long value. Messaging opens a
     * P2P chat directly, with no callback.
     */
    @Override
    public void showUserActionMenu(Activity activity, String channelId, String param, String userId, final Callback<MsgUserAction> callback) {
        try {
            // Both ids must parse as longs; a non-numeric value throws here, gets printed by the
            // catch, and no request is sent.
            final long targetUserId = Long.parseLong(userId);
            final long param2 = Long.parseLong(param);
            ApiClient.getService().getRoomUserInfo(channelId, targetUserId).compose(XApi.<BaseModel<ListItemBean>>getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubscriber<BaseModel<ListItemBean>>() {
                @Override
                protected void onFail(NetError netError) {
                }

                public void onNext(BaseModel<ListItemBean> roomUserBaseModels) {
                    if (roomUserBaseModels != null && roomUserBaseModels.data != null) {
                        RoomUserDialog roomUserDialog = (new RoomUserDialog(activity)).setListener(new RoomUserDialog.RoomUserListener() {
                            @Override
                            public void onMessage(long userId) {
                                LinkRouter.startP2PChat(activity, String.valueOf(userId));
                            }

                            @Override
                            public void onGift(long userId, String field) {
                                if (callback != null) {
                                    callback.onCallBack(new MsgUserAction(1, userId, field));
                                }
                            }

                            @Override
                            public void onAt(String msg) {
                                if (callback != null) {
                                    callback.onCallBack(new MsgUserAction(2, msg));
                                }
                            }
                        });
                        // The self flag is computed from param, not from the viewed user id.
                        roomUserDialog.bindUser(roomUserBaseModels.data, UserSession.getInstance().isSelf(param2));
                        // The role menu and action 3 exist only when the server sends role info
                        // for the user.
                        if (roomUserBaseModels.data.roleInfo != null) {
                            roomUserDialog.setRoomInfo(channelId, roomUserBaseModels.data.roleInfo.infoAndMenuAndAction(), aLong -> {
                                if (callback != null) {
                                    callback.onCallBack(new MsgUserAction(3, aLong.longValue()));
                                }
                            });
                        }
                    }
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void showRedPacketSendDialog(Activity activity, int type, String remark) {
        RedPacketDialog redPacketDialog = new RedPacketDialog(activity);
        redPacketDialog.open(type, remark);
    }

    @Override
    public void showReportDialog(Activity activity, long userId) {
        new ReportDialog(activity).showForTarget(2, userId);
    }

    /**
     * Same as entering with an empty password.
     */
    @Override
    public void enterRoomById(final String roomId, final EnterRoomEvent enterRoomEvent) {
        this.enterRoom(roomId, "", enterRoomEvent);
    }

    /**
     * Closes the loading dialog on the current activity, doing nothing when there is none or it is
     * destroyed.
     */
    @Override
    public void dismissActivityLoading() {
        AppCompatActivity activityCompat = ActivityManager.getInstance().currentActivity();
        if (activityCompat != null && !activityCompat.isDestroyed()) {
            LoadingDialog.close(activityCompat.getSupportFragmentManager());
        }
    }

    /**
     * Shows the loading dialog on the current activity if one exists and is not destroyed;
     * cancelable controls whether the user can dismiss it.
     */
    @Override
    public void showLoadingOnActivity(boolean cancelable) {
        AppCompatActivity activityCompat = ActivityManager.getInstance().currentActivity();
        if (activityCompat != null && !activityCompat.isDestroyed()) {
            LoadingDialog.show(activityCompat.getSupportFragmentManager()).canCancel(cancelable);
        }
    }

    @Override
    public void showLoading(FragmentManager fragmentManager, boolean cancelable) {
        LoadingDialog.show(fragmentManager).canCancel(cancelable);
    }

    @Override
    public long getUserId() {
        return UserSession.getInstance().getUserInfo().userid;
    }

    @Override
    public void releaseGameView(AppCompatActivity activity) {
        ThirdGameManager.getInstance().release(activity);
    }

    /**
     * Sends the message with channel type 3 for P2P and 1 otherwise. The callback gets (true,
     * data) only when the reply carries data, and (false, null) on failure; a successful reply
     * without data reports nothing.
     */
    @Override
    public void sendImMessage(boolean p2p, String channelId, int messageType, String content, File file, final UploadCallback callback) {
        ApiClient.getService().sendImMessage(channelId, messageType, p2p ? 3 : 1, content, file).compose(XApi.<BaseModel<ImSendResult>>getApiTransformer()).compose(XApi.getScheduler()).compose(RxLifecycleAndroid.<BaseModel<ImSendResult>>bindActivity(BehaviorSubject.create())).subscribe(new ApiSubscriber<BaseModel<ImSendResult>>() {
            public void onNext(BaseModel<ImSendResult> roomUserBaseModels) {
                if (roomUserBaseModels != null && roomUserBaseModels.data != null && callback != null) {
                    callback.onResult(true, roomUserBaseModels.data);
                }
            }

            protected void onFail(NetError netError) {
                if (callback != null) {
                    callback.onResult(false, null);
                }

            }
        });
    }

    /**
     * Reports true each time the open dialog fires its callback. The package value it passes back
     * is ignored.
     */
    @Override
    public void showRedPackage(Activity activity, RedPackageInfoBean redPackageInfoBean, final Callback<Boolean> callback) {
        RedPacketOpenDialog redPacketOpenDialog = new RedPacketOpenDialog(activity);
        redPacketOpenDialog.setCallback(new Callback<RedPackageInfoBean>() {

            @Override
            public void onCallBack(RedPackageInfoBean redPackageInfoBean) {
                if (callback != null) {
                    callback.onCallBack(true);
                }
            }
        });
        // The package is bound with false as the second argument.
        redPacketOpenDialog.bindPackage(redPackageInfoBean, false);
    }


    @Override
    public void logEvent(String eventName) {
    }

    /**
     * Returns the single instance held by InstanceHolder; the private constructor keeps other code
     * from making more.
     */
    public static ChatBridge getInstance() {
        return InstanceHolder.instance;
    }

    private ChatBridge() {
    }


    @Override
    public void openFeedback(Context context) {
        Router.newIntent(context).to(FeedbackActivity.class).launch();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PayHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void playSound(String path, boolean loop) {
        SoundPlayer.getInstance().play(path, loop);
    }

    /**
     * Reports true on any successful reply, whatever its body, and false on failure.
     */
    @Override
    public void requestAction(String sessionId, int action, final Callback<Boolean> callback) {
        ApiClient.getService().requestAction(sessionId, action).compose(XApi.<BaseModel<Object>>getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubscriber<BaseModel<Object>>() {
            @Override
            public void onNext(BaseModel roomUserBaseModels) {
                if (callback != null) {
                    callback.onCallBack(true);
                }
            }

            @Override
            protected void onFail(NetError netError) {
                if (callback != null) {
                    callback.onCallBack(false);
                }
            }
        });
    }

    /**
     * Passes no EnterRoomEvent, so the room screen opens without one.
     */
    @Override
    public void enterRoomWithPassword(String roomId, String password) {
        this.enterRoom(roomId, password, null);
    }

    /**
     * isFriend is the current state: true deletes the friend and reports false, and false applies
     * with the given source and reports true. A failed apply reports false, while a failed delete
     * reports nothing.
     */
    @Override
    public void setFriend(Activity activity, long userId, int from, boolean isFriend, final Callback<Boolean> callback) {
        if (isFriend) {
            ApiClient.getService().deleteFriend(userId).compose(XApi.<BaseModel<Object>>getApiTransformer()).compose(XApi.getScheduler()).compose(RxLifecycleAndroid.<BaseModel<Object>>bindActivity(BehaviorSubject.create())).subscribe(new ApiSubscriber<BaseModel<Object>>() {
                @Override
                public void onNext(BaseModel<Object> roomUserBaseModels) {
                    if (callback != null) {
                        callback.onCallBack(false);
                    }
                }

                @Override
                protected void onFail(NetError netError) {
                }
            });
        } else {
            // The request carries the literal "{}" as its extra payload.
            ApiClient.getService().applyFriend(userId, from, "{}").compose(XApi.<BaseModel<Object>>getApiTransformer()).compose(XApi.getScheduler()).compose(RxLifecycleAndroid.<BaseModel<Object>>bindActivity(BehaviorSubject.create())).subscribe(new ApiSubscriber<BaseModel<Object>>() {
                @Override
                public void onNext(BaseModel<Object> roomUserBaseModels) {
                    if (callback != null) {
                        callback.onCallBack(true);
                    }
                }

                @Override
                protected void onFail(NetError netError) {
                    if (callback != null) {
                        callback.onCallBack(false);
                    }
                }
            });
        }
    }

    @Override
    public void initIm(boolean p2p, final String sessionId, int msgNum, int open, final Callback<ImInitResult> callback) {
        // The P2P path uses only sessionId. msgNum and open are sent only for rooms. Failures
        // never reach the callback.
        if (p2p) {
            ApiClient.getService().initGroupIm(sessionId).compose(XApi.<BaseModel<ImInitResult>>getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubscriber<BaseModel<ImInitResult>>() {
                @Override
                public void onNext(BaseModel<ImInitResult> roomUserBaseModels) {
                    if (roomUserBaseModels != null && roomUserBaseModels.data != null && callback != null) {
                        callback.onCallBack(roomUserBaseModels.data);
                    }
                }

                @Override
                protected void onFail(NetError netError) {
                }
            });
        } else {
            ApiClient.getService().initUserIm(sessionId, msgNum, open).compose(XApi.<BaseModel<ImInitResult>>getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubscriber<BaseModel<ImInitResult>>() {
                @Override
                public void onNext(BaseModel<ImInitResult> roomUserBaseModels) {
                    if (roomUserBaseModels != null && roomUserBaseModels.data != null && callback != null) {
                        callback.onCallBack(roomUserBaseModels.data);
                    }
                }

                @Override
                protected void onFail(NetError netError) {
                }
            });
        }
    }

    /**
     * Plays without looping through SoundPlayer.
     */
    @Override
    public void playSoundById(Context context, int soundResId) {
        this.playMusicResource(context, soundResId, false);
    }

    /**
     * Goes through the cached SoundPool path, so repeated combos reuse one loaded sound.
     */
    @Override
    public void playComboSound(Context context, View targetView) {
        this.playSoundResource(context, R.raw.combo, targetView);
    }

    /**
     * Hands the resource and flag straight to SoundPlayer.
     */
    public void playMusicResource(Context context, int soundResId, boolean binClassLoader) {
        SoundPlayer.getInstance().play(context, soundResId, binClassLoader);
    }

    @Override
    public void playMusic(final String uri, int startMs, final boolean loop, final Callback<String> callback) {
        // The start position is set synchronously, before the load is scheduled on a background thread.
        MediaPlayerManager.getInstance().setStartPosition(startMs);
        // The Uri is parsed and playback started on a ThreadUtils worker, so a start-up error from
        // the player does not surface on the calling thread.
        ThreadUtils.execute(() -> playUri(uri, loop, callback));
    }

    @Override
    public void showNextBigGift() {
        BigGiftAnimManager.getInstance().showNext();
    }

    @Override
    public void hideBigGiftAnim() {
        BigGiftAnimManager.getInstance().hideAnimView();
    }

    /**
     * Hides windows from both AdDialogManager and AppEventHolder for the current activity, which
     * may be null.
     */
    @Override
    public void hideFloatingWindows() {
        AppCompatActivity activity = ActivityManager.getInstance().currentActivity();
        AdDialogManager.getInstance().hideAll(activity);
        AppEventHolder.getInstance().hideAll(activity);
    }

    /**
     * The JVM initializes this holder on the first getInstance call and does so once, which makes
     * the instance lazy and safe to create from any thread.
     */
    private static class InstanceHolder {
        static ChatBridge instance = new ChatBridge();
    }

    /**
     * Wraps the callback in UriCallback, so the caller hears about success only, as an empty
     * string.
     */
    private void playUri(String uri, boolean loop, Callback callback) {
        MediaPlayerManager.getInstance().play(App.getAppContext(), Uri.parse(uri), loop, new UriCallback(callback));
    }

    /**
     * Shared entry point for joining a room. An empty id asks the server for one first. If the id
     * matches the room RoomManager already holds, the room screen opens directly. Otherwise the
     * join runs through RoomManager.
     */
    private void enterRoom(String roomId, String password, final EnterRoomEvent enterRoomEvent) {
        if (TextUtils.isEmpty(roomId)) {
            final String roomPassword = password;
            // without a room id the server resolves the room first
            ApiClient.getService().enterRoom(roomId, password).compose(XApi.<BaseModel<EnterRoomResult>>getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubscriber<BaseModel<EnterRoomResult>>() {
                @Override
                public void onNext(BaseModel<EnterRoomResult> roomUserBaseModels) {
                    if (roomUserBaseModels != null && roomUserBaseModels.data != null) {
                        checkAndEnterRoom(roomUserBaseModels.data.roomid, roomPassword, enterRoomEvent);
                    }
                }
            });
        } else {
            String res = RoomManager.getInstance().getRoomId();
            // Already in this room: relaunch the screen without joining again.
            if (TextUtils.equals(res, roomId)) {
                Router.newIntent(App.getAppContext()).putParcelable("PARCELABLE1", enterRoomEvent).putString("ID", roomId).to(VoiceRoomActivity.class).launch();
            } else {
                // Marks a reconnect only when leaving another room. For example, current "100" and
                // target "200" set true, and no current room sets false.
                RoomManager.getInstance().setReconnecting(!TextUtils.isEmpty(res));
                this.checkAndEnterRoom(roomId, password, enterRoomEvent);
            }
        }
    }

    /**
     * RoomManager decides access and returns a Boolean, which is forwarded with the same room and
     * event.
     */
    private void checkAndEnterRoom(String roomId, String roomPassword, EnterRoomEvent enterRoomEvent) {
        RoomManager.getInstance().joinRoom(roomId, roomPassword, (Boolean isOffline) -> {
            this.onRoomAccessChecked(enterRoomEvent, roomId, isOffline);
        });
    }

    /**
     * A true value enters at once: ad and event windows are told first, then the room screen opens
     * from the app context. A false value shows a password prompt on a live current activity, and
     * with no live activity the entry stops silently.
     */
    private void onRoomAccessChecked(EnterRoomEvent event, String roomId, Boolean offline) {
        Activity activity = ActivityManager.getInstance().currentActivity();
        if (offline) {
            AdDialogManager.getInstance().onEnterRoom(activity);
            AppEventHolder.getInstance().onEnterRoom(activity);
            Router.newIntent(App.getAppContext())
                    .putParcelable("PARCELABLE1", event)
                    .putString("ID", roomId)
                    .to(VoiceRoomActivity.class)
                    .launch();
        } else if (activity != null && !activity.isDestroyed()) {
            RoomPasswordDialog dialog = new RoomPasswordDialog(activity);
            // The text from the prompt goes back into enterRoom as the password, so a rejected
            // password reaches this method again and prompts once more.
            dialog.setCallback2((String userId) -> {
                this.enterRoomAfterDialog(roomId, event, userId);
            });
            dialog.show();
        }
    }

    private void enterRoomAfterDialog(String roomId, EnterRoomEvent event, String userId) {
        this.enterRoom(roomId, userId, event);
    }

    /**
     * Plays at full volume on both channels, priority 1, no loop, normal rate. It runs only after
     * the pool is built, because it is posted from playSoundResource.
     */
    private void playSoundDelayed(int soundId) {
        this.soundPool.play(soundId, 1.0F, 1.0F, 1, 0, 1.0F);
    }

    /**
     * Same playback settings as playSoundDelayed, used for sounds loaded from files.
     */
    private void playSoundLoaded(int soundId) {
        this.soundPool.play(soundId, 1.0F, 1.0F, 1, 0, 1.0F);
    }

}
