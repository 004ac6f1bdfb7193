/*
 * Hosts an HTML game in a WebView over the current activity and exposes a JavaScript bridge to it
 * under one of three names, chosen by the constructor's integer. The constructor configures
 * settings and the bridge, then hides the view. loadGame or showGame loads the URL and attaches
 * the view either full screen on the window's decor root or inside an inflated game panel whose
 * height is the screen width times a rate. Bridge calls from the page are posted to the activity's
 * UI thread, where they open dialogs, send data back through javascript: URLs, or call release.
 * release detaches the view, nulls activity and gameType, and destroys the WebView, so later
 * bridge calls find activity null and do nothing.
 */
package com.chat.rooka.ui.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.log.XLog;

import com.chat.common.bean.BaiShunResult;
import com.chat.common.helper.ChatUiHelper;
import com.chat.rooka.App;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ViewRoomGameBinding;
import com.chat.rooka.dialog.LoadingDialog;
import com.chat.rooka.dialog.CoinVipDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

import app.util.AppUtils;

import app.session.UserSession;

import app.bridge.RoomManager;

/**
 * WebView 游戏类型加载
 */
@SuppressLint("ViewConstructor")
public class ThirdGameWebView extends WebView {

    // 游戏服务分配的appId
    private static final int APP_ID = 0;

    // 回调函数名：JS标识符或以点分隔的标识符路径
    private static final Pattern JS_CALLBACK_NAME =
            Pattern.compile("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*");

    /**
     * Set to null by release; every bridge entry point and dialog helper checks it before acting.
     */
    public AppCompatActivity activity;
    /**
     * Non-null only while this view sits in an inflated game panel (rate other than 1).
     * detachFromParent uses it to remove the whole panel, and setExpanded does nothing while it is
     * null.
     */
    ViewRoomGameBinding gameBinding;
    /**
     * Selects the bridge name registered in initWebView (1, 2 or 3) and the script run in
     * notifyRechargeSuccess; any other value registers no bridge.
     */
    private final int gameType2;
    /**
     * Cleared only by release and never set back, so isActive reports whether this instance has
     * been torn down.
     */
    private boolean active = true;
    /**
     * Real screen width in pixels, used as the unit for panel height: with a width of 1080 and a
     * rate of 0.5 the panel is 540 px tall.
     */
    private final int baseHeight;
    /**
     * Result passed to loadGame; supplies the panel icon and the game fields in sendConfig. It is
     * null before loadGame and after release.
     */
    private BaiShunResult gameType;

    public ThirdGameWebView(@NonNull AppCompatActivity activity) {
        // Defaults to bridge variant 1, exposed to the page as LingxianAndroid.
        this(activity, 1);
    }

    public ThirdGameWebView(@NonNull AppCompatActivity activity, int gameType2) {
        super(activity);
        this.activity = activity;
        // Must be assigned before initWebView runs, because the bridge switch reads it; otherwise
        // it would still hold 0 and no bridge would be added.
        this.gameType2 = gameType2;
        baseHeight = AppUtils.getRealScreenWidth(activity);
        initWebView();
        // Stays hidden until showGame makes it visible.
        setVisibility(GONE);
    }

