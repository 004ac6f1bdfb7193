/*
 * Opens a Google sign-in page for YouTube in a bottom-sheet WebView, with the sign-in continuing
 * to mobile YouTube. Navigations to YouTube addresses are kept inside the WebView.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.chat.rooka.databinding.DialogLoginYouTubeBinding;

import app.permission.BaseBindingDialog;

public class YouTubeLoginDialog extends BaseBindingDialog<DialogLoginYouTubeBinding,String> {


    public YouTubeLoginDialog(Activity context) {
        super(context);
        setupBottomDialog();
        setDefaultHeight();
    }

    @Override
    protected void init() {
        // The sign-in page relies on JavaScript and DOM storage.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        // Lets the WebView keep saved passwords and form data between sessions.
        binding.webView.getSettings().setSavePassword(true);
        binding.webView.getSettings().setSaveFormData(true);
        binding.webView.loadUrl("https://accounts.google.com/ServiceLogin?service=youtube&uilel=3&passive=true&continue=https%3A%2F%2Fwww.youtube.com%2Fsignin%3Faction_handle_signin%3Dtrue%26app%3Dm%26hl%3Dtr%26next%3Dhttps%253A%252F%252Fm.youtube.com%252F");
        binding.webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (request.getUrl().toString().startsWith("https://m.youtube.com")||request.getUrl().toString().startsWith("https://www.youtube.com")){
                    // YouTube pages stay inside this WebView
                    return false;
                }
                // Any other address is left to the default WebViewClient handling.
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
    }



}
