/*
 * Keeps the signed-in user's session as one lazily created instance, mirroring the tokens, user
 * and room info, saved accounts and several flags into SharedPref so they survive restarts.
 * saveLoginResult stores a login, starts the NIM IM login, opens the main or profile-completion
 * screen and moves the account to the front of the saved list. logout2 does the reverse: it
 * releases managers, resets the fields, clears the persisted copies and routes back to a login
 * screen. Static helpers build the common request parameters, the signature and the socket URI
 * from device data, language and the stored token. Notice-count, room and flag listeners are
 * pushed the current value when they register and again on each update.
 */
package app.session;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.helper.LanguageChangeHelper;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.util.ActivityManager;

import com.chat.common.bean.AppInitResult;
import com.chat.common.bean.InfoCenterResult;
import com.chat.common.bean.LanguageBean;
import com.chat.common.bean.LoginResult;
import com.chat.common.bean.RoomInfoBean;
import com.chat.common.bean.UserInfoBean;
import com.chat.common.helper.AuditHelper;
import com.chat.rooka.App;
import com.chat.rooka.ui.activity.CompleteInfoActivity;
import com.chat.rooka.ui.activity.LoginActivity;
import com.chat.rooka.ui.activity.LoginEmailActivity;
import com.chat.rooka.ui.activity.LoginNewActivity;
import com.chat.rooka.ui.activity.MainActivity;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.util.string.MD5;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import jni.JniUtil;

import json.JsonUtil;

import app.resource.AppConfigStore;
import app.resource.ResourceDownloader;
import app.api.ApiClient;
import app.util.AppUtils;
import app.util.ThreadUtils;
import app.bridge.BigGiftAnimManager;
import app.bridge.GameRoomManager;
import app.bridge.RoomManager;
import app.chat.net.MainSocketManager;
import media.MediaPlayerManager;

import callback.Callback;

public class UserSession {
    private static UserSession instance;
    /**
     * Set before a background fetch starts so repeated buildRequestParams calls start only one
     * fetch at a time; fetchAdvertisingId resets it when the returned id is empty so a later call
     * can retry.
     */
    private static volatile boolean adIdRequested;
    private SharedPref pref;
    /**
     * Read and written directly by other code; imLoggedIn is changed only from the asynchronous
     * NIM login callbacks, so it lags behind a login call.
     */
    public boolean loggedIn;
    public boolean imLoggedIn;
    private boolean emailLogin;
    private UserInfoBean userInfo;
    private RoomInfoBean roomInfo;
    private String token;
    private String imToken;
    private int mode;
    /**
     * Keyed by tag: registering again with the same tag replaces the earlier listener.
     */
    private Map<String, Callback<Integer>> dynamicListeners;
    private int dynamicNoticeCount;
    private boolean msgNotify;
    private boolean webViewCache;
    private Callback<RoomInfoBean> roomListener;
    private Callback<Boolean> boolListener;
    private boolean boolFlag;
    private String diyCountry;
    private Gson gson;
    private int friendNoticeCount;
    /**
     * Cleared by a successful saveLoginResult and exposed as 0 or 1 through getPending.
     */
    private boolean pending;
    private Callback<Integer> friendNoticeListener;
    /**
     * Loaded once from the "ACCOUNT_LIST_" JSON; saveLoginResult keeps the most recent login at
     * index 0.
     */
    private List<LoginResult> accountList;
    /**
     * Cached for the life of the process after the first lookup, including the "other" fallback,
     * because that value is non-empty too.
     */
    private static String networkCountry;
    /**
     * Written on a background thread by fetchAdvertisingId and read on the callers' threads by
     * buildRequestParams and getVerifyKey.
     */
    private static String advertisingId;

    /**
     * Defaults for a first run are: WebView cache on, message notifications on, logged out and no
     * custom country. restoreState then deserializes the saved user and room, and either can
     * remain null when nothing was stored.
     */
    private UserSession() {
        webViewCache = getPref().getBoolean("WEB_VIEW_CACHE", true);
        loggedIn = getPref().getBoolean("LOGIN", false);
        imLoggedIn = getPref().getBoolean("IM_LOGIN", false);
        msgNotify = getPref().getBoolean("OPEN_MSG_NOTIFY", true);
        diyCountry = getPref().getString("DIY_COUNTRY", "");
        restoreState();
    }

