/*
 * Runs the app's third-party sign-in flows (Google through Credential Manager, Huawei account
 * auth, Facebook LoginManager) and Facebook link sharing. Each login reports a single string to
 * LoginCallback: a token on success, or "" on cancel or failure. Google takes its callback per
 * call. Huawei and Facebook keep it in the shared callback field, which is cleared after their
 * results. Results for those two come back through onActivityResult, so the host activity must
 * forward its results here, and a Facebook login needs facebookLoginInit before loginWithFacebook.
 */
package app.bridge;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.Credential;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.GetCredentialException;

import cn.droidlover.xdroidmvp.log.XLog;

import com.chat.rooka.App;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.feature.result.AbstractAuthAccount;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.brimeto.NetworkAccessControl;

import app.util.ToastHelper;

public class LoginHelper {
    private LoginHelper() {
    }

    /**
     * Created lazily on first getInstance and kept for the life of the process.
     */
    private static LoginHelper instance;

    /**
     * Credential Manager delivers its results on this single worker thread, so Google outcomes
     * reach LoginCallback off the main thread.
     */
    private static final ExecutorService credentialExecutor = Executors.newSingleThreadExecutor();

    public static LoginHelper getInstance() {
        if (instance == null) {
            instance = new LoginHelper();
        }
        return instance;
    }

    /**
     * Clears stored credential state after a Google attempt; both the result and the error are
     * ignored.
     */
    private void clearCredentialState(Activity activity) {
        CredentialManager.Companion.create(activity).clearCredentialStateAsync(new ClearCredentialStateRequest(),
                new CancellationSignal(), credentialExecutor,
                new CredentialManagerCallback<Void, ClearCredentialException>() {
                    @Override
                    public void onResult(Void unused) {
                    }

                    @Override
                    public void onError(@NonNull ClearCredentialException e) {
                    }
                });
    }


