/*
 * Shows a web page full screen in a WebView and lets the page call back into the app through a
 * JavaScript bridge. The URL comes from the WEB_URL extra and is loaded with headers from
 * UserSession.buildRequestParams; with no URL nothing loads. The bridge can route a JSON link to a
 * native screen, close the activity, or open a payment dialog whose callback runs the page's pay()
 * function. The back key steps back through web history before leaving the screen.
 */
package com.chat.rooka.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.chat.common.base.BaseActivity;
import com.chat.common.bean.Link;
import com.chat.rooka.App;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityFullWebBinding;
import com.chat.rooka.dialog.CoinVipDialog;

import app.bridge.LinkRouter;
import app.session.UserSession;

public class FullWebActivity extends BaseActivity<ActivityFullWebBinding, XPresent<?>> {

    public static final String TAG = "FullWebActivity";
    @Override
    public int getLayoutId() {
        return R.layout.activity_full_web;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setSettings();
        String url = getIntent().getStringExtra("WEB_URL");
        if (url != null) {
            vb.webView.loadUrl(url, UserSession.buildRequestParams(context));
        }
        XLog.d(TAG, " url : " + url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key only when the WebView had history to go back through.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && goBack()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean goBack() {
        if (vb != null && vb.webView.canGoBack()) {
            vb.webView.goBack();
            return true;
        }
        return false;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setSettings() {
        // A plain WebViewClient keeps link navigation inside this WebView.
        vb.webView.setWebViewClient(new WebViewClient());
        vb.webView.setWebChromeClient(new WebChromeClient());
        WebSettings s = vb.webView.getSettings();
        s.setDomStorageEnabled(true);
        s.setDatabaseEnabled(true);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setAllowFileAccess(true);
        s.setBlockNetworkImage(false);
        s.setLoadsImagesAutomatically(true);
        s.setAllowContentAccess(true);
        s.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        s.setCacheMode(WebSettings.LOAD_DEFAULT);
        // File URLs may not read other file or remote content, though file and content access
        // themselves stay on.
        s.setAllowFileAccessFromFileURLs(false);
        s.setAllowUniversalAccessFromFileURLs(false);
        s.setJavaScriptEnabled(true);
        s.setMediaPlaybackRequiresUserGesture(true);
        vb.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Add JavaScript interface
        vb.webView.addJavascriptInterface(new GameJsBridge(), "LingxianAndroid");
    }

    /**
     * Exposed to page script as LingxianAndroid. Bridge methods run on a WebView background
     * thread, so each posts its work to the UI thread.
     */
    public class GameJsBridge {
        //跳转原生页面
        @JavascriptInterface
        public void callNavtiveLink(String value) {
            XLog.d(TAG, "callNavtiveLink value : " + value);
            runOnUiThread(() -> openLink(value));
        }

        //关闭h5
        @JavascriptInterface
        public void closeGame() {
            XLog.d(TAG, "closeGame value : ");
            runOnUiThread(()-> finish());
        }

        //充值
        @JavascriptInterface
        public void pay() {
            XLog.d(TAG, "callGamePayment : ");
            runOnUiThread(()-> showPaymentDialog());
        }

        private void openLink(String value) {
            // value must be JSON for a Link; a null parse result is skipped.
            Link link = App.getGson().fromJson(value, Link.class);
            if (link != null) {
                LinkRouter.handleLink(context, link);
            }
        }

        private void showPaymentDialog() {
            CoinVipDialog.newInstance(FullWebActivity.this.context).setCallback(this::invokePayJs);
        }

        /**
         * Calls the page's pay() with no arguments; jsonData from the dialog is not passed on.
         */
        private void invokePayJs(String jsonData) {
            vb.webView.loadUrl("javascript:pay()");
        }
    }

    @Override
    public void finish() {
        // The WebView is destroyed after finishing, so nothing may use vb.webView afterwards.
        super.finish();
        vb.webView.destroy();
    }
}
