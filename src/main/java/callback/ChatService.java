/*
 * Declares what the chat module needs from the host app: playing music and sounds, showing dialogs
 * and loading indicators, entering rooms, sending IM messages, and reading the signed-in user's
 * id, nickname and avatar. Calls such as blocking a user, sending a room action, sending an IM
 * message or starting IM report back through a Callback or UploadCallback instead of a return
 * value, while the getters return their values directly.
 */
package callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import cn.droidlover.xdroidmvp.net.NetProvider;

import com.chat.common.bean.ImInitResult;
import com.chat.common.bean.Link;
import com.chat.common.bean.MsgUserAction;
import com.chat.common.bean.RedPackageInfoBean;
import com.chat.common.bean.event.EnterRoomEvent;

import java.io.File;

/**
 * What the common module asks of the app (ChatServiceProxy's delegate, served by app.bridge.ChatBridge).
 */
public interface ChatService {
    boolean isGameOpen();
    int getStatus();
    /**
     * Two playMusic overloads exist: this one takes only a path and a loop flag, and the one
     * further down also takes a start position and a Callback<String>.
     */
    void playMusic(String path, boolean loop);
    void playSoundFile(Context context, String filePath, View targetView);
    void requestStoragePermission(Activity activity, Callback<Boolean> callback);
    boolean isSelf(long userId);
    void stopMusic();
    void openLink(Context context, Link link);
    void clearImageCache();
    void showBlindGiftDialog(Activity activity, int giftId);
    void sendDailyStatus(int status);
    int getBottomInset();
    void showFloatingMenu();
    void loadTaskDialog(boolean refreshOnly);
    String getNickname();
    String getAvatarUrl();
    void dismissLoading(FragmentManager fragmentManager);
    void openUserInfo(Context context, String userId);
    int getMusicPosition();
    void showTip(String tip);
    void setUserBlocked(Activity activity, long userId, boolean isBlocked, Callback<Boolean> callback);
    void sendRoomAction(int action, String channelId, int value, Callback<Boolean> callback);
    NetProvider getNetProvider();
    void showUserActionMenu(Activity activity, String channelId, String param, String userId, Callback<MsgUserAction> callback);
    void showRedPacketSendDialog(Activity activity, int type, String remark);
    void showReportDialog(Activity activity, long userId);
    void enterRoomById(String roomId, EnterRoomEvent enterRoomEvent);
    void dismissActivityLoading();
    void showLoadingOnActivity(boolean cancelable);
    void showLoading(FragmentManager fragmentManager, boolean cancelable);
    long getUserId();
    void releaseGameView(AppCompatActivity activity);
    /**
     * Takes both text content and a File; the outcome arrives through UploadCallback as a success
     * flag plus an ImSendResult.
     */
    void sendImMessage(boolean p2p, String channelId, int messageType, String content, File file, UploadCallback callback);
    void showRedPackage(Activity activity, RedPackageInfoBean redPackageInfoBean, Callback<Boolean> callback);
    void logEvent(String eventName);
    void openFeedback(Context context);
    /**
     * Lets the module pass activity results on to the host; the parameters match
     * Activity.onActivityResult.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void playSound(String path, boolean loop);
    void requestAction(String sessionId, int action, Callback<Boolean> callback);
    void enterRoomWithPassword(String roomId, String password);
    void setFriend(Activity activity, long userId, int from, boolean isFriend, Callback<Boolean> callback);
    /**
     * Delivers an ImInitResult through the callback rather than returning it, so callers continue
     * inside onCallBack.
     */
    void initIm(boolean p2p, String sessionId, int msgNum, int open, Callback<ImInitResult> callback);
    void playSoundById(Context context, int soundResId);
    void playComboSound(Context context, View targetView);
    void playMusic(String uri, int startMs, boolean loop, Callback<String> callback);
    void showNextBigGift();
    void hideBigGiftAnim();
    void hideFloatingWindows();
}
