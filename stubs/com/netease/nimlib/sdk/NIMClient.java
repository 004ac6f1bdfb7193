// Stand-in for the NetEase NIM SDK's entry point: in-memory, no network (com.netease.nimlib.local holds the state).
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.local.LocalIm;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {
    private static Context context;
    private static SDKOptions options;
    private static boolean notificationEnabled = true;

    public static void init(Context ctx, LoginInfo loginInfo, SDKOptions sdkOptions) {
        context = ctx == null ? null : ctx.getApplicationContext();
        options = sdkOptions == null ? new SDKOptions() : sdkOptions;
        LocalIm.INSTANCE.start(loginInfo);
    }

    /**
     * Unlike the real NIMClient, this throws IllegalArgumentException for any service interface
     * that LocalIm does not implement.
     */
    public static <T> T getService(Class<T> clazz) {
        if (clazz.isInstance(LocalIm.INSTANCE)) {
            return clazz.cast(LocalIm.INSTANCE);
        }
        throw new IllegalArgumentException("no such NIM service: " + clazz.getName());
    }

    public static void toggleNotification(boolean on) {
        notificationEnabled = on;
    }

    public static boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    public static StatusCode getStatus() {
        return LocalIm.INSTANCE.getStatus();
    }

    public static Context getContext() {
        return context;
    }

    public static SDKOptions getOptions() {
        return options;
    }
}
