/*
 * Tests the custom-attachment path without any chat screen. CustomAttachParser turns type-52 JSON
 * into an Attachment52, and MsgViewHolder52 binds that card into a message row. Setup only signs
 * the IM client in as 1001 and registers the parser. The row test builds a minimal adapter and
 * inflates the kit's message item layout itself, then calls convert directly. A separate test
 * expects null from the parser for an unknown type and for text that is not JSON.
 */
package com.netease.nim.uikit.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.databinding.NimMessageItemBinding;
import com.netease.nim.uikit.session.attchment.Attachment52;
import com.netease.nim.uikit.session.attchment.CustomAttachParser;
import com.netease.nim.uikit.session.viewholder.MsgViewHolder52;
import com.netease.nimlib.local.LocalIm;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomMessageTest {
    /**
     * A full type-52 card: name and roomid fill the card's bean, and the nested link object, a
     * type-2 link with target room, fills card.link.
     */
    private static final String PARTY_CARD = "{\"type\":52,\"data\":{\"name\":\"Evening party\",\"roomid\":\"8801\","
            + "\"txt\":\"Go\",\"link\":{\"type\":2,\"tg\":\"room\"}}}";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        NIMClient.init(app, new LoginInfo("1001", "token"), new SDKOptions());
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
    }

    /** A delivered party card becomes an Attachment52 and its row shows the room's name and id. */
    @Test
    public void deliveredPartyCardShowsInItsRow() {
        // deliverCustomMessage returns the message it delivered, with the attachment already
        // parsed by the parser registered in setUp.
        IMMessage message = LocalIm.deliverCustomMessage("1002", "1002", SessionTypeEnum.P2P, PARTY_CARD);

        assertTrue(message.getAttachment() instanceof Attachment52);
        Attachment52 card = (Attachment52) message.getAttachment();
        assertEquals("Evening party", card.bean.name);
        assertEquals("room", card.link.tg);

        // The holder is constructed around an adapter, and this one only has to hold the single
        // message. Its overrides do nothing useful because the test inflates and binds the row
        // itself.
        BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder> adapter = new BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder>() {
            @Override
            protected int getViewType(IMMessage item) {
                return 52;
            }

            @Override
            protected void convert(BaseViewHolder holder, IMMessage item, int position) {
            }

            @Override
            public BaseViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
                return null;
            }
        };
        adapter.setNewData(java.util.Collections.singletonList(message));
        // The row is the kit's general message item, inflated through its view binding.
        // MsgViewHolder52 fills the tv_room_name and tv_room_id views inside it.
        BaseViewHolder row = new BaseViewHolder(NimMessageItemBinding.inflate(LayoutInflater.from(app)).getRoot());
        new MsgViewHolder52(adapter).convert(row, message, 0);

        assertEquals("Evening party", ((TextView) row.getView(R.id.tv_room_name)).getText().toString());
        // The room id is shown with an "ID: " prefix, so roomid 8801 reads "ID: 8801".
        assertEquals("ID: 8801", ((TextView) row.getView(R.id.tv_room_id)).getText().toString());
    }

    /** A custom message of a type the kit does not know has no attachment, and malformed JSON neither. */
    @Test
    public void unknownOrMalformedCardHasNoAttachment() {
        CustomAttachParser parser = new CustomAttachParser();
        // Type 7 is not one the parser maps to a class, so it yields null rather than an
        // exception.
        assertNull(parser.parse("{\"type\":7,\"data\":{}}"));
        // Text that is not JSON also gives null instead of throwing.
        assertNull(parser.parse("not json"));
    }
}
