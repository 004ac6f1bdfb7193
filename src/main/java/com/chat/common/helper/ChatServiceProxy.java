package com.chat.common.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import cn.droidlover.xdroidmvp.mvp.IPresent;
import cn.droidlover.xdroidmvp.net.NetProvider;

import com.chat.common.bean.ImInitResult;
import com.chat.common.bean.Link;
import com.chat.common.bean.MsgUserAction;
import com.chat.common.bean.RedPackageInfoBean;
import com.chat.common.bean.event.EnterRoomEvent;
import com.google.gson.Gson;

import java.io.File;

import callback.Callback;
import callback.ChatService;
import callback.UploadCallback;

/**
 * 聊天服务代理：封装 ChatService 的静态委托与 Gson 单例。
 */
public class ChatServiceProxy {

	/**
	 * Every method checks this for null first. With no delegate, calls do nothing and getters
	 * return fixed defaults: 0, an empty string, null, false, or 1 for the status code.
	 */
	private static ChatService delegate;
	private static Gson gson;

	/**
	 * Only the first non-null delegate is kept, and later calls are ignored. Passing null leaves
	 * the slot open for a later call.
	 */
	public static void setDelegate(ChatService chatService) {
		if (delegate == null) {
			delegate = chatService;
		}
	}

	/**
	 * True only when a delegate is set and that delegate also reports itself available.
	 */
	public static boolean isAvailable() {
		return delegate != null && delegate.isGameOpen();
	}

	/**
	 * Created on first use and then reused, including by toJsonString.
	 */
	public static Gson getGson() {
		if (gson == null) {
			gson = new Gson();
		}
		return gson;
	}

	public static void init(Context context) {
		if (delegate != null) {
			delegate.openFeedback(context);
		}
	}

	public static int getUnreadCount() {
		return delegate != null ? delegate.getBottomInset() : 0;
	}

	public static void setFlag(String flag, boolean flagOn) {
		if (delegate != null) {
			delegate.playMusic(flag, flagOn);
		}
	}

	public static void release() {
		if (delegate != null) {
			delegate.hideFloatingWindows();
		}
	}

	public static int getLevel() {
		return delegate != null ? delegate.getMusicPosition() : 0;
	}

	public static void login(Context context, String token) {
		if (delegate != null) {
			delegate.openUserInfo(context, token);
		}
	}

	/**
	 * Here and in every other method taking a callback, the callback is never invoked when no
	 * delegate is set. Callers waiting on it get no answer.
	 */
	public static void checkLogin(Activity activity, Callback<Boolean> callback) {
		if (delegate != null) {
			delegate.requestStoragePermission(activity, callback);
		}
	}

	public static <P extends IPresent<?>> void joinGroup(String channelId) {
		if (delegate != null) {
			delegate.logEvent(channelId);
		}
	}

	public static void joinRoom(Activity activity, long roomId) {
		if (delegate != null) {
			delegate.showReportDialog(activity, roomId);
		}
	}

	public static void sendGift(int roomId, String toUserId, int giftId, Callback<Boolean> callback) {
		if (delegate != null) {
			delegate.sendRoomAction(roomId, toUserId, giftId, callback);
		}
	}

	public static void uploadFile(boolean closable, String from, int roomId, String sendTo, File file, UploadCallback callback) {
		if (delegate != null) {
			delegate.sendImMessage(closable, from, roomId, sendTo, file, callback);
		}
	}

	/**
	 * Returns null when no delegate is set, so callers must check before using the provider.
	 */
	public static NetProvider getNetProvider() {
		return delegate != null ? delegate.getNetProvider() : null;
	}

	public static void checkPermission(Activity activity, long trial, boolean forceActivity, Callback<Boolean> callback) {
		if (delegate != null) {
			delegate.setUserBlocked(activity, trial, forceActivity, callback);
		}
	}

	public static void startAction(Activity activity, int type, String otherInfo) {
		if (delegate != null) {
			delegate.showRedPacketSendDialog(activity, type, otherInfo);
		}
	}

	public static boolean checkRoom(long roomId) {
		return delegate != null && delegate.isSelf(roomId);
	}

	public static void requestInit(boolean saveShowSetting, String vendor, int delay, int type, Callback<ImInitResult> callback) {
		if (delegate != null) {
			delegate.initIm(saveShowSetting, vendor, delay, type, callback);
		}
	}

	public static void openPage(Activity activity, int type) {
		if (delegate != null) {
			delegate.showBlindGiftDialog(activity, type);
		}
	}

	public static void requestData(String topic, int limit, boolean showLoading, Callback<String> callback) {
		if (delegate != null) {
			delegate.playMusic(topic, limit, showLoading, callback);
		}
	}

