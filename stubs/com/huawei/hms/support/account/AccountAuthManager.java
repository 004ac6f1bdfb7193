// Stand-in for Huawei Account sign-in: no account service here, so the sign-in screen comes back cancelled unless a
// test's own setNextIdToken call gave the token of the next sign-in.
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;

public class AccountAuthManager {
    public static final int SIGN_IN_CANCELLED = 2012;

    private static String nextIdToken;

    public static synchronized void setNextIdToken(String idToken) {
        nextIdToken = idToken;
    }

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return () -> new Intent("com.huawei.hms.account.signIn");
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        String token;
        synchronized (AccountAuthManager.class) {
            token = nextIdToken;
            nextIdToken = null;
        }
        if (token == null) {
            return Task.forException(new ApiException(new Status(SIGN_IN_CANCELLED, "sign in cancelled")));
        }
        return Task.forResult(new AuthAccount(token));
    }
}