    /**
     * Runs through ThreadUtils.runInBackground because the Play services lookup blocks.
     */
    private static void fetchAdvertisingId() {
        try {
            advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(App.getAppContext()).getId();
            if (TextUtils.isEmpty(advertisingId)) {
                // allow another attempt later
                adIdRequested = false;
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Clears only the persisted room, user, login flag and both tokens; saveToken and saveImToken
     * also set the in-memory tokens to "". The account list is left alone, so goToLogin can still
     * offer the saved accounts.
     */
    private void clearSession() {
        getPref().putString("ROOM_INFO", "");
        getPref().putString("USER_INFO", "");
        getPref().putBoolean("LOGIN", false);
        saveToken("");
        saveImToken("");
    }

    /**
     * The NIM account is the user id written as a decimal string. The result arrives
     * asynchronously, and only the callbacks change imLoggedIn; the "IM_LOGIN" preference is not
     * written here.
     */
    private void loginIm(long userid, String token) {
        NimUIKit.doLogin(new LoginInfo(userid + "", token), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                XLog.d("NimUIKit", " success ：" + App.getGson().toJson(param));
                imLoggedIn = true;
            }

            @Override
            public void onFailed(int code) {
                XLog.d("NimUIKit", " fail ：" + code);
                imLoggedIn = false;
            }

            @Override
            public void onException(Throwable exception) {
                imLoggedIn = false;
                XLog.d("NimUIKit", " exception ：" + exception.getMessage());

            }
        });
    }

    /**
     * Goes through getAccountList so the list is loaded before it is written, then serializes the
     * whole list each time.
     */
    private void saveAccountList() {
        getPref().putString("ACCOUNT_LIST_", gson().toJson(getAccountList()));
    }

    /**
     * The constructor reads SharedPref through App.getAppContext, so the application context must
     * already exist on the first call.
     */
    public static UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    private void saveImToken(String token) {
        this.imToken = token;
        getPref().putString("IM_TOKEN", token);
    }

    /**
     * Updates memory and the preference together so getToken, getAuthorization and the persisted
     * copy agree.
     */
    private void saveToken(String token) {
        this.token = token;
        getPref().putString("TOKEN", token);
    }

    /**
     * A missing key yields "", which Gson turns into null rather than an empty bean.
     */
    private void restoreState() {
        userInfo = gson().fromJson(getPref().getString("USER_INFO", ""), UserInfoBean.class);
        roomInfo = gson().fromJson(getPref().getString("ROOM_INFO", ""), RoomInfoBean.class);
    }

    private Gson gson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Parses the stored JSON only while the cache is null; no stored data becomes an empty
     * ArrayList. Callers get the live cached list, so a change only persists once saveAccountList
     * runs.
     */
    private List<LoginResult> loadAccountList() {
        if (accountList == null) {
            accountList = gson().fromJson(getPref().getString("ACCOUNT_LIST_", ""), new TypeToken<List<LoginResult>>() {
            }.getType());
        }
        if (accountList == null) {
            accountList = new ArrayList<>();
        }
        return accountList;
    }

    /**
     * Upper-cases the ISO code of the network the phone is registered on, for example "us" becomes
     * "US". A null context, a missing TelephonyManager or an empty code (such as no network) gives
     * "other".
     */
    private static String getNetworkCountryCode(Context context) {
        if (context != null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                String code = tm.getNetworkCountryIso();
                if (!TextUtils.isEmpty(code)) {
                    return code.toUpperCase();
                }
            }
        }
        return "other";
    }

    /**
     * Returns early when an id is already known or a fetch is already in flight.
     */
    private static void requestAdvertisingId() {
        if (adIdRequested || !TextUtils.isEmpty(advertisingId)) {
            return;
        }
        adIdRequested = true;
        ThreadUtils.runInBackground(() -> fetchAdvertisingId());
    }

