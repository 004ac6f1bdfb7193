package bridge;

import android.app.Activity;

import cn.droidlover.xdroidmvp.util.ActivityManager;

import com.chat.rooka.ui.activity.MainActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * App-wide IM hooks: a change of the recent sessions (a delivered message, a cleared unread
 * count) updates the unread badge of the main screen.
 */
public final class ImHelper {
    private static final Observer<List<RecentContact>> CONTACT_OBSERVER = contacts -> {
        Activity top = ActivityManager.getInstance().currentActivity();
        if (top instanceof MainActivity && !top.isFinishing()) {
            ((MainActivity) top).updateUnreadMsg();
        }
    };

    private ImHelper() {
    }

    public static void init() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(CONTACT_OBSERVER, true);
    }
}
