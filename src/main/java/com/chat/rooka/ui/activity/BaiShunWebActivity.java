/*
 * Runs a full-screen WebView that loads a local file named by the WEB_URL extra and exchanges
 * calls with the page through a JsBridge registered as NativeBridge. The page calls getConfig,
 * gameRecharge, gameLoaded and destroy. Each bridge method hands its work to the UI thread before
 * touching the WebView or dialogs, because JavaScript interface calls arrive on a WebView
 * background thread. getConfig answers by calling the JS function named in the request with user,
 * room and BaiShunResult data. gameLoaded hides the loading dialog opened in setSettings, and
 * destroy finishes the activity.
 */
package com.chat.rooka.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.viewbinding.ViewBinding;

import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.chat.common.bean.BaiShunResult;
import com.chat.rooka.App;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityFullWebBinding;
import com.chat.rooka.dialog.LoadingDialog;
import com.chat.rooka.dialog.CoinVipDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.session.UserSession;

import app.bridge.RoomManager;

/** 全屏 WebView 加载本地游戏页面，通过 NativeBridge 与 JS 双向通信 */
public class BaiShunWebActivity extends XActivity {

  public static final String TAG = "BaiShunWebActivity";
  private ActivityFullWebBinding binding;
  /**
   * Comes from the PARCELABLE extra. When it is null, the config sent to the page leaves out code,
   * gameMode, language and gsp.
   */
  private BaiShunResult result;

  @Override
  public int getLayoutId() {
    return R.layout.activity_full_web;
  }

  @Override
  public Object newP() {
    // No presenter is used for this screen; the window is switched to fullscreen here instead.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    return null;
  }

  @Override
  public ViewBinding getViewBinding() {
    binding = ActivityFullWebBinding.inflate(getLayoutInflater());
    return binding;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    result = getIntent().getParcelableExtra("PARCELABLE");
    setSettings();
    String webUrl = getIntent().getStringExtra("WEB_URL");
    binding.webView.loadUrl("file://" + webUrl);
    XLog.d(TAG, " url : " + webUrl);
  }

  /** 注册到 WebView 的 NativeBridge 接口 */
  public class JsBridge {

    /** JS → Native: getConfig(jsonStr) */
    @JavascriptInterface
    public void getConfig(String json) {
      XLog.d(TAG, "getConfig : " + json);
      runOnUiThread(() -> sendConfigCallback(json));
    }

    /**
     * Reads the callback name from jsCallback and evaluates "javascript:<name>(<json>)". For
     * example, jsCallback "onConfig" produces javascript:onConfig({...}). The role field is always
     * 0. Any exception, such as malformed JSON, is caught and printed, and the page then gets no
     * reply.
     */
    private void sendConfigCallback(String json) {
      try {
        String jsCallback = new JSONObject(json).optString("jsCallback");
        Map<String, Object> callbackData = new HashMap<>();
        callbackData.put("appId", 2216446934L);
        callbackData.put("appChannel", "sharesmile");
        callbackData.put("userId", String.valueOf(UserSession.getInstance().getUserInfo().userid));
        callbackData.put("roomId", RoomManager.getInstance().getRoomId());
        if (result != null) {
          callbackData.put("code", result.code);
          callbackData.put("gameMode", result.gameMode);
          callbackData.put("language", result.language);
          callbackData.put("gsp", result.getGsp());
        }
        callbackData.put("role", 0);
        String js = "javascript:" + jsCallback + "(" + App.getGson().toJson(callbackData) + ")";
        binding.webView.loadUrl(js);
        XLog.d(TAG, " jsUrl: " + js);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    @JavascriptInterface
    public void destroy(String data) {
      XLog.d(TAG, "destroy : " + data);
      runOnUiThread(
          () -> {
            finish();
          });
    }

    /** JS → Native: gameRecharge(jsonStr) */
    @JavascriptInterface
    public void gameRecharge(String json) {
      XLog.d(TAG, "gameRecharge : " + json);
      runOnUiThread(this::showRecharge);
    }

    private void showRecharge() {
      // When the dialog callback fires, the page's walletUpdate function is called with only the
      // user id; the string returned by the dialog is not included.
      CoinVipDialog.newInstance(context).setCallback(s -> pushWalletUpdate(s));
    }

    private void pushWalletUpdate(String coins) {
      Map<String, Object> walletData = new HashMap<>();
      walletData.put("userId", String.valueOf(UserSession.getInstance().getUserInfo().userid));
      binding.webView.loadUrl("javascript:walletUpdate(" + App.getGson().toJson(walletData) + ")");
    }

    /** JS → Native: gameLoaded(jsonStr) */
    @JavascriptInterface
    public void gameLoaded(String json) {
      XLog.d(TAG, "gameLoaded : " + json);
      runOnUiThread(this::hideLoading);
    }

    private void hideLoading() {
      LoadingDialog.close(getSupportFragmentManager());
    }
  }

  /**
   * Returns true when the back press was used for WebView history, so onKeyDown stops there;
   * otherwise the activity handles back normally.
   */
  private boolean goBack() {
    if (binding != null && binding.webView.canGoBack()) {
      binding.webView.goBack();
      return true;
    } else {
      return false;
    }
  }

  private void setSettings() {
    binding.webView.setWebViewClient(new WebViewClient());
    binding.webView.setWebChromeClient(new WebChromeClient());
    // Zero makes the WebView background transparent.
    binding.webView.setBackgroundColor(0);
    WebView.setWebContentsDebuggingEnabled(false);
    WebSettings settings = binding.webView.getSettings();

    settings.setDomStorageEnabled(true);
    settings.setDatabaseEnabled(true);
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);

    settings.setAllowFileAccess(true);
    settings.setBlockNetworkImage(false);
    settings.setLoadsImagesAutomatically(true);
    settings.setAllowContentAccess(true);
    settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    settings.setAllowFileAccessFromFileURLs(true);
    settings.setAllowUniversalAccessFromFileURLs(true);

    // JavaScript + 双向通道
    settings.setJavaScriptEnabled(true);
    binding.webView.addJavascriptInterface(new JsBridge(), "NativeBridge");

    // The loading dialog stays up until the page calls gameLoaded.
    LoadingDialog.show(getSupportFragmentManager());
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (goBack()) {
        return true;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void finish() {
    super.finish();
    // The WebView is destroyed right after the activity finishes, whether finish was triggered by
    // back or by the page's destroy call.
    binding.webView.destroy();
  }
}
