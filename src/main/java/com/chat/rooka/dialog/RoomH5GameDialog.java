/*
 * Shows a bottom-anchored dialog hosting a WebView that plays an H5 game page whose address comes
 * from a link's base URL, game code and room id. loadGame builds that address and reloads the page
 * only when it differs from the one last loaded; otherwise it just shows the dialog again, leaving
 * the page as it was. clearGame blanks the page and forgets the address, so the next loadGame with
 * a non-empty address loads it afresh. The page can close the dialog itself through a JavaScript
 * bridge registered as "lxgame". Once a page finishes loading, taps outside the dialog no longer
 * cancel it.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.permission.BaseBindingDialog;

import cn.droidlover.xdroidmvp.log.XLog;

import com.chat.common.R;
import com.chat.common.bean.LinkPm;
import com.chat.rooka.databinding.DialogRoomH5GameBinding;

public class RoomH5GameDialog extends BaseBindingDialog<DialogRoomH5GameBinding, String> {
     /**
      * Address last handed to the WebView. loadGame compares against it to skip reloading, and
      * clearGame resets it to empty.
      */
     private String url;

    public RoomH5GameDialog(Activity activity) {
        super(activity, R.style.no_bg_dialog);
        setFullWidth();
        setDefaultHeight();
        setGravity(Gravity.BOTTOM);
        setWindowAnimations(R.style.dialogBottomAnim);
    }

    private void onCloseClick(View view) {
        dismissDialog();
    }

    private void setupWebView() {
        // Setting a plain WebViewClient makes links open inside this WebView instead of being
        // handed to another app.
        binding.webView.setWebViewClient(new WebViewClient());

        binding.webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At full progress the page has loaded, so from then on an outside tap cannot
                // cancel the dialog.
                if (newProgress == 100) {
                    getDialog().setCanceledOnTouchOutside(false);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        WebSettings webSettings = binding.webView.getSettings();

        //设置是否允许 DOM 存储
        webSettings.setDomStorageEnabled(true);
        //设置是否可用 db
        webSettings.setDatabaseEnabled(true);

        // Wide viewport together with overview mode lets the page scale to fit the dialog's width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 是否启用js
        webSettings.setJavaScriptEnabled(true);
        // 混合模式：允许 https 页面加载 http 内容
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 设置js交互接口
        binding.webView.addJavascriptInterface(new JsBridge(), "lxgame");
    }

    @Override
    protected void init() {
        binding.ivClose.setOnClickListener(this::onCloseClick);
        setupWebView();
    }

    public void loadGame(LinkPm p, String roomId) {
        // With no link the dialog stays hidden and the current page is untouched.
        if (p == null) return;
        String newUrl = buildUrl(p.p1, p.p2, roomId);
        // The same address as before means the same room and game, so the loaded page and its
        // state are reused.
        if (TextUtils.equals(url, newUrl)) {
            show();
            return;
        }
        url = newUrl;
        binding.webView.loadUrl(url);
        show();
    }

    public void clearGame() {
        // An empty url makes the next loadGame with any non-empty address count as new and reload.
        url = "";
        binding.webView.loadUrl("about:blank");
        binding.webView.removeAllViews();
    }


    /**
     * Appends "&roomId=" plus the room id, then "_" plus the game code. For example, base "x?a=1",
     * room "88" and code "g1" give "x?a=1&roomId=88_g1". An empty base or an empty room id returns
     * the base unchanged, and the game code is then dropped.
     */
    private String buildUrl(String baseUrl, String gameCode, String roomId) {
        if (TextUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }

        if (TextUtils.isEmpty(roomId)) {
            return baseUrl;
        }
        String finalUrl = baseUrl.concat("&roomId=").concat(roomId);
        if (!TextUtils.isEmpty(gameCode)) {
            finalUrl = finalUrl.concat("_").concat(gameCode);
        }
        return finalUrl;
    }

    /**
     * Exposed to page scripts under the name "lxgame", so the page calls lxgame.closeGame().
     */
    public class JsBridge {
        /**
         * 由页面调用：关闭游戏界面
         */
        @JavascriptInterface
        public void closeGame() {
            XLog.d("RoomH5GameDialog", "closeGame : ");
            // JavaScript interface methods run on a WebView background thread, so the dismissal is
            // posted to the UI thread.
            activity.runOnUiThread(() -> dismissDialog());
        }
    }

}