    // Common parameters sent with every API request.
    public static Map<String, String> buildRequestParams(Context context) {
        // "T" carries the timestamp and "SG" signs that same value, so the two must come from the
        // one variable. On a Google channel, "mac2" is left out until the background fetch has
        // stored an advertising id; the first call only starts that fetch.
        Map<String, String> map = new HashMap<>();
        // Epoch seconds, for example 1234567890123 ms becomes 1234567890.
        long time = System.currentTimeMillis() / 1000;
        map.put("S", "2");
        map.put("V", AppUtils.getVersionName(context));
        map.put("M", android.os.Build.MODEL);
        map.put("F", AppUtils.getChannelName(context));
        map.put("C", AppUtils.getVersionCode(context) + "");
        map.put("A", AppUtils.getDefaultValue(context));
        map.put("MV", AppUtils.getVersionName(context));
        map.put("Z", TimeZone.getDefault().getID());
        map.put("D", AppUtils.getAndroidId(context));
        map.put("L", LanguageChangeHelper.getHelper().getLanguage());
        map.put("CT", UserSession.getInstance().getCountryCode());
        // getUserInfo never returns null, so this also works while logged out, using the empty
        // bean's user id.
        map.put("INFO", AppUtils.buildDeviceInfo(context, UserSession.getInstance().getUserInfo().userid));
        map.put("T", time + "");
        map.put("SG", sign(time));
        map.put("I", AppUtils.getSimStatus(context));
        if (TextUtils.isEmpty(networkCountry)) {
            networkCountry = getNetworkCountryCode(context);
        }
        map.put("NC", networkCountry);
        // getAuthorization reloads the token from preferences when the in-memory copy is empty,
        // for example after logout2 cleared it.
        map.put("Authorization", UserSession.getInstance().getAuthorization());
        if (AppUtils.isGoogleChannel(context)) {
            if (TextUtils.isEmpty(advertisingId)) {
                requestAdvertisingId();
            } else {
                map.put("mac2", advertisingId);
            }
        }
        return map;
    }

