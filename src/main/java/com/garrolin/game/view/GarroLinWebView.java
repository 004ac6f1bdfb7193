/*
 * WebView that runs a packaged HTML5 game from local storage. loadGame looks for an unpacked
 * index.html under a per-game, per-version cache folder; if it is absent, it downloads and unzips
 * the package on ThreadPool and then loads the page on the UI thread. The page talks back through
 * WebBridge, exposed to its JavaScript as "android", whose methods move to the UI thread and
 * forward events to gameListener, loadListener and GarroLinGame. The owner sets result,
 * gameListener and loadListener before loadGame, and close unregisters the game, tells the page to
 * close and destroys the view.
 */
package com.garrolin.game.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.thread.ThreadPool;

import com.garrolin.game.FileUtil;
import com.garrolin.game.OnGameListener;
import com.garrolin.game.GarroLinGame;
import com.garrolin.game.bean.GameInfoBean;
import com.garrolin.game.bean.GarroLinResult;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GarroLinWebView extends WebView {
    /**
     * 游戏ID
     */
    public String gameId;
    /**
     * 当前游戏是否已经关闭
     */
    public boolean closed;
    /**
     * 结果
     */
    public GarroLinResult result;
    /**
     * 游戏回调接口
     */
    public OnGameListener gameListener;
    /**
     * 加载回调接口
     */
    public LoadListener loadListener;

    public GarroLinWebView(Context context) {
        this(context, null);
    }

    public GarroLinWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GarroLinWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient());
        setBackgroundColor(Color.TRANSPARENT);
        WebSettings webSettings = getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Pages loaded from file URLs may read other files and make cross-origin requests, which a
        // locally unpacked game page needs to load its assets and reach the network.
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
        // The page reaches WebBridge methods as window.android.callXxx(...).
        addJavascriptInterface(new WebBridge(), "android");
    }

    private String getGameId() {
        return gameId;
    }

    /**
     * Runs only once per loaded game; loadGame resets closed, so a web view that is loaded again
     * can be closed again.
     */
    public final void close() {
        if (!closed) {
            try {
                // The game id is unregistered from GarroLinGame before the page closes, so
                // dispatched events no longer reach a view that is shutting down.
                GarroLinGame.getInstance().setOnGameListener(gameId, null);
                // Gives the page a chance to run its closeGame function before the content is
                // blanked and the history is cleared.
                loadUrl("javascript:closeGame()");
                loadUrl("");
                clearHistory();
                clearFormData();
                // closed is set only after the earlier steps succeed; if one of them throws,
                // closed stays false and destroy is skipped, so a later close() repeats the
                // teardown.
                closed = true;
                destroy();
            } catch (Exception e) {
                e.fillInStackTrace();
            } finally {
                // The finally block runs even when teardown fails, so the listener always hears
                // onCallCloseGame once and both listener references are dropped.
                if (gameListener != null) {
                    gameListener.onCallCloseGame(getGameId());
                }
                gameListener = null;
                loadListener = null;
            }
        }
    }

    /**
     * Null gameInfo or an empty download_url loads nothing; otherwise the page comes from the
     * cache or from a fresh download.
     */
    public final void loadGame(GameInfoBean gameInfo) {
        if (gameInfo != null) {
            // Records the new id for the bridge's activity lookups and re-arms close().
            gameId = gameInfo.gameId;
            closed = false;
            final String downloadUrl = gameInfo.download_url;
            if (!TextUtils.isEmpty(downloadUrl)) {
                // The cache layout is <disk cache>/<device name>/<gameId>/<gameVersion>; for
                // example, version 3 of game g1 unpacks into .../g1/3/index.html.
                final String cacheDir = FileUtil.getDiskCacheDir(getContext()).getAbsolutePath() + File.separator + FileUtil.getDevName() + File.separator + gameInfo.gameId;
                final String cachePath = cacheDir + File.separator + gameInfo.gameVersion;
                // The package keeps its download file name: a download_url ending in /pkg.zip is
                // saved as <cachePath>/pkg.zip.
                String localWebUrl = cachePath + downloadUrl.substring(downloadUrl.lastIndexOf("/"));
                String webIndex = cachePath + "/index.html";
                // An existing index.html for this exact version means the package was already
                // unpacked, so no download happens.
                boolean pageReady = new File(webIndex).exists();
                if (pageReady) {
                    // 本地已有解压好的页面
                    showLocalPage(webIndex);
                } else {
                    ThreadPool.executor.execute(() -> {
                        // The whole game folder, including other versions, is deleted first, so
                        // only the version being fetched remains on disk.
                        FileUtil.deleteDir(new File(cacheDir));
                        FileUtil.getLocalFileUrl(localWebUrl, downloadUrl, file -> {
                            // If the view was closed while the download ran, the file is not
                            // unzipped and nothing is shown.
                            if (!closed) {
                                if (FileUtil.unzipFile(file, cachePath)) {
                                    // The page must be loaded on the UI thread, and only while the
                                    // activity that GarroLinGame maps to this game is still alive.
                                    Activity activity = GarroLinGame.getInstance().getActivity(getGameId());
                                    if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                                        activity.runOnUiThread(() -> {
                                            showLocalPage(webIndex);
                                        });
                                    }
                                }
                            }
                        });
                    });
                }
            }
        }
    }

    public final void showLocalPage(String webIndex) {
        if (GarroLinGame.getInstance().isDebug()) {
            Log.d("GarroLinGame", "web url : " + webIndex);
        }
        setVisibility(VISIBLE);
        loadUrl("file://" + webIndex);
    }

    public interface LoadListener {

        /**
         * Called when the page reports that it has loaded; DanMuLoadingView binds it to
         * resetViews.
         */
        void refreshBalance();
    }

    /**
     * Each method is called by page JavaScript on a WebView background thread, so each one looks
     * up the game's activity, does nothing if it is missing, destroyed or finishing, and otherwise
     * does its work on the UI thread.
     */
    public final class WebBridge {

        /**
         * 游戏加载成功后，游戏应主动调用
         */
        @JavascriptInterface
        public void callGameLoadSuccess() {
            Activity activity = GarroLinGame.getInstance().getActivity(gameId);
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                activity.runOnUiThread(() -> {
                    if (loadListener != null) {
                        loadListener.refreshBalance();
                    }
                    if (gameListener != null) {
                        gameListener.callGameLoadSuccess();
                    }
                    if (GarroLinGame.getInstance().isDebug()) {
                        Log.d("GarroLinGame", "callGameLoadSuccess");
                    }
                });
            }
        }

        /**
         * 游戏加载进度更新，游戏应主动调用
         */
        @JavascriptInterface
        public void callGameProcessUpdate(String status) {
            Activity activity = GarroLinGame.getInstance().getActivity(gameId);
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                activity.runOnUiThread(() -> {
                    // A status such as "45" is reported as 45; anything that doesn't parse as an
                    // integer, including null, is reported as 0.
                    int process = 0;
                    try {
                        process = Integer.parseInt(status);
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                    if (gameListener != null) {
                        gameListener.onCallGameProcessUpdate(process);
                    }
                    if (GarroLinGame.getInstance().isDebug()) {
                        Log.d("GarroLinGame", "callGameProcessUpdate status: " + status);
                    }
                });
            }
        }

        /**
         * 游戏请求充值时调用
         */
        @JavascriptInterface
        public void callRechargeCoins() {
            Activity activity = GarroLinGame.getInstance().getActivity(gameId);
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                activity.runOnUiThread(() -> {
                    if (GarroLinGame.getInstance().isDebug()) {
                        Log.d("GarroLinGame", "callRechargeCoins : ");
                    }
                    if (gameListener != null) {
                        // Lets the host app open its recharge flow; the new balance is later
                        // pushed back through WebGameListener.execute.
                        gameListener.onCallRechargeCoins();
                    }
                });
            }
        }

        /**
         * 调用游戏外接口
         */
        @JavascriptInterface
        public void callGameExt(String ext) {
            Activity activity = GarroLinGame.getInstance().getActivity(gameId);
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                activity.runOnUiThread(() -> {
                    if (GarroLinGame.getInstance().isDebug()) {
                        Log.d("GarroLinGame", "callGameExt : ");
                    }
                    if (gameListener != null) {
                        // The string from the page is passed to the listener unchanged.
                        gameListener.onCallGameExt(ext);
                    }
                });
            }
        }

        /**
         * token 失效时由游戏调用
         */
        @JavascriptInterface
        public void callTokenExpired() {
            Activity activity = GarroLinGame.getInstance().getActivity(gameId);
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                activity.runOnUiThread(() -> {
                    if (GarroLinGame.getInstance().isDebug()) {
                        Log.d("GarroLinGame", "callTokenExpired : ");
                    }
                    if (gameListener != null) {
                        gameListener.onCallTokenExpired();
                    }
                });
            }
        }

        /**
         * 游戏关闭回调
         */
        @JavascriptInterface
        public void callCloseGame() {
            Activity activity = GarroLinGame.getInstance().getActivity(gameId);
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                activity.runOnUiThread(() -> {
                    if (GarroLinGame.getInstance().isDebug()) {
                        Log.d("GarroLinGame", "callCloseGame : ");
                    }
                    if (gameListener != null) {
                        // The listener is told before GarroLinGame closes the game, whose teardown
                        // may reach this view's close().
                        gameListener.onCallCloseGame(getGameId());
                    }
                    GarroLinGame.getInstance().closeGame(getGameId());
                });
            }
        }

        /**
         * 游戏调用
         */
        @JavascriptInterface
        public void callSendGifts(String data) {
            Activity activity = GarroLinGame.getInstance().getActivity(gameId);
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                activity.runOnUiThread(() -> {
                    if (gameListener != null) {
                        // The page's gift data string is forwarded to the listener as received.
                        gameListener.onCallSendGift(data);
                    }
                    if (GarroLinGame.getInstance().isDebug()) {
                        Log.d("GarroLinGame", "callSendGifts : " + data);
                    }
                });
            }
        }

        /**
         * 游戏调用
         */
        @JavascriptInterface
        public void callNativeLink(String link) {
            Activity activity = GarroLinGame.getInstance().getActivity(gameId);
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                activity.runOnUiThread(() -> {
                    if (GarroLinGame.getInstance().isDebug()) {
                        Log.d("GarroLinGame", "callNativeLink : " + link);
                    }
                    if (gameListener != null) {
                        gameListener.onCallNativeLink(link);
                    }
                });
            }
        }

        /**
         * 游戏调用
         */
        @JavascriptInterface
        public void callGameLaunchSuccess() {
            Activity activity = GarroLinGame.getInstance().getActivity(gameId);
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                activity.runOnUiThread(() -> {
                    // Launch parameters are sent only when the result has a non-empty code;
                    // otherwise the call is only logged and the listener is not told.
                    if (result != null && !TextUtils.isEmpty(result.code)) {
                        JSONObject data = new JSONObject();
                        try {
                            // putOpt skips null values, so a null language or mixData is left out
                            // of the object rather than sent as null.
                            data.putOpt("code", result.code);
                            // The owner flag is sent as 1 or 0 instead of a boolean.
                            data.putOpt("isOwner", result.isOwner ? 1 : 0);
                            data.putOpt("ownerUserid", result.ownerUserid);
                            int[] contentMargins = GarroLinGame.getInstance().getContentMargins();
                            int width = GarroLinGame.getInstance().getScreenWidth();
                            // contentMargin is included only when GarroLinGame provides margins,
                            // as an array in the same order.
                            if (contentMargins != null) {
                                JSONArray margins = new JSONArray();
                                for (int margin : contentMargins) {
                                    margins.put(margin);
                                }
                                data.putOpt("contentMargin", margins);
                            }
                            data.putOpt("language", result.language);
                            data.putOpt("version", FileUtil.getVersionName(activity));
                            data.putOpt("screenWidth", width);
                            data.putOpt("mixData", result.mixData);
                        } catch (JSONException e) {
                            e.fillInStackTrace();
                        }
                        // The JSON text becomes the argument of a script call, e.g.
                        // javascript:callGameLoadParams({"code":"c1","isOwner":1,...}).
                        loadUrl("javascript:callGameLoadParams(" + data + ")");
                        if (GarroLinGame.getInstance().isDebug()) {
                            Log.d("GarroLinGame", "callGameLaunchSuccess : " + data);
                        }
                        if (gameListener != null) {
                            gameListener.onCallGameLaunchSuccess();
                        }
                    } else {
                        if (GarroLinGame.getInstance().isDebug()) {
                            Log.d("GarroLinGame", "callGameLaunchSuccess : code is null");
                        }
                    }
                });
            }
        }
    }
}
