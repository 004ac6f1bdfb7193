/*
 * Starts the app's MVP base, config store and IM client as account 1001, then hosts a
 * RecentContactsFragment in a bare activity. Messages are fed in through LocalIm, and the test
 * checks how the fragment merges them into recent sessions.
 */
package com.netease.nim.uikit.recent;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import cn.droidlover.xdroidmvp.MvpApp;

import com.netease.nimlib.local.LocalIm;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.resource.AppConfigStore;

@RunWith(RobolectricTestRunner.class)
public class RecentContactsTest {

    /** Two delivered messages from one user show as one recent session with two unread. */
    @Test
    public void deliveredMessagesShowWithUnreadCount() {
        Application app = RuntimeEnvironment.getApplication();
        MvpApp.init(app);
        AppConfigStore.init(app);
        // Account 1001 is the local user, so the messages from 1003 below come from a different
        // account.
        NIMClient.init(app, new LoginInfo("1001", "token"), new SDKOptions());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecentContactsFragment recent = new RecentContactsFragment();
        // commitNow attaches the fragment synchronously, so it is already in place when the first
        // message arrives.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, recent).commitNow();

        LocalIm.deliverMessage(fromUser("1003", "hi"));
        LocalIm.deliverMessage(fromUser("1003", "are you there?"));
        // Runs the work queued on the main looper, so the fragment's list reflects both deliveries
        // before the checks read it.
        ShadowLooper.idleMainLooper();

        assertEquals(1, recent.getItems().size());
        assertEquals("1003", recent.getItems().get(0).getContactId());
        assertEquals(2, recent.getItems().get(0).getUnreadCount());
        // The session shows the latest message: the second delivery's text replaces the first.
        assertEquals("are you there?", recent.getItems().get(0).getContent());
    }

    private static IMMessage fromUser(String account, String text) {
        // The sender is set explicitly to the session's account, so 1003 is both the peer and the
        // author.
        IMMessage message = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, text);
        message.setFromAccount(account);
        return message;
    }
}