    /**
     * Two cases. If a panel binding exists and its root is attached, the panel root leaves its
     * parent, this view leaves the panel frame, and the binding is dropped. Otherwise this view is
     * removed from whatever ViewGroup holds it, which covers full-screen mode. Any exception is
     * swallowed.
     */
    private void detachFromParent() {
        try {
            if (gameBinding != null) {
                ViewParent viewParent = gameBinding.getRoot().getParent();
                if (viewParent instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) viewParent;
                    gameBinding.flGameRoot.setClickable(false);
                    gameBinding.flGameRoot.setFocusable(false);
                    parent.removeView(gameBinding.getRoot());
                    gameBinding.flGameRoot.removeView(this);
                    gameBinding = null;
                    return;
                }
            }
            ViewParent parentView = getParent();
            if (parentView instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) parentView;
                setClickable(false);
                setFocusable(false);
                parent.removeView(this);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    private void onGameIconClick(View view) {
        // The panel's game icon re-expands the collapsed game.
        setExpanded(true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        setBackgroundColor(Color.TRANSPARENT);
        setWebViewClient(new WebViewClient() {
            // Any non-empty URL containing "cloudfront" is loaded into the same view and reported
            // as handled. Any other URL falls back to the default handling in both overrides
            // below.
            private boolean shouldLoadCloudfrontUrl(WebView view, String url) {
                if (!TextUtils.isEmpty(url) && url.contains("cloudfront")) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (shouldLoadCloudfrontUrl(view, url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // If the request or its URL is null, the empty string makes the helper return
                // false, so the default handling decides.
                String url = "";
                if (request != null && request.getUrl() != null) {
                    url = request.getUrl().toString();
                }
                if (shouldLoadCloudfrontUrl(view, url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        setWebChromeClient(new WebChromeClient());
        WebSettings ws = getSettings();
        // 设置与Js交互的权限
        ws.setJavaScriptEnabled(true);
        ws.setUseWideViewPort(true);//将图片设置缩放
        ws.setLoadWithOverviewMode(true);
        ws.setAllowFileAccess(true); //允许访问文件
        ws.setDomStorageEnabled(true);

        ws.setDatabaseEnabled(true);
        ws.setBlockNetworkImage(false);//解除图片阻塞
        ws.setLoadsImagesAutomatically(true);
        ws.setAllowContentAccess(true);
        ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT); //设置缓存模式
        ws.setAllowFileAccessFromFileURLs(true);
        ws.setAllowUniversalAccessFromFileURLs(true);

        ws.setMediaPlaybackRequiresUserGesture(true);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The same JsBridge class is registered under each name, so every method below is
        // reachable whichever name the page's script uses.
        switch (gameType2) {
            case 1: {
                addJavascriptInterface(new JsBridge(), "LingxianAndroid");
                break;
            }
            case 2: {
                addJavascriptInterface(new JsBridge(), "JSBridgeService");
                break;
            }
            case 3: {
                addJavascriptInterface(new JsBridge(), "NativeBridge");
                break;
            }
        }
    }

    /**
     * The order matters. active is cleared first, and the view is detached while the binding is
     * still known. Then the references are dropped, and destroy() comes last. The instance cannot
     * be shown again after this.
     */
    public void release() {
        active = false;
        detachFromParent();
        activity = null;
        gameType = null;
        setVisibility(GONE);
        destroy();
    }

    public boolean isActive() {
        return active;
    }

    /**
     * In panel mode only. Passing true shows the game with its close and keep buttons and leaves
     * the icon as it is. Passing false shows the icon and line, slides the icon down from 52 dp
     * above to its resting place over 600 ms, and hides the game and buttons.
     */
    public void setExpanded(boolean s) {
        if (gameBinding != null) {
            if (s) {
                setVisibility(VISIBLE);
                gameBinding.ivGameClose.setVisibility(VISIBLE);
                gameBinding.ivGameKeep.setVisibility(VISIBLE);
            } else {
                gameBinding.ivGameIcon.setVisibility(VISIBLE);
                gameBinding.viewGameLine.setVisibility(VISIBLE);
                ObjectAnimator viewAnim = ObjectAnimator.ofFloat(gameBinding.ivGameIcon, View.TRANSLATION_Y,
                        -AppUtils.dipToPx(52), 0);
                viewAnim.setDuration(600);
                viewAnim.start();
                setVisibility(GONE);
                gameBinding.ivGameClose.setVisibility(GONE);
                gameBinding.ivGameKeep.setVisibility(GONE);
            }
        }
    }

    public void showGame(String url, float rate, int mGameType) {
        // The URL loads before the view is attached, so loading starts even if attachment throws.
        loadUrl(url);
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        setClickable(true);
        setFocusable(true);
        try {
            // A rate of exactly 1 means full screen on the decor root. Any other rate builds a
            // panel. In panel mode this view's parent is the panel frame, never rootView, so every
            // call detaches and inflates a new panel.
            if (rate == 1f) {
                if (getParent() != rootView) {
                    detachFromParent();
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    // The bottom margin is taken from UserSession.getMode() in both modes.
                    params.bottomMargin = UserSession.getInstance().getMode();
                    setLayoutParams(params);
                    rootView.addView(this);
                }
            } else {
                if (getParent() != rootView) {
                    detachFromParent();

                    gameBinding = ViewRoomGameBinding.bind(ChatUiHelper.inflateLayout(getContext(),
                            R.layout.view_room_game));
                    gameBinding.ivGameIcon.setOnClickListener(this::onGameIconClick);
                    // The icon loads only for type 1 and only when loadGame has stored a result
                    // with gameInfo.
                    if (mGameType == 1) {
                        if (gameType != null && gameType.gameInfo != null) {
                            ILFactory.getLoader().loadNet(gameBinding.ivGameIcon, gameType.gameInfo.icon, ILoader.Options.defaultCenterOptions());
                        }
                    }
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (baseHeight * rate));
                    // Type 0 makes the panel frame itself clickable and focusable and pins the
                    // game to the panel's bottom; other types use the default top-left gravity.
                    if (mGameType == 0) {
                        gameBinding.flGameRoot.setClickable(true);
                        gameBinding.flGameRoot.setFocusable(true);
                        params.gravity = Gravity.BOTTOM;
                    }
                    params.bottomMargin = UserSession.getInstance().getMode();
                    setLayoutParams(params);
                    gameBinding.flGameRoot.addView(this);
                    rootView.addView(gameBinding.getRoot());
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        // The view is made visible even when attaching threw.
        setVisibility(VISIBLE);
    }

    public void loadGame(String url, BaiShunResult result) {
        // The result is stored before showGame so the icon load and a later getConfig can read it;
        // result must not be null.
        this.gameType = result;
        showGame(url, result.getRate(), result.gameType);
    }

    public class JsBridge {

        //点击充值按钮
        private void showRechargeDialog(){
            // After the coin dialog's callback, notifyRecharge calls
            // HttpTool.NativeToJs('recharge') whatever the bridge variant.
            if (activity != null) {
                CoinVipDialog.newInstance(activity).setCallback(s -> notifyRecharge(s));
            }
        }

        private void notifyRecharge(String s) {
            loadUrl("javascript:HttpTool.NativeToJs('recharge')");
        }
        //隐藏Loading动画
        private void hideLoading(){
            if (activity != null) {
                LoadingDialog.close(activity.getSupportFragmentManager());
            }
        }

            //获取配置信息，通过jsCallback回调给游戏
        private void sendConfig(String v) {
                // Parses the page's JSON argument and reads jsCallback. optString yields an empty
                // string when the key is missing, and an empty string fails the pattern, so the
                // method returns after logging. Invalid JSON throws and is swallowed.
                try {
                    JSONObject jsonObject = new JSONObject(v);
                    String jsCallback = jsonObject.optString("jsCallback");
                    // Only a name or dotted path such as game.onConfig is accepted, because the
                    // name is pasted unchanged into the javascript: URL below.
                    if (!JS_CALLBACK_NAME.matcher(jsCallback).matches()) {
                        XLog.d("ThirdGameWebView", " invalid jsCallback");
                        return;
                    }
                    Map<String, Object> dto = new HashMap<>();
                    dto.put("appId", APP_ID);
                    dto.put("appChannel", "YOUR_APP_CHANNEL");
                    dto.put("userId", String.valueOf(UserSession.getInstance().getUserInfo().userid));
                    dto.put("roomId", RoomManager.getInstance().getRoomId());
                    // The game fields are sent only once loadGame has stored a result; otherwise
                    // the page receives just the app, user, room and role values.
                    if (gameType != null) {
                        dto.put("code", gameType.code);
                        dto.put("gameMode", gameType.gameMode);
                        dto.put("language", gameType.language);
                        dto.put("gsp", gameType.getGsp());
                    }
                    dto.put("role", 0);
                    // Builds, for example, javascript:game.onConfig({"appId":0,...}), which calls
                    // the page function with the map serialized by Gson.
                    String jsUrl = "javascript:" + jsCallback + "(" + App.getGson().toJson(dto) + ")";
                    loadUrl(jsUrl);
                    XLog.d("ThirdGameWebView", " jsCallback: " + jsCallback);
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }


        //弹出充值界面
        private void showPayDialog(){
            if (activity != null) {
                CoinVipDialog.newInstance(activity);
            }
        }

        //充值弹窗回调后通知游戏
        private void notifyRechargeSuccess(String s) {
            // Variant 1 calls rechargeSuccess(), variant 2 calls HttpTool.NativeToJs('recharge'),
            // and variant 3 runs nothing.
            switch (gameType2) {
                case 1: {
                    loadUrl("javascript:rechargeSuccess()");
                    break;
                }
                case 2: {
                    loadUrl("javascript:HttpTool.NativeToJs('recharge')");
                    break;
                }
            }
        }

        //提示用户充值
        private void confirmRecharge(){
            if (activity != null) {
                CoinVipDialog.newInstance(activity).setCallback(s -> notifyRechargeSuccess(s));
            }
        }

        //Jsb调用APP的方法
        @JavascriptInterface
        public void clickRecharge() {
            // Every public method below is called by the page off the UI thread, so each one logs
            // and posts its work through runOnUiThread.
            XLog.d("ThirdGameWebView", "clickRecharge : ");
            if(activity!=null){
                activity.runOnUiThread(() -> showRechargeDialog());
            }
        }
        //触发关闭
        @JavascriptInterface
        public void closeGame() {
            XLog.d("ThirdGameWebView", "closeGame : ");
            if(activity!=null){
                activity.runOnUiThread(() -> release());
            }
        }
        //触发关闭
        @JavascriptInterface
        public void destroy(String s) {
            // The unqualified release() in the lambda resolves to the outer view's method, because
            // JsBridge has no release of its own. This destroy(String) is a bridge method and is
            // not WebView.destroy().
            XLog.d("ThirdGameWebView", "destroy : " + s);
            if(activity!=null){
                activity.runOnUiThread(() -> release());
            }
        }
        //游戏加载完成，隐藏loading动画
        @JavascriptInterface
        public void gameLoaded(String s) {
            XLog.d("ThirdGameWebView", "gameLoaded : " + s);
            if(activity!=null){
                activity.runOnUiThread(() -> hideLoading());
            }
        }
        //打开充值，回调后更新余额
        @JavascriptInterface
        public void gameRecharge(String s) {
            XLog.d("ThirdGameWebView", "gameRecharge : " + s);
            if(activity!=null){
                // Opens the coin dialog; when its callback fires, the page's walletUpdate is
                // called with the user id.
                activity.runOnUiThread(() -> requestWalletUpdate());
            }
        }
        //获取配置信息
        @JavascriptInterface
        public void getConfig(String s) {
            XLog.d("ThirdGameWebView", "getConfig : " + s);
            if(activity!=null){
                activity.runOnUiThread(() -> sendConfig(s));
            }
        }

        //触发关闭
        @JavascriptInterface
        public void newTppClose() {
            XLog.d("ThirdGameWebView", "newTppClose : " );
            if(activity!=null){
                activity.runOnUiThread(() -> release());
            }
        }
        //打开支付
        @JavascriptInterface
        public void pay() {
            XLog.d("ThirdGameWebView", "pay : ");
            if(activity!=null){
                activity.runOnUiThread(() -> showPayDialog());
            }
        }
         //触发关闭
        @JavascriptInterface
        public void quit() {
            XLog.d("ThirdGameWebView", "quit : ");
            if(activity!=null){
                activity.runOnUiThread(() -> release());
            }
        }
        //打开充值
        @JavascriptInterface
        public void recharge() {
            XLog.d("ThirdGameWebView", "recharge : ");
            if(activity!=null){
                activity.runOnUiThread(() -> confirmRecharge());
            }
        }

        private void requestWalletUpdate() {
            if (activity != null) {
                CoinVipDialog.newInstance(activity).setCallback(s -> notifyWalletUpdate(s));
            }
        }

        private void notifyWalletUpdate(String s) {
            // The dialog's callback argument is ignored; only the user id, as a string, is sent.
            Map<String, Object> dto = new HashMap<>();
            dto.put("userId", String.valueOf(UserSession.getInstance().getUserInfo().userid));
            String jsUrl = "javascript:walletUpdate(" + App.getGson().toJson(dto) + ")";
            loadUrl(jsUrl);
        }
    }
}
