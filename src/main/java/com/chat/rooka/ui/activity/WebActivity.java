/*
 * Hosts a WebView page whose URL arrives in the "WEB_URL" extra, at start or through onNewIntent.
 * Pages under the API base URL are loaded with the session's request headers, URLs with configured
 * schemes are handed to other apps, and loading progress and page titles feed the progress bar and
 * title view. Back, from the key or the title button, first walks the web history. Page script
 * reaches the app through JsBridge, registered as "android", which can open a full-screen web
 * page, close this screen or route a JSON link.
 */
package com.chat.rooka.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.base.BaseActivity;
import com.chat.common.bean.Link;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityWebBinding;
import com.google.gson.Gson;

import java.util.List;

import app.api.ApiClient;
import app.resource.AppConfigStore;
import app.bridge.LinkRouter;
import app.session.UserSession;

public class WebActivity extends BaseActivity<ActivityWebBinding, Object> {
    private static final String TAG = "WebActivity";

    private void setSettings() {
        vb.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                XLog.d(TAG, "shouldOverrideUrlLoading url : " + url);
                List<String> list = AppConfigStore.getInstance().getSchemeList();
                if (list != null && list.size() > 0) {
                    try {
                        for (String scheme : list) {
                            // A URL starting with any configured scheme is opened by an
                            // ACTION_VIEW intent instead; if starting it throws, the error is
                            // printed and the load is still cancelled.
                            if (url.startsWith(scheme)) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                                return true;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return true;
                    }
                }
                // Navigation within the API base URL is reloaded by hand so the session's extra
                // headers go with it.
                if (url.startsWith(ApiClient.getBaseUrl())) {
                    view.loadUrl(url, UserSession.buildRequestParams(context));
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        vb.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (vb != null) {
                    vb.pbProgress.setProgress(newProgress);
                    // Hidden from 95 percent on rather than waiting for 100.
                    if (newProgress >= 95) {
                        vb.pbProgress.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (vb != null) {
                    // Titles containing "http" are skipped, so a URL reported as a title does not
                    // replace the current one.
                    if (!title.contains("http")) {
                        vb.titleView.setTitle(title);
                    }
                }
            }
        });
        WebSettings settings = vb.webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Exposes JsBridge's annotated methods to page script as window.android.
        vb.webView.addJavascriptInterface(new JsBridge(), "android");
    }

    @Override
    public void finish() {
        super.finish();
        // The WebView is destroyed whenever finish runs, including from the title button and the
        // bridge.
        vb.webView.destroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The title's back button steps back in web history and closes the screen only when there
        // is none.
        vb.titleView.setBackOnClick(v -> {
            if (!goBack()) {
                finish();
            }
        });
        setSettings();
        String url = getIntent().getStringExtra("WEB_URL");
        if (url != null) {
            loadPage(url);
            XLog.d(TAG, " url : " + url);
        }
    }

    /**
     * Session headers go only to URLs under a non-empty base URL; any other URL loads plainly.
     */
    private void loadPage(String url) {
        String baseUrl = ApiClient.getBaseUrl();
        if (baseUrl != null && !baseUrl.isEmpty() && url.startsWith(baseUrl)) {
            vb.webView.loadUrl(url, UserSession.buildRequestParams(context));
        } else {
            vb.webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the back key steps back in page history, the title's close button is shown as well;
        // with no history the default back handling runs.
        if (KeyEvent.KEYCODE_BACK == keyCode && goBack()) {
            vb.titleView.showCloseButton();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * True only when the WebView had history and stepped back; false also when the binding is
     * null.
     */
    private boolean goBack() {
        if (vb != null) {
            if (vb.webView.canGoBack()) {
                vb.webView.goBack();
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String url = intent.getStringExtra("WEB_URL");
        if (url != null) {
            loadPage(url);
            XLog.d(TAG, " url : " + url);
        }
    }

    public class JsBridge {

        @JavascriptInterface
        public void callGameOpenFullWebView(String value) {
            XLog.d(TAG, " callGameOpenFullWebView : url : " + value);
            // Opens the given URL in FullWebActivity under the same "WEB_URL" key.
            Router.newIntent(context).putString("WEB_URL", value).to(FullWebActivity.class).launch();
        }


        @JavascriptInterface
        public void callGameCloseWebView(String value) {
            XLog.d(TAG, "callGameCloseWebView value : " + value);
            // Posted to the UI thread because finish also destroys the WebView.
            runOnUiThread(() -> finish());
        }

        @JavascriptInterface
        public void callNavtiveLink(String value) {
            XLog.d(TAG, "callNavtiveLink value : " + value);
            Gson gson = new Gson();
            // Gson returns null for empty input, in which case nothing is routed.
            Link link = gson.fromJson(value, Link.class);
            if (null != link) {
                LinkRouter.handleLink(context, link);
            }
        }
    }
}
