/*
 * onCreate reads the session id from the intent and lets the subclass set its view and name the
 * list container. It then adds a fresh message fragment, or picks up the one restored after
 * recreation, and finally starts the chat service for the session. Gift animations play on a
 * full-screen view that is added over the content root on first use and released in onDestroy.
 * displayName asks the IM SDK's configured user info provider for a name.
 */
package com.netease.nim.uikit.session.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.chat.common.bean.AnimBean;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.common.view.AnimPlayView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * A chat screen: the subclass gives the layout and the session type, this class the message
 * list and the gift animation layer over the screen.
 */
public abstract class BaseMessageActivity extends AppCompatActivity {
    /**
     * Intent extra carrying the session id, i.e. the peer's account or the team id.
     */
    public static final String EXTRA_ACCOUNT = "account";

    protected String sessionId;
    protected Fragment messageFragment;
    private AnimPlayView giftAnimView;

    protected abstract SessionTypeEnum getSessionType();

    /** Sets the content view and returns the id of the container of the message list. */
    protected abstract int setupContentView();

    protected abstract Fragment newMessageFragment();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionId = getIntent().getStringExtra(EXTRA_ACCOUNT);
        // Without a session id the screen closes before setupContentView runs, so subclasses never
        // see an empty sessionId.
        if (TextUtils.isEmpty(sessionId)) {
            finish();
            return;
        }
        int containerId = setupContentView();
        if (savedInstanceState == null) {
            messageFragment = newMessageFragment();
            // Only a fresh start adds the fragment; after recreation the fragment manager restores
            // it, and adding again would stack a second list. commitNow makes getMessageFragment
            // return an attached fragment as soon as onCreate ends.
            getSupportFragmentManager().beginTransaction().add(containerId, messageFragment).commitNow();
        } else {
            // Null when no fragment was restored into the container.
            messageFragment = getSupportFragmentManager().findFragmentById(containerId);
        }
        // The first flag is true only for one-to-one sessions.
        ChatServiceProxy.initIm(getSessionType() == SessionTypeEnum.P2P, sessionId, 0, 1, null);
    }

    public String getSessionId() {
        return sessionId;
    }

    public Fragment getMessageFragment() {
        return messageFragment;
    }

    protected String displayName(String account) {
        // A missing options object or a missing provider both give null, and the raw account is
        // shown instead.
        UserInfo info = NIMClient.getOptions() == null || NIMClient.getOptions().userInfoProvider == null
                ? null : NIMClient.getOptions().userInfoProvider.getUserInfo(account);
        // An unknown user or an empty name falls back to the account, e.g. "10086" shows as
        // "10086".
        return info == null || TextUtils.isEmpty(info.getName()) ? account : info.getName();
    }

    /** Plays a gift animation over the whole screen. */
    public void showGiftAnim(AnimBean animBean, AnimPlayView.AnimCallback callback) {
        if (animBean == null || isFinishing()) {
            return;
        }
        // Created once and reused for every later gift on this screen.
        if (giftAnimView == null) {
            giftAnimView = new AnimPlayView(this);
            ViewGroup content = findViewById(android.R.id.content);
            content.addView(giftAnimView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        giftAnimView.play(animBean, callback);
    }

    @Override
    protected void onDestroy() {
        // Released and cleared before super.onDestroy so the view's resources end with the screen.
        if (giftAnimView != null) {
            giftAnimView.release();
            giftAnimView = null;
        }
        super.onDestroy();
    }
}
