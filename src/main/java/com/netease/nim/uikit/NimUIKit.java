/*
 * Static entry point to the chat UI kit. It holds the application context and the logged-in
 * account, logs in through the SDK's AuthService, and opens one-to-one or team chat screens. init
 * must run first, or getContext returns null.
 */
package com.netease.nim.uikit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.session.activity.BaseMessageActivity;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.session.activity.TeamMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public final class NimUIKit {
    private static Context context;
    private static String account;

    private NimUIKit() {
    }

    public static void init(Context ctx) {
        // Keeps the application context, so no activity is held in a static field.
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void setAccount(String acc) {
        account = acc;
    }

    public static String getAccount() {
        return account;
    }

    /** Logs in to the IM service; on success the account becomes the kit's own account. */
    public static void doLogin(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                // The account is stored before the caller hears of the success, so getAccount is
                // already current in its callback.
                setAccount(param.getAccount());
                // The callback may be null, and every result is then dropped.
                if (callback != null) {
                    callback.onSuccess(param);
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onException(exception);
                }
            }
        });
    }

    public static void startP2PSession(Context context, String account) {
        start(context, P2PMessageActivity.class, account);
    }

    public static void startTeamSession(Context context, String teamId) {
        start(context, TeamMessageActivity.class, teamId);
    }

    private static void start(Context context, Class<? extends Activity> target, String sessionId) {
        // A null context or a null or empty id opens nothing.
        if (context == null || sessionId == null || sessionId.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, target);
        // Both session types pass their id under the same extra.
        intent.putExtra(BaseMessageActivity.EXTRA_ACCOUNT, sessionId);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
