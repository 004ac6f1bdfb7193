package com.chat.rooka.im;

import static com.chat.rooka.Screens.await;
import static com.chat.rooka.Screens.click;
import static com.chat.rooka.Screens.findText;
import static com.chat.rooka.Screens.follow;
import static com.chat.rooka.Screens.nextStarted;
import static com.chat.rooka.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.common.bean.Link;
import com.chat.common.bean.LoginResult;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.rooka.R;
import com.chat.rooka.Screens;
import com.chat.rooka.ui.activity.ClubActivity;
import com.chat.rooka.ui.activity.DealRequestActivity;
import com.chat.rooka.ui.activity.MainActivity;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.local.LocalIm;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.api.ApiClient;
import app.bridge.LinkRouter;
import app.resource.AppConfigStore;
import app.session.UserSession;
import backend.BackendStandIn;
import backend.ClubRoutes;
import backend.ImRoutes;
import backend.StandInState;
import cn.droidlover.xdroidmvp.cache.SharedPref;

/** Chats, the messages tab and friend requests, from a sign-in answer on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ImTest {

    /**
     * Shared across tests; each test adds its own users to its state.
     */
    private static BackendStandIn backend;
    /**
     * The signed-in user; it is reassigned by no test, while main is replaced when a test signs in
     * as other.
     */
    private StandInState.User me;
    private StandInState.User other;
    private MainActivity main;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    /** The sign-in answer as the login screens hand it on: the IM login, then the main screen. */
    @Before
    public void signedIn() throws Exception {
        // Singletons from the previous test are dropped and the API client reset, so the new
        // sign-in builds its session from scratch.
        Screens.forget(UserSession.class, AppConfigStore.class);
        ApiClient.reset();
        me = backend.addUser(null, null, "me");
        me.gender = 1;
        other = backend.addUser(null, null, "someone");
        other.gender = 2;
        LoginResult result = new Gson().fromJson("{\"token\":\"" + backend.state.newSession(me) + "\",\"uimtoken\":\"im\",\"userInfo\":"
                + me.info() + "}", LoginResult.class);
        UserSession.getInstance().saveLoginResult(result, RuntimeEnvironment.getApplication());
        // Saving the result starts the main screen, which is then followed so tests hold the live
        // MainActivity.
        main = (MainActivity) follow(nextStarted());
    }

    private View messagesTab() {
        // The messages tab is the third child of the tab bar.
        return ((ViewGroup) main.findViewById(R.id.llMainTab)).getChildAt(2);
    }

    private void openMessagesTab() throws InterruptedException {
        click(messagesTab());
        // The request row's presence shows that the messages page has been attached.
        await("the messages page", () -> main.findViewById(R.id.flMsgRequest) != null);
    }

    // A friend's profile opens the chat; a sent text shows without the failed mark and reaches the server.
    @Test
    public void chatFromProfileShowsSentText() throws Exception {
        // The two users follow each other, so they are friends before the profile opens.
        me.follows.add(other.userid);
        other.follows.add(me.userid);
        ChatServiceProxy.openUserInfo(main, String.valueOf(other.userid));
        Activity profile = follow(nextStarted());
        await("the profile", () -> profile.findViewById(R.id.llPartAction).getVisibility() == View.VISIBLE);
        Screens.idle();
        click(profile.findViewById(R.id.ivMsg));
        Activity chat = follow(nextStarted());
        assertTrue(chat instanceof P2PMessageActivity);

        type(chat.findViewById(R.id.editTextMessage), "hello there");
        click(chat.findViewById(R.id.buttonSendMessage));
        await("the server's answer", () -> !ImRoutes.sent(backend.state).isEmpty());
        ImRoutes.Sent sent = ImRoutes.sent(backend.state).get(0);
        assertEquals(String.valueOf(other.userid), sent.to);
        assertEquals("hello there", sent.content);

        RecyclerView list = chat.findViewById(R.id.messageListView);
        await("the row", () -> list.findViewById(R.id.nim_message_item_text) != null);
        assertEquals("hello there", ((TextView) list.findViewById(R.id.nim_message_item_text)).getText().toString());
        // A gone alert mark means the message was not flagged as failed.
        assertEquals(View.GONE, list.findViewById(R.id.message_item_alert).getVisibility());
    }

    // A delivered card shows in the messages tab with its unread count, counts on the tab, and goes to the status bar.
    @Test
    public void deliveredCardShowsInMessagesTab() throws Exception {
        openMessagesTab();
        // Delivers a type 52 custom card from other into the P2P session with other, as if it came
        // from the IM server.
        LocalIm.deliverCustomMessage(String.valueOf(other.userid), String.valueOf(other.userid), SessionTypeEnum.P2P,
                "{\"type\":52,\"data\":{\"name\":\"Evening party\",\"roomid\":\"8801\"}}");
        RecyclerView recent = main.findViewById(R.id.recycler_view);
        await("the recent row", () -> recent.getChildCount() == 1);
        // The unread count is found as a visible "1" text in the single recent row.
        TextView unread = findText(recent.getChildAt(0), "1");
        assertTrue(unread != null && unread.getVisibility() == View.VISIBLE);
        TextView tabBadge = messagesTab().findViewById(R.id.tvTabBadge);
        assertTrue(tabBadge.isShown() && "1".contentEquals(tabBadge.getText()));

        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Received the news", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    // A friend request is agreed to in the request list: it leaves the list and both are friends.
    @Test
    public void friendRequestAcceptedInDealRequest() throws Exception {
        // A follow from other alone, without one back from me, is the pending request.
        other.follows.add(me.userid);
        openMessagesTab();
        click(main.findViewById(R.id.flMsgRequest));
        Activity requests = follow(nextStarted());
        assertTrue(requests instanceof DealRequestActivity);
        await("the request row", () -> requests.findViewById(R.id.tvNicknameFriend) != null);
        assertEquals(other.nickname, ((TextView) requests.findViewById(R.id.tvNicknameFriend)).getText().toString());

        click(requests.findViewById(R.id.tvAgreeFriend));
        await("the agreement", () -> me.follows.contains(other.userid));
        await("the row gone", () -> requests.findViewById(R.id.tvNicknameFriend) == null);
    }

    // Another user's club invite comes as a card; Join makes me a member, and the club page lists its owner's room.
    @Test
    public void clubInviteJoinedThroughCard() throws Exception {
        ClubRoutes.addClub(backend.state, other, "Invitees");
        backend.state.ownRoom(other);
        // The invite is sent from other to me's chat id, so it arrives as a card in the chat with
        // other.
        ClubRoutes.invite(backend, other, me.chatid);
        NimUIKit.startP2PSession(main, String.valueOf(other.userid));
        Activity chat = follow(nextStarted());
        RecyclerView list = chat.findViewById(R.id.messageListView);
        await("the card", () -> list.findViewById(R.id.tv_join) != null);
        click(list.findViewById(R.id.tv_join));
        // After Join, the refuse button is hidden.
        await("joined", () -> list.findViewById(R.id.tv_refuse).getVisibility() == View.GONE);
        // The club screen is built directly, and it must show the joined club and its owner's one
        // room.
        Activity club = Robolectric.buildActivity(ClubActivity.class).setup().get();
        await("my club's page", () -> club.findViewById(R.id.tvClubName) != null
                && "Invitees".contentEquals(((TextView) club.findViewById(R.id.tvClubName)).getText()));
        RecyclerView rooms = club.findViewById(R.id.rvRoomList);
        await("its owner's room", () -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() == 1);
    }

    // My club invite and text wait for someone who is not signed in: when they sign in after me they find both, and not my chats.
    @Test
    public void clubInviteFoundByInviteeAtSignIn() throws Exception {
        ClubRoutes.addClub(backend.state, me, "Mine");
        // A card from a third sender is delivered to me only; the later check that other sees a
        // single recent row shows it does not leak.
        LocalIm.deliverCustomMessage("9999", "9999", SessionTypeEnum.P2P, "{\"type\":52,\"data\":{\"name\":\"Party\",\"roomid\":\"8801\"}}");
        ClubRoutes.invite(backend, me, other.chatid);
        NimUIKit.startP2PSession(main, String.valueOf(other.userid));
        Activity mine = follow(nextStarted());
        type(mine.findViewById(R.id.editTextMessage), "see you");
        click(mine.findViewById(R.id.buttonSendMessage));
        await("the server's answer", () -> ImRoutes.sent(backend.state).stream().anyMatch(s -> "see you".equals(s.content)));
        UserSession.getInstance().logout2(main);
        Screens.followNext("Login");
        // my screens' requests still out come back refused and log out again, and logout clears the saved session
        // on a background thread: the next user signs in once both have settled for a second, as a user would
        int seen, still = 0, rounds = 0;
        do {
            seen = backend.served.size();
            Thread.sleep(300);
            Screens.idle();
            still = seen == backend.served.size() ? still + 1 : 0;
        } while (++rounds < 100 && (still < 3 || !SharedPref.getInstance(RuntimeEnvironment.getApplication()).getString("IM_TOKEN", "im").isEmpty()));
        // Signs in as other with its own fresh session token, the same way the setup signed in me.
        UserSession.getInstance().saveLoginResult(new Gson().fromJson("{\"token\":\"" + backend.state.newSession(other)
                + "\",\"uimtoken\":\"im\",\"userInfo\":" + other.info() + "}", LoginResult.class), RuntimeEnvironment.getApplication());
        main = (MainActivity) Screens.followNext("MainActivity");
        openMessagesTab();
        RecyclerView recent = main.findViewById(R.id.recycler_view);
        // Other's recent list must hold exactly one row, the one with me.
        await("only my invite's row", () -> recent.getChildCount() == 1 && findText(recent.getChildAt(0), me.nickname) != null);
        NimUIKit.startP2PSession(main, String.valueOf(me.userid));
        RecyclerView list = follow(nextStarted()).findViewById(R.id.messageListView);
        await("the card and the text", () -> list.findViewById(R.id.tv_join) != null && findText(list, "see you") != null);
    }

    // A harmless mistake: an imchat link of an unknown kind (p2 neither empty nor "1") opens no chat.
    @Test
    public void imchatLinkOfUnknownKindOpensNothing() throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // The loop above drains earlier started intents, so the final null check sees only what
        // this link starts.
        Link link = new Gson().fromJson("{\"type\":2,\"tg\":\"imchat\",\"pm\":{\"p1\":\"" + other.userid + "\",\"p2\":\"2\"}}", Link.class);
        LinkRouter.handleLink(main, link);
        Screens.idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