	public static void refreshData() {
		if (delegate != null) {
			delegate.showNextBigGift();
		}
	}

	public static void pause() {
		if (delegate != null) {
			delegate.showFloatingMenu();
		}
	}

	public static void connect() {
		if (delegate != null) {
			delegate.dismissActivityLoading();
		}
	}

	/**
	 * Returns an empty string rather than null when no delegate is set. getUserId follows the same
	 * rule.
	 */
	public static String getToken() {
		return delegate != null ? delegate.getAvatarUrl() : "";
	}

	public static String getUserId() {
		return delegate != null ? delegate.getNickname() : "";
	}

	public static long getServerTime() {
		return delegate != null ? delegate.getUserId() : 0;
	}

	public static void reset() {
		if (delegate != null) {
			delegate.hideBigGiftAnim();
		}
	}

	public static void showFragment(FragmentManager fm, boolean showUnread) {
		if (delegate != null) {
			delegate.showLoading(fm, showUnread);
		}
	}

	public static void showPopup(Context context, View anchor) {
		if (delegate != null) {
			delegate.playComboSound(context, anchor);
		}
	}

	public static void setStatus(int status) {
		if (delegate != null) {
			delegate.sendDailyStatus(status);
		}
	}

	/**
	 * Falls back to 1 when no delegate is set, unlike the other numeric getters, which fall back
	 * to 0.
	 */
	public static int getStatusCode() {
		return delegate != null ? delegate.getStatus() : 1;
	}

	public static void updateStatus(String status, boolean enable) {
		if (delegate != null) {
			delegate.playSound(status, enable);
		}
	}

	public static void setLoading(boolean loading) {
		if (delegate != null) {
			delegate.loadTaskDialog(loading);
		}
	}

	public static void destroy() {
		if (delegate != null) {
			delegate.stopMusic();
		}
	}

	public static void setSoundEnabled(boolean enabled) {
		if (delegate != null) {
			delegate.showLoadingOnActivity(enabled);
		}
	}

	public static void clearCache() {
		if (delegate != null) {
			delegate.clearImageCache();
		}
	}

	public static void queryBalance(String bussType, int bussId, Callback<Boolean> callback) {
		if (delegate != null) {
			delegate.requestAction(bussType, bussId, callback);
		}
	}

	public static void postEnterRoom(String programId, EnterRoomEvent event) {
		if (delegate != null) {
			delegate.enterRoomById(programId, event);
		}
	}

	public static void showMessage(String message) {
		if (delegate != null) {
			delegate.showTip(message);
		}
	}

	public static void saveSetting(String roomId, String password) {
		if (delegate != null) {
			delegate.enterRoomWithPassword(roomId, password);
		}
	}

	public static void showDialog(Context context, int level) {
		if (delegate != null) {
			delegate.playSoundById(context, level);
		}
	}

	public static void showSettings(FragmentManager fm) {
		if (delegate != null) {
			delegate.dismissLoading(fm);
		}
	}

	public static void showTip(Context context, String tip, View anchor) {
		if (delegate != null) {
			delegate.playSoundFile(context, tip, anchor);
		}
	}

	public static void openLink(Context context, Link link) {
		if (delegate != null) {
			delegate.openLink(context, link);
		}
	}

	public static void fetchUserAction(Activity activity, String chatRoom, String userId, String content, Callback<MsgUserAction> callback) {
		if (delegate != null) {
			delegate.showUserActionMenu(activity, chatRoom, userId, content, callback);
		}
	}

	public static void showUserCard(AppCompatActivity activity) {
		if (delegate != null) {
			delegate.releaseGameView(activity);
		}
	}

	/**
	 * Forwards to the delegate's onActivityResult. The result is dropped when no delegate is set.
	 */
	public static void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
		if (delegate != null) {
			delegate.onActivityResult(requestCode, resultCode, data);
		}
	}

	public static void openRedPacket(Activity activity, RedPackageInfoBean packageInfoBean, Callback<Boolean> callback) {
		if (delegate != null) {
			delegate.showRedPackage(activity, packageInfoBean, callback);
		}
	}

	public static void sendRedPacket(Activity activity, long yesterday, int amountMin, boolean customAmount, Callback<Boolean> callback) {
		if (delegate != null) {
			delegate.setFriend(activity, yesterday, amountMin, customAmount, callback);
		}
	}

	/**
	 * Unlike the delegate methods, this works even when no delegate is set.
	 */
	public static String toJsonString(Object object) {
		return getGson().toJson(object);
	}
}