    /**
     * Uses appId as the server client id, so the returned ID token is issued for that id. Every
     * path ends by calling back exactly once with either a token or "".
     */
    public void loginWithGoogle(Activity activity, String appId, LoginCallback callback) {

        // Not filtering by authorized accounts offers every Google account on the device, and
        // auto-select allows a sign-in without a prompt when it applies.
        GetGoogleIdOption googleIdOption = new GetGoogleIdOption.Builder()
                .setAutoSelectEnabled(true)
                .setFilterByAuthorizedAccounts(false)
                .setServerClientId(appId)
                .build();
        GetCredentialRequest request = new GetCredentialRequest.Builder()
                .addCredentialOption(googleIdOption)
                .build();
        CancellationSignal signal = new CancellationSignal();
        // Runs only if this signal is cancelled, and then reports "" as a failure.
        signal.setOnCancelListener(() -> {
            if (null != callback) {
                callback.onResult("");
            }
            XLog.d("LoginHelper", "onResult Google login cancelled");
        });
        CredentialManager.Companion.create(activity)
                .getCredentialAsync(activity, request, signal, credentialExecutor,

                        new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
                            @Override
                            public void onResult(GetCredentialResponse getCredentialResponse) {
                                XLog.d("LoginHelper", "onResult  GetCredentialResponse response ");
                                Credential credential = getCredentialResponse.getCredential();
                                // Only a custom credential of the Google ID token type yields a
                                // token. Any other credential type drops through and reports "".
                                if (credential instanceof CustomCredential) {
                                    CustomCredential customCredential = (CustomCredential) credential;
                                    if (GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL.equals(customCredential.getType())) {
                                        GoogleIdTokenCredential googleIdTokenCredential = GoogleIdTokenCredential.createFrom(customCredential.getData());
                                        if (null != callback) {
                                            callback.onResult(googleIdTokenCredential.getIdToken());
                                            clearCredentialState(activity);
                                            return;
                                        }
                                    }

                                }
                                // Also reached when the token was parsed but the callback is null;
                                // in that case nothing is reported and the state is still cleared.
                                if (null != callback) {
                                    callback.onResult("");
                                }
                                clearCredentialState(activity);
                            }

                            @Override
                            public void onError(@NonNull GetCredentialException e) {
                                XLog.d("LoginHelper", "onResult Google login failed");
                                if (null != callback) {
                                    callback.onResult("");
                                }
                                clearCredentialState(activity);
                            }
                        });
    }

    /**
     * Pending callback for Huawei and Facebook. A newer login overwrites it, so only the most
     * recent caller gets a result.
     */
    private LoginCallback callback;

    /**
     * Starts the Huawei sign-in activity and asks for an ID token. The result arrives later in
     * onActivityResult.
     */
    public void loginWithHuawei(Activity context, LoginCallback callback) {

        this.callback = callback;
        // Network access is enabled only when the INTERNET permission is granted; otherwise the
        // flag is left unchanged.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {
            NetworkAccessControl.getInstance().setAccessNetworkEnabled(true);
        }
        AccountAuthParams authParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setIdToken()
                .createParams();
        AccountAuthService service = AccountAuthManager.getService(context, authParams);
        Intent signInIntent = service.getSignInIntent();
        // the result comes back through onActivityResult with request code 1012
        context.startActivityForResult(signInIntent, 1012);

    }

    /**
     * Registers with the shared CallbackManager. onActivityResult feeds it, and it turns the login
     * result into a single callback.
     */
    private void registerFacebookCallback() {
        LoginManager.getInstance().registerCallback(obtainCallbackManager(), new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                if (null != loginResult) {
                    if (null != callback) {
                        // Passes the Facebook access token string; the Google and Huawei flows
                        // pass an ID token.
                        callback.onResult(loginResult.getAccessToken().getToken());
                    }
                    // After a success the callback is unregistered and the SDK session is logged
                    // out, so a later Facebook login needs facebookLoginInit again to register a
                    // new callback.
                    LoginManager.getInstance().unregisterCallback(callbackManager);
                    LoginManager.getInstance().logOut();
                }
                callback = null;
            }

            @Override
            public void onCancel() {
                if (null != callback) {
                    callback.onResult("");
                }
                callback = null;

            }

            @Override
            public void onError(@NonNull FacebookException error) {
                error.fillInStackTrace();

                if (null != callback) {
                    callback.onResult("");
                }
                callback = null;

            }
        });
    }

    /**
     * Asks only for public_profile. The outcome goes to the callback that registerFacebookCallback
     * registered.
     */
    private void logInFacebook(Activity context) {
        List<String> permissions = new ArrayList<>();
        permissions.add("public_profile");
        LoginManager.getInstance().logIn(context, permissions);
    }

    private void logInFacebookAfterInit(Activity context) {
        logInFacebook(context);
    }

    private CallbackManager callbackManager;

    /**
     * Creates one CallbackManager and reuses it for both login and sharing, so onActivityResult
     * only has to forward to this one.
     */
    private CallbackManager obtainCallbackManager() {
        if (null == callbackManager) {
            callbackManager = CallbackManager.Factory.create();
        }
        return callbackManager;
    }

    /**
     * Stores the callback and registers the Facebook handler. If the SDK is not ready,
     * registration waits for the initialization to finish. Exceptions are swallowed, and in that
     * case no result is reported.
     */
    public void facebookLoginInit(LoginCallback loginCallback) {
        this.callback = loginCallback;
        try {
            if (FacebookSdk.isInitialized()) {
                registerFacebookCallback();
            } else {
                FacebookSdk.sdkInitialize(App.getAppContext().getApplicationContext(), this::registerFacebookCallback);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }

    }

    /**
     * Starts the Facebook login, first initializing the SDK with the application context when
     * needed.
     */
    public void loginWithFacebook(Activity activity) {
        try {
            if (FacebookSdk.isInitialized()) {
                logInFacebook(activity);
            } else {
                FacebookSdk.sdkInitialize(App.getAppContext().getApplicationContext(), () -> logInFacebookAfterInit(activity));
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }


    }

    public void shareLink(Activity activity, String contentUrl, String content) {
        // Returns without any feedback if the share dialog cannot show link content.
        if (!ShareDialog.canShow(ShareLinkContent.class)) {
            return;
        }
        // The share callback uses the same CallbackManager, so its result also arrives through
        // onActivityResult. Only success shows a toast, on the UI thread; cancel and error are
        // ignored.
        FacebookDialogBase shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(obtainCallbackManager(), new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                activity.runOnUiThread(() -> showShareSuccess(activity));

            }

            private static void showShareSuccess(Activity activity) {
                ToastHelper.showToast(activity, "share successfully");
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(@NonNull FacebookException error) {

            }
        });
        ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(contentUrl))
                .setQuote(content)
                .build();
        shareDialog.show(shareLinkContent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Facebook CallbackManager first, which handles its own request
        // codes, before the Huawei code is checked.
        if (null != callbackManager) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        // Matches the code used in loginWithHuawei. On success the ID token is sent, otherwise "",
        // and the callback is then cleared.
        if (requestCode == 1012) {
            Task<AuthAccount> parseAuthResult = AccountAuthManager.parseAuthResultFromIntent(data);
            if (parseAuthResult.isSuccessful()) {
                AbstractAuthAccount result = parseAuthResult.getResult();
                if (null != callback) callback.onResult(result.getIdToken());

            } else {
                if (null != callback) callback.onResult("");
            }
            callback = null;
        }
    }

    /**
     * Drops the pending callback so that a result arriving later is not delivered.
     */
    public void clearCallback() {
        callback = null;
    }

    /**
     * Receives a token string on success or "" on failure or cancel; for Facebook it is an access
     * token.
     */
    public interface LoginCallback {
        void onResult(String idToken);
    }


}