    /**
     * Does nothing when the result or its checkCache is null. Every step sits in one try block, so
     * an exception in any step skips all the steps after it.
     */
    public static void cacheAppInit(Context context, AppInitResult appInitResult) {
        try {
            if (appInitResult == null || appInitResult.checkCache == null) {
                return;
            }
            // For example, if the offered languages are [en, ar] and the current language is "fr",
            // no entry matches, change stays false, and the app switches to "en".
            if (appInitResult.language != null) {
                // fall back to English when the current language is not offered
                LanguageChangeHelper changeLanguageHelper = LanguageChangeHelper.getHelper();
                boolean change = false;
                for (LanguageBean languageBean : appInitResult.language) {
                    if (TextUtils.equals(languageBean.language, changeLanguageHelper.getLanguage())) {
                        change = true;
                        break;
                    }
                }
                if (!change) {
                    changeLanguageHelper.notifyLanguageChange("en");
                }
            }
            // Stored even when the language list is null, in which case Gson writes "null".
            SharedPref.getInstance(context).putString("LANGUAGE_LIST", App.getGson().toJson(appInitResult.language));
            AppConfigStore.getInstance().saveCountryList(appInitResult.countries);
            AppConfigStore.getInstance().saveSchemeList(appInitResult.schemeList);
            // Hands the resource base URL and the server's checkCache list to ResourceDownloader
            // to update local resources.
            ResourceDownloader.updateResources(context, appInitResult.resUrl, appInitResult.checkCache.list);
            SharedPref.getInstance(context).putBoolean("SHOW_FB_BACK_BTN", appInitResult.showFbBackBtn());
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Uses the application context so the cached SharedPref does not hold on to an activity.
     */
    private SharedPref getPref() {
        if (pref == null) {
            pref = SharedPref.getInstance(App.getAppContext());
        }
        return pref;
    }

    // Request signature: upper-case MD5 of key, timestamp and salt.
    public static String sign(long time) {
        // The key and salt from JniUtil go on either side of the decimal timestamp before hashing.
        // An empty hash yields "" so the "SG" parameter is never null.
        String sign = AppUtils.md5(JniUtil.getKey() + time + JniUtil.getSalt());
        if (!TextUtils.isEmpty(sign)) {
            return sign.toUpperCase();
        }
        return "";
    }

    /**
     * Returns 0 until saveToday has stored a value.
     */
    public long getToday() {
        return getPref().getLong("TODAY", 0);
    }

    /**
     * "bearer" is joined directly to the token: a token "abc" gives "bearerabc", and no token
     * gives "bearer".
     */
    public String getAuthorization() {
        if (TextUtils.isEmpty(token)) {
            token = getPref().getString("TOKEN", "");
        }
        return "bearer".concat(token);
    }

    public String getToken() {
        if (TextUtils.isEmpty(token)) {
            token = getPref().getString("TOKEN", "");
        }
        return token;
    }

    public URI buildSocketUri(String protocol, String url, int reconn, Context c) throws URISyntaxException {
        url = protocol + ":" + url
                + "?token=" + getToken()
                + "&reconn=" + reconn
                + "&version=" + AppUtils.getVersionName(c)
                + "&channel=" + AppUtils.getChannelName(c)
                + "&a=" + AppUtils.getDefaultValue(c)
                + "&system=" + "2"
                + "&language=" + LanguageChangeHelper.getHelper().getLanguage()
        ;
        return new URI(url);
    }

    /**
     * Never returns null. When nothing is stored, an empty bean is cached in the field, so the
     * preference is not read again until the field is replaced or set to null by logout2.
     */
    public UserInfoBean getUserInfo() {
        if (userInfo == null) {
            userInfo = gson().fromJson(getPref().getString("USER_INFO", ""), UserInfoBean.class);
        }
        if (userInfo == null) {
            userInfo = new UserInfoBean();
        }
        return userInfo;
    }

    /**
     * Returns the advertising id once it is known. Until then it returns a key built from the MD5
     * of the current millis concatenated with the Android id, generated once and persisted, so the
     * returned value changes when the advertising id arrives.
     */
    public String getVerifyKey() {
        if (TextUtils.isEmpty(advertisingId)) {
            String verifyKey = getPref().getString("VERIFY_KEY", "");
            if (TextUtils.isEmpty(verifyKey)) {
                verifyKey = MD5.getStringMD5((System.currentTimeMillis() + AppUtils.getAndroidId(App.getAppContext())));
                getPref().putString("VERIFY_KEY", verifyKey);
            }
            return verifyKey;
        } else {
            return advertisingId;
        }
    }

    /**
     * Saved accounts take priority and open LoginNewActivity; otherwise the emailLogin flag picks
     * the email or the standard screen. FLAG_ACTIVITY_NEW_TASK lets this launch after logout2 has
     * finished every activity. The "BOOLEAN" extra carries the SHOW_FB_BACK_BTN value saved by
     * cacheAppInit.
     */
    public void goToLogin(Context context) {
        if (!getAccountList().isEmpty()) {
            Router.newIntent(context).
                    putBoolean("BOOLEAN", getPref().getBoolean("SHOW_FB_BACK_BTN", false))
                    .to(LoginNewActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).launch();
        } else {
            if (emailLogin) {
                Router.newIntent(context).
                        to(LoginEmailActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).launch();

            } else {
                Router.newIntent(context).
                        putBoolean("BOOLEAN", getPref().getBoolean("SHOW_FB_BACK_BTN", false))
                        .to(LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).launch();
            }
        }
    }

    public boolean isRoomMusicGuideShown() {
        return getPref().getBoolean("ROOM_MUSIC_GUIDE", false);
    }

    /**
     * Reads the field directly instead of calling getRoomInfo, so it never reloads from
     * preferences; isMale and isSelf below likewise return false while userInfo is null.
     */
    public boolean isNoRoom() {
        return roomInfo == null || TextUtils.isEmpty(roomInfo.roomid);
    }

    public boolean isMale() {
        return userInfo != null && userInfo.gender == 1;
    }


    public boolean isSelf(long userid) {
        return userInfo != null && userInfo.userid == userid;
    }

    public boolean isMsgNotifyOn() {
        return msgNotify;
    }

    public boolean isFlagSet() {
        return boolFlag;
    }

    public boolean isEmailLogin() {
        return emailLogin;
    }

    public boolean isWebViewCache() {
        return webViewCache;
    }

    /**
     * The tokens and login flag are persisted before the userInfo check, so a result without
     * userInfo still stores them but returns before the IM login, the navigation and the
     * account-list update. Navigation goes to MainActivity when the user already has a gender and
     * to CompleteInfoActivity when not.
     */
    public void saveLoginResult(LoginResult result, Context context) {
        if (result == null) {
            return;
        }
        pending = false;
        loggedIn = true;
        this.token = result.token;
        this.imToken = result.uimtoken;
        getPref().putBoolean("LOGIN", true);
        saveToken(this.token);
        saveImToken(this.imToken);
        this.userInfo = result.userInfo;
        if (this.userInfo == null) {
            return;
        }
        getPref().putString("USER_INFO", gson().toJson(this.userInfo));
        loginIm(this.userInfo.userid, this.imToken);
        if (this.userInfo.hasGender()) {
            Router.newIntent(context).to(MainActivity.class).launch();
        } else {
            Router.newIntent(context).to(CompleteInfoActivity.class).launch();
        }
        // move this account to the front of the saved account list
        for (LoginResult loginResult : getAccountList()) {
            UserInfoBean info = loginResult.userInfo;
            if (info == null) {
                continue;
            }
            if (this.userInfo.userid == info.userid) {
                getAccountList().remove(loginResult);
                break;
            }
        }
        getAccountList().add(0, result);
        saveAccountList();
    }

    /**
     * Uses the cached or persisted IM token; while logged out, getUserInfo supplies the empty
     * bean's user id.
     */
    public void reloginIm() {
        if (getUserInfo() != null) {
            loginIm(getUserInfo().userid, getImToken());
        }
    }

    /**
     * Tears down media, gift animation, config, audit, game room and NIM auth on every call. The
     * main socket and the room are released only while the logged-in flag is still true.
     */
    public void logout2(Context context) {
        MediaPlayerManager.getInstance().release();
        BigGiftAnimManager.getInstance().clear();
        AppConfigStore.getInstance().clearConfig();
        AuditHelper.getInstance().clear();
        GameRoomManager.getInstance().release();
        NIMClient.getService(AuthService.class).logout();
        if (loggedIn) {
            MainSocketManager.getInstance().release();
            RoomManager.getInstance().exitRoom();
        }
        // All activities are finished before the in-memory state is reset and goToLogin starts a
        // new task. Listeners other than roomListener, and the saved accounts, are kept.
        ActivityManager.getInstance().finishAllActivity();
        loggedIn = false;
        imLoggedIn = false;
        token = "";
        imToken = "";
        this.roomInfo = null;
        this.userInfo = null;
        roomListener = null;
        // Only the persisted copies are cleared here, before the login screen opens. The in-memory
        // fields were reset just above.
        clearSession();
        goToLogin(context);
    }


    /**
     * clear resets the count to 0; otherwise it goes up by one. The count is saved under a key per
     * chat id, for example chat id 42 gives "DYNAMIC_NOTICE42", and it is not saved while userInfo
     * is null. Every registered listener then receives the new count.
     */
    public void updateDynamicNotice(boolean clear) {
        if (clear) {
            dynamicNoticeCount = 0;
        } else {
            dynamicNoticeCount++;
        }
        if (userInfo != null) {
            getPref().putInt("DYNAMIC_NOTICE" + userInfo.chatid, dynamicNoticeCount);
        }
        if (dynamicListeners != null) {
            for (Callback<Integer> listener : dynamicListeners.values()) {
                listener.onCallBack(dynamicNoticeCount);
            }
        }
    }


    /**
     * A zero resets the count; any other value is added, so a count of 3 followed by an update of
     * 2 gives 5. Here the listener is notified before the count is persisted under
     * "FRIEND_DYNAMIC_NOTICE" plus the chat id.
     */
    public void updateFriendNotice(int newFriendCount) {
        if (newFriendCount == 0) {
            friendNoticeCount = 0;
        } else {
            friendNoticeCount = friendNoticeCount + newFriendCount;
        }
        if (friendNoticeListener != null) {
            friendNoticeListener.onCallBack(friendNoticeCount);
        }
        if (userInfo != null) {
            getPref().putInt("FRIEND_DYNAMIC_NOTICE" + userInfo.chatid, friendNoticeCount);
        }
    }

    /**
     * A null or empty tag is ignored.
     */
    public void removeDynamicListener(String tag) {
        if (dynamicListeners != null && !TextUtils.isEmpty(tag)) {
            dynamicListeners.remove(tag);
        }
    }

    public void saveCountryCity(String country, String city) {
        getPref().putString("COUNTRY", country);
        getPref().putString("CITY", city);
    }

    public void saveInfoCenter(String json) {
        getPref().putString("INFO_CENTER", json);
    }

    /**
     * Uses the same remove-then-break pattern as saveLoginResult, and saves the list even when no
     * account matched.
     */
    public void removeAccount(long userid) {
        for (LoginResult loginResult : getAccountList()) {
            UserInfoBean info = loginResult.userInfo;
            if (info == null) {
                continue;
            }
            if (userid == info.userid) {
                getAccountList().remove(loginResult);
                break;
            }
        }
        saveAccountList();
    }

    /**
     * Stored as strings via String.valueOf; getLatitude and getLongitude return "" when nothing
     * has been saved.
     */
    public void saveCoordinates(double latitude, double longitude) {
        getPref().putString("LATITUDE", String.valueOf(latitude));
        getPref().putString("LONGITUDE", String.valueOf(longitude));
    }

    public String getCity() {
        return getPref().getString("CITY", "");
    }

    public void markRoomMusicGuide() {
        getPref().putBoolean("ROOM_MUSIC_GUIDE", true);
    }

    public String getCountry2() {
        return getPref().getString("COUNTRY", "");
    }

    public void setMsgNotify(boolean msgNotify) {
        this.msgNotify = msgNotify;
        getPref().putBoolean("OPEN_MSG_NOTIFY", msgNotify);
    }

    /**
     * Order of choice: the user's custom country, then the language helper's country if it appears
     * in the list saved by cacheAppInit, else "other". For example, with no custom country,
     * language country "SA" and list [SA, EG], the result is "SA"; a null list gives "other".
     */
    public String getCountryCode() {
        if (!TextUtils.isEmpty(UserSession.getInstance().getDiyCountry())) {
            return UserSession.getInstance().getDiyCountry();
        }
        String lanCountryCode = LanguageChangeHelper.getHelper().getCountry();
        if (!TextUtils.isEmpty(lanCountryCode)) {
            List<String> countryList = AppConfigStore.getInstance().getCountryList();
            if (countryList == null) {
                return "other";
            }
            if (countryList.contains(lanCountryCode)) {
                return lanCountryCode;
            } else {
                return "other";
            }
        } else {
            return "other";
        }
    }

    public void saveServerType(int type) {
        getPref().putInt("SERVER_TYPE", type);
    }

    /**
     * An empty cached value triggers a reload from preferences, so a value set by setDiyCountry is
     * also seen here after a restart.
     */
    public String getDiyCountry() {
        if (TextUtils.isEmpty(diyCountry)) {
            diyCountry = getPref().getString("DIY_COUNTRY", "");
        }
        return diyCountry;
    }

    public void saveToday(long today) {
        getPref().putLong("TODAY", today);
    }

    public int getPending() {
        return pending ? 1 : 0;
    }

    public int getFriendNoticeCount() {
        return friendNoticeCount;
    }

    public void setDiyCountry(String diyCountry) {
        this.diyCountry = diyCountry;
        getPref().putString("DIY_COUNTRY", diyCountry);
    }

    public int getMode() {
        return mode;
    }

    /**
     * The new listener immediately receives the current count, so it never has to wait for the
     * next update.
     */
    public void addDynamicListener(String tag, Callback<Integer> listener) {
        if (dynamicListeners == null) {
            dynamicListeners = new HashMap<>();
        }
        dynamicListeners.put(tag, listener);
        if (listener != null) {
            listener.onCallBack(dynamicNoticeCount);
        }
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    /**
     * Only one friend-notice listener exists; setting a new one replaces it and pushes the current
     * count.
     */
    public void setFriendNoticeListener(Callback<Integer> listener) {
        this.friendNoticeListener = listener;
        if (listener != null) {
            listener.onCallBack(friendNoticeCount);
        }
    }

    public String getImToken() {
        if (TextUtils.isEmpty(imToken)) {
            imToken = getPref().getString("IM_TOKEN", "");
        }
        return imToken;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Parses the JSON last stored by refreshInfoCenter through saveInfoCenter; an empty stored
     * value yields null.
     */
    public InfoCenterResult getInfoCenter() {
        return gson.fromJson(getPref().getString("INFO_CENTER", ""), InfoCenterResult.class);
    }

    public void setBoolListener(Callback<Boolean> listener) {
        this.boolListener = listener;
    }

    /**
     * The immediate callback happens only when room info is already held in memory.
     */
    public void setRoomListener(Callback<RoomInfoBean> listener) {
        this.roomListener = listener;
        if (listener != null && this.roomInfo != null) {
            listener.onCallBack(roomInfo);
        }
    }

    public String getLatitude() {
        return getPref().getString("LATITUDE", "");
    }

    /**
     * Notifies the listener on every call, even when the value is unchanged.
     */
    public void setBoolFlag(boolean boolFlag) {
        this.boolFlag = boolFlag;
        if (this.boolListener != null) {
            boolListener.onCallBack(boolFlag);
        }
    }

    public void setEmailLogin(boolean emailLogin) {
        this.emailLogin = emailLogin;
    }

    public List<LoginResult> getAccountList() {
        return loadAccountList();
    }

    public void setWebViewCache(boolean webViewCache) {
        this.webViewCache = webViewCache;
        getPref().putBoolean("WEB_VIEW_CACHE", webViewCache);
    }

    /**
     * A null bean is ignored. The matching saved account's userInfo is replaced too, and the
     * account list is persisted only when a match is found.
     */
    public void updateUserInfo(UserInfoBean userInfoBean) {
        if (userInfoBean != null) {
            this.userInfo = userInfoBean;
            getPref().putString("USER_INFO", gson().toJson(userInfoBean));
            for (LoginResult loginResult : getAccountList()) {
                UserInfoBean userInfo = loginResult.userInfo;
                if (userInfo == null) {
                    continue;
                }
                if (userInfoBean.userid == userInfo.userid) {
                    loginResult.userInfo = userInfoBean;
                    saveAccountList();
                    return;
                }
            }
        }
    }

    public String getLongitude() {
        return getPref().getString("LONGITUDE", "");
    }

    /**
     * A null room is ignored; the listener hears the new room before it is persisted.
     */
    public void updateRoomInfo(RoomInfoBean roomInfo) {
        if (roomInfo != null) {
            this.roomInfo = roomInfo;
            if (this.roomListener != null) {
                roomListener.onCallBack(this.roomInfo);
            }
            getPref().putString("ROOM_INFO", gson().toJson(roomInfo));
        }
    }

    /**
     * Runs only while logged in. The user and room pass through updateUserInfo and updateRoomInfo,
     * which skip nulls, and the full payload is then stored for getInfoCenter.
     */
    public void refreshInfoCenter() {
        if (loggedIn) {
            ApiClient.getService().getInfoCenter()
                    .compose(XApi.getApiTransformer())
                    .compose(XApi.getScheduler())
                    .subscribe(new ApiSubscriber<BaseModel<InfoCenterResult>>() {
                        @Override
                        public void onNext(BaseModel<InfoCenterResult> baseModel) {
                            if (baseModel == null || baseModel.data == null) {
                                return;
                            }
                            updateUserInfo(baseModel.data.userInfo);
                            updateRoomInfo(baseModel.data.roomInfo);
                            UserSession.getInstance().saveInfoCenter(JsonUtil.getGson().toJson(baseModel.data));
                        }
                    });
        }
    }

    /**
     * Reloads from preferences when the cached room is null or has no room id, and substitutes an
     * empty bean so callers never get null.
     */
    public RoomInfoBean getRoomInfo() {
        if (roomInfo == null || TextUtils.isEmpty(roomInfo.roomid)) {
            roomInfo = gson().fromJson(getPref().getString("ROOM_INFO", ""), RoomInfoBean.class);
        }
        if (roomInfo == null) {
            roomInfo = new RoomInfoBean();
        }
        return roomInfo;
    }

    /**
     * Defaults to server type 1 until saveServerType stores another value.
     */
    public int getServerType() {
        return getPref().getInt("SERVER_TYPE", 1);
    }


}
