// Stand-in for Facebook login: no Facebook here, so each login ends cancelled (on the main thread, as the login screen
// would return) unless a test's own setNextToken call gave the token of the next login.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private static String nextToken;

    private final Map<CallbackManager, FacebookCallback<LoginResult>> callbacks = new LinkedHashMap<>();
    private AccessToken current;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public static synchronized void setNextToken(String token) {
        nextToken = token;
    }

    public synchronized void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbacks.put(callbackManager, callback);
    }

    public synchronized void unregisterCallback(CallbackManager callbackManager) {
        callbacks.remove(callbackManager);
    }

    /**
     * The activity and permissions are ignored, and every registered callback is called directly,
     * while the SDK returns the result through the CallbackManager's onActivityResult.
     */
    public void logIn(Activity activity, Collection<String> permissions) {
        String token;
        synchronized (LoginManager.class) {
            token = nextToken;
            nextToken = null;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            FacebookCallback<LoginResult>[] targets;
            synchronized (this) {
                if (token != null) {
                    current = new AccessToken(token);
                }
                targets = callbacks.values().toArray(new FacebookCallback[0]);
            }
            for (FacebookCallback<LoginResult> callback : targets) {
                if (token == null) {
                    callback.onCancel();
                } else {
                    callback.onSuccess(new LoginResult(current));
                }
            }
        });
    }

    public synchronized void logOut() {
        // The SDK's logOut also clears the current AccessToken and Profile.
        current = null;
    }
}
