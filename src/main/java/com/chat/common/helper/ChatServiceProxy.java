/*
 * Routes chat features through one static ChatService delegate and keeps a lazily built shared
 * Gson. setDelegate must run before any forwarding method has an effect. Until then every void
 * method does nothing, and each getter returns a fixed fallback (false, 0, 1, null or an empty
 * string). Once a non-null delegate is stored, this class offers no way to replace it. Callbacks
 * are passed on unchanged, so with no delegate they are never invoked.
 */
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
	 * Stored by setDelegate and read by every forwarding method, each of which checks it for null
	 * before calling through.
	 */
	private static ChatService delegate;
	/**
	 * Built on the first getGson call and reused afterwards, including by toJsonString.
	 */
	private static Gson gson;

	public static void setDelegate(ChatService chatService) {
		// Only the first non-null chatService is kept and later calls are ignored; a null argument
		// leaves the field empty, so a later call can still fill it.
		if (delegate == null) {
			delegate = chatService;
		}
	}

	public static boolean isAvailable() {
		// False both when no delegate is set and when the delegate reports the game as not open.
		return delegate != null && delegate.isGameOpen();
	}

	public static Gson getGson() {
		if (gson == null) {
			gson = new Gson();
		}
		return gson;
	}

	public static void openFeedback(Context context) {
		if (delegate != null) {
			delegate.openFeedback(context);
		}
	}

	public static int getBottomInset() {
		// Falls back to 0 without a delegate; getMusicPosition and getUserId use the same
		// fallback.
		return delegate != null ? delegate.getBottomInset() : 0;
	}

	public static void playMusic(String path, boolean loop) {
		if (delegate != null) {
			delegate.playMusic(path, loop);
		}
	}

	public static void hideFloatingWindows() {
		if (delegate != null) {
			delegate.hideFloatingWindows();
		}
	}

	public static int getMusicPosition() {
		return delegate != null ? delegate.getMusicPosition() : 0;
	}

	public static void openUserInfo(Context context, String userId) {
		if (delegate != null) {
			delegate.openUserInfo(context, userId);
		}
	}

	public static void requestStoragePermission(Activity activity, Callback<Boolean> callback) {
		if (delegate != null) {
			// With no delegate the callback is never called, so a caller that waits on it waits
			// forever; this holds for every Callback and UploadCallback parameter here.
			delegate.requestStoragePermission(activity, callback);
		}
	}

	public static <P extends IPresent<?>> void logEvent(String eventName) {
		if (delegate != null) {
			delegate.logEvent(eventName);
		}
	}

	public static void showReportDialog(Activity activity, long userId) {
		if (delegate != null) {
			delegate.showReportDialog(activity, userId);
		}
	}

	public static void sendRoomAction(int action, String channelId, int value, Callback<Boolean> callback) {
		if (delegate != null) {
			delegate.sendRoomAction(action, channelId, value, callback);
		}
	}

	public static void sendImMessage(boolean p2p, String channelId, int messageType, String content, File file, UploadCallback callback) {
		if (delegate != null) {
			delegate.sendImMessage(p2p, channelId, messageType, content, file, callback);
		}
	}

	public static NetProvider getNetProvider() {
		// Returns null rather than a default provider when no delegate is set, so callers must
		// check the result.
		return delegate != null ? delegate.getNetProvider() : null;
	}

	public static void toggleBlock(Activity activity, long userId, boolean isBlocked, Callback<Boolean> callback) {
		if (delegate != null) {
			// Forwards to setUserBlocked; isBlocked is passed as given and is not inverted here,
			// despite the toggle name.
			delegate.setUserBlocked(activity, userId, isBlocked, callback);
		}
	}

	public static void startAction(Activity activity, int type, String otherInfo) {
		if (delegate != null) {
			// Forwards to showRedPacketSendDialog with type and otherInfo unchanged.
			delegate.showRedPacketSendDialog(activity, type, otherInfo);
		}
	}

	public static boolean isSelf(long userId) {
		// Without a delegate no id counts as the current user, not even the 0 that getUserId
		// returns.
		return delegate != null && delegate.isSelf(userId);
	}

	public static void initIm(boolean p2p, String sessionId, int msgNum, int open, Callback<ImInitResult> callback) {
		if (delegate != null) {
			delegate.initIm(p2p, sessionId, msgNum, open, callback);
		}
	}

	public static void showBlindGift(Activity activity, int giftId) {
		if (delegate != null) {
			delegate.showBlindGiftDialog(activity, giftId);
		}
	}

	public static void playMusic(String path, int startMs, boolean loop, Callback<String> callback) {
		if (delegate != null) {
			// Differs from the two-argument playMusic by passing a start offset in milliseconds
			// and a Callback as well.
			delegate.playMusic(path, startMs, loop, callback);
		}
	}

	public static void showNextBigGift() {
		if (delegate != null) {
			delegate.showNextBigGift();
		}
	}

	public static void showFloatingMenu() {
		if (delegate != null) {
			delegate.showFloatingMenu();
		}
	}

	public static void dismissActivityLoading() {
		if (delegate != null) {
			delegate.dismissActivityLoading();
		}
	}

	/**
	 * Returns an empty string rather than null when no delegate is set. getNickname follows the same
	 * rule.
	 */
	public static String getAvatarUrl() {
		return delegate != null ? delegate.getAvatarUrl() : "";
	}

	public static String getNickname() {
		return delegate != null ? delegate.getNickname() : "";
	}

	public static long getUserId() {
		return delegate != null ? delegate.getUserId() : 0;
	}

	public static void hideBigGiftAnim() {
		if (delegate != null) {
			delegate.hideBigGiftAnim();
		}
	}

	public static void showLoading(FragmentManager fm, boolean cancelable) {
		if (delegate != null) {
			delegate.showLoading(fm, cancelable);
		}
	}

	public static void playComboSound(Context context, View targetView) {
		if (delegate != null) {
			delegate.playComboSound(context, targetView);
		}
	}

	public static void sendDailyStatus(int status) {
		if (delegate != null) {
			delegate.sendDailyStatus(status);
		}
	}

	public static int getStatusCode() {
		// Falls back to 1, not 0, so code reading this before setDelegate sees status 1.
		return delegate != null ? delegate.getStatus() : 1;
	}

	public static void playSound(String path, boolean loop) {
		if (delegate != null) {
			delegate.playSound(path, loop);
		}
	}

	public static void loadTaskDialog(boolean refreshOnly) {
		if (delegate != null) {
			delegate.loadTaskDialog(refreshOnly);
		}
	}

	public static void stopMusic() {
		if (delegate != null) {
			delegate.stopMusic();
		}
	}

	public static void showLoadingOnActivity(boolean cancelable) {
		if (delegate != null) {
			delegate.showLoadingOnActivity(cancelable);
		}
	}

	public static void clearCache() {
		if (delegate != null) {
			// Forwards to the delegate's clearImageCache.
			delegate.clearImageCache();
		}
	}

	public static void processLoverRequest(String payId, int status, Callback<Boolean> callback) {
		if (delegate != null) {
			// Forwards payId and status to the delegate's requestAction.
			delegate.requestAction(payId, status, callback);
		}
	}

	public static void postEnterRoom(String programId, EnterRoomEvent event) {
		if (delegate != null) {
			// Forwards to enterRoomById with the id and event unchanged.
			delegate.enterRoomById(programId, event);
		}
	}

	public static void showMessage(String message) {
		if (delegate != null) {
			// Forwards to the delegate's showTip.
			delegate.showTip(message);
		}
	}

	public static void enterRoomWithPassword(String roomId, String password) {
		if (delegate != null) {
			delegate.enterRoomWithPassword(roomId, password);
		}
	}

	public static void playSound(Context context, int soundResId) {
		if (delegate != null) {
			// Overload taking a resource id; it forwards to playSoundById, not to the path-based
			// playSound.
			delegate.playSoundById(context, soundResId);
		}
	}

	public static void dismissLoading(FragmentManager fm) {
		if (delegate != null) {
			delegate.dismissLoading(fm);
		}
	}

	public static void playSoundFile(Context context, String filePath, View targetView) {
		if (delegate != null) {
			delegate.playSoundFile(context, filePath, targetView);
		}
	}

	public static void openLink(Context context, Link link) {
		if (delegate != null) {
			delegate.openLink(context, link);
		}
	}

	public static void fetchUserAction(Activity activity, String chatRoom, String userId, String content, Callback<MsgUserAction> callback) {
		if (delegate != null) {
			// Forwards to showUserActionMenu; the chosen action comes back through the callback.
			delegate.showUserActionMenu(activity, chatRoom, userId, content, callback);
		}
	}

	public static void releaseGameView(AppCompatActivity activity) {
		if (delegate != null) {
			delegate.releaseGameView(activity);
		}
	}

	public static void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
		if (delegate != null) {
			// The request code, result code and Intent are passed on unchanged to the delegate's
			// onActivityResult.
			delegate.onActivityResult(requestCode, resultCode, data);
		}
	}

	public static void openRedPacket(Activity activity, RedPackageInfoBean packageInfoBean, Callback<Boolean> callback) {
		if (delegate != null) {
			// Forwards to the delegate's showRedPackage.
			delegate.showRedPackage(activity, packageInfoBean, callback);
		}
	}

	public static void toggleFriend(Activity activity, long userId, int from, boolean isFriend, Callback<Boolean> callback) {
		if (delegate != null) {
			// Forwards to setFriend with from and isFriend as given.
			delegate.setFriend(activity, userId, from, isFriend, callback);
		}
	}

	public static String toJsonString(Object object) {
		// Depends only on the shared Gson, so it works even before setDelegate; Gson turns a null
		// object into the text null.
		return getGson().toJson(object);
	}
}
