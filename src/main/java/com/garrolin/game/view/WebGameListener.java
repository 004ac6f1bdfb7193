/*
 * Worker that DanMuLoadingView.showResult registers with GarroLinGame for one game, turning host
 * events into script calls in that game's page: execute asks the page to refresh its balance, and
 * onMessage hands it external data.
 */
package com.garrolin.game.view;

import android.util.Log;

import app.thread.Worker;

import com.garrolin.game.GarroLinGame;

public final class WebGameListener extends Worker {

    public final GarroLinWebView webView;

    public WebGameListener(GarroLinWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void execute() {
        if (GarroLinGame.getInstance().isDebug()) {
            Log.d("GarroLinGame", "onCallRechargeCoins : ");
        }
        webView.loadUrl("javascript:refreshGameBalance()");
    }

    @Override
    public final void onMessage(String msg) {
        if (GarroLinGame.getInstance().isDebug()) {
            Log.d("GarroLinGame", "onGameExt : " + msg);
        }
        // msg is inserted unquoted, so it must already be a valid script expression such as JSON
        // text.
        webView.loadUrl("javascript:gameExt(" + msg + ")");
    }

}
