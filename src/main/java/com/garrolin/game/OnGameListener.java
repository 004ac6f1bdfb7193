package com.garrolin.game;

// What a hosted H5 game reports back to the app; a host overrides the calls it handles.
public abstract class OnGameListener {

    public void callGameLoadSuccess() {
    }

    public void onCallGameLaunchSuccess() {
    }

    public void onCallGameProcessUpdate(int process) {
    }

    public void onCallRechargeCoins() {
    }

    public void onCallGameExt(String ext) {
    }

    public void onCallTokenExpired() {
    }

    public void onCallCloseGame(String gameId) {
    }

    public void onCallSendGift(String giftId) {
    }

    public void onCallNativeLink(String json) {
    }
}
