/*
 * Opens a one-to-one chat from account 1001 to 1002 under Robolectric and drives its input bar and
 * message list. The @Before method starts the app base, config store, IM client and UI kit, and
 * registers the custom attachment parser. It then builds P2PMessageActivity with the peer in the
 * intent extra. Each test reaches the list through the activity's MessageFragment and its adapter.
 * Incoming messages arrive through LocalIm, and ShadowLooper drains the main looper before
 * anything is asserted.
 */
package com.netease.nim.uikit.session;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xdroidmvp.MvpApp;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.session.activity.BaseMessageActivity;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.session.attchment.CustomAttachParser;
import com.netease.nim.uikit.session.fragment.MessageFragment;
import com.netease.nimlib.local.LocalIm;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.resource.AppConfigStore;

@RunWith(RobolectricTestRunner.class)
public class ChatSessionTest {
    private P2PMessageActivity chat;
    private MessageFragment messages;

    @Before
    public void openChat() {
        Application app = RuntimeEnvironment.getApplication();
        MvpApp.init(app);
        AppConfigStore.init(app);
        NIMClient.init(app, new LoginInfo("1001", "token"), new SDKOptions());
        // The kit and the IM client are given the same account, and the sent message's sender,
        // checked as 1001 below, is this account.
        NimUIKit.init(app);
        NimUIKit.setAccount("1001");
        // Registered before the activity opens, so a delivered type-52 payload becomes a card
        // attachment with a row of its own.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        Intent intent = new Intent(app, P2PMessageActivity.class).putExtra(BaseMessageActivity.EXTRA_ACCOUNT, "1002");
        chat = Robolectric.buildActivity(P2PMessageActivity.class, intent).setup().get();
        messages = (MessageFragment) chat.getMessageFragment();
    }

    /** A sent text and a delivered party card both show in the chat, each in its own row. */
    @Test
    public void sentTextAndDeliveredCardShow() {
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("hello");
        chat.findViewById(R.id.buttonSendMessage).performClick();
        // Delivered from 1002 in 1002's P2P session, which is the session this chat shows. The
        // type-52 body with a name and a roomid is the party card.
        LocalIm.deliverCustomMessage("1002", "1002", SessionTypeEnum.P2P,
                "{\"type\":52,\"data\":{\"name\":\"Evening party\",\"roomid\":\"8801\"}}");
        ShadowLooper.idleMainLooper();

        assertEquals(2, messages.getAdapter().getItemCount());
        RecyclerView list = chat.findViewById(R.id.messageListView);
        // A RecyclerView creates and binds its rows only once it is measured and laid out. Without
        // this phone-sized 1080x1920 pass, the findViewById calls below would find no row views.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertEquals("hello", ((TextView) list.findViewById(R.id.nim_message_item_text)).getText().toString());
        assertEquals("Evening party", ((TextView) list.findViewById(R.id.tv_room_name)).getText().toString());
        // The adapter keeps arrival order: index 0 is the sent text from 1001, and index 1 is the
        // incoming card.
        assertEquals("1001", messages.getAdapter().getData().get(0).getFromAccount());
        assertEquals(MsgDirectionEnum.In, messages.getAdapter().getData().get(1).getDirect());
    }

    /** A blank text is not sent: the list stays empty. */
    @Test
    public void blankTextIsNotSent() {
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("   ");
        // The input holds only spaces, and the test expects the send action to drop it, so the
        // adapter receives no item.
        chat.findViewById(R.id.buttonSendMessage).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(0, messages.getAdapter().getItemCount());
    }
}
