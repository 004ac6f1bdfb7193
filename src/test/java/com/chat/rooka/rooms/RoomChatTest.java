/*
 * Drives the voice room screen under Robolectric against the backend that RoomsTestSupport starts
 * once for the class and leaves after every test, checking the room chat from end to end. Each
 * socket test signs in a fresh account, enters a listed room and works the real views: the input
 * and its send button, seat taps, the faces dialog, and the camera result behind the emoticon
 * panel. The last test skips the socket. It binds a single RoomChatAdapter view holder to seven
 * messages built by the chat helper, one after another, to show that a reused row drops the
 * previous message's text and its click and long-press handlers.
 */
package com.chat.rooka.rooms;

import static com.chat.rooka.rooms.RoomsTestSupport.await;
import static com.chat.rooka.Screens.click;
import static com.chat.rooka.Screens.latestDialog;
import static com.chat.rooka.rooms.RoomsTestSupport.findText;
import static com.chat.rooka.rooms.RoomsTestSupport.dialogWith;
import static com.chat.rooka.rooms.RoomsTestSupport.listShows;
import static com.chat.rooka.rooms.RoomsTestSupport.seat;
import static org.junit.Assert.assertEquals;
import static com.chat.rooka.rooms.RoomsTestSupport.seatName;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.common.bean.EmoBean;
import com.chat.common.bean.Link;
import com.chat.common.bean.RedPackageInfoBean;
import com.chat.common.bean.RoomChatBean;
import com.chat.common.bean.RoomChatBodyBean;
import com.chat.common.bean.UserInfoBean;
import com.chat.rooka.R;
import com.chat.rooka.ui.adapter.RoomChatAdapter;
import com.chat.rooka.ui.activity.VoiceRoomActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import backend.StandInState;

/** A line typed in the room's input goes out on the room socket and comes back into the chat list; an empty line can't be sent;
 * a user's card mentions them in the input; a seated user's die face is answered to the room; a first custom emoticon's message shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class RoomChatTest {

    /**
     * Runs once before any test, so every test in the class shares one backend and its state.
     */
    @BeforeClass
    public static void startBackend() {
        RoomsTestSupport.start();
    }

    @After
    public void leaveRoom() {
        // Runs after every test, whether it passed or failed, so each test begins outside any
        // room.
        RoomsTestSupport.leave();
    }

    @AfterClass
    public static void stopBackend() {
        RoomsTestSupport.stop();
    }

    @Test
    public void sendsALineAndSeesIt() throws Exception {
        RoomsTestSupport.signInAtMain("chat@example.com");
        // The first listed room; hostOnSeatOne puts its owner on seat 1, and the card tapped
        // further down relies on that.
        StandInState.Room room = RoomsTestSupport.backend.state.roomList().get(0);
        RoomsTestSupport.hostOnSeatOne(room);
        VoiceRoomActivity activity = RoomsTestSupport.enter(room);
        View root = activity.getWindow().getDecorView();

        // Tapping the say-something bar opens the input, whose views come from the common module's
        // R rather than this module's.
        click(activity.findViewById(R.id.tvSaySomething));
        EditText input = root.findViewById(com.chat.common.R.id.etInput);
        View send = root.findViewById(com.chat.common.R.id.ivMsgSend);
        input.setText("");
        // Clearing the text must disable the send button; a disabled view also swallows the click.
        assertFalse("an empty line can't be sent", send.isEnabled());

        input.setText("hello room");
        click(send);
        // The line is not added to the list here, so the test polls until rvChat shows it.
        await("the line in the chat list", () -> listShows(activity.findViewById(R.id.rvChat), "hello room"));

        // The host's card mentions them: the input starts with their name.
        click(seat(root, 1));
        await("the host's card", () -> dialogWith(R.id.tvAit) != null && dialogWith(R.id.tvAit).findViewById(R.id.tvAit).isShown());
        click(dialogWith(R.id.tvAit).findViewById(R.id.tvAit));
        // The expected mention is "@", the owner's nickname and a trailing space; a host named Ann
        // gives "@Ann ".
        String host = RoomsTestSupport.backend.state.users.get(room.owner).nickname;
        assertEquals("@" + host + " ", input.getText().toString());
    }

    // From a seat, the faces' die: the stand-in draws its number and answers the room; the roll comes into the chat list.
    @Test
    public void rollsTheDieFromASeat() throws Exception {
        StandInState.User me = RoomsTestSupport.signInAtMain("dice@example.com");
        StandInState.Room room = RoomsTestSupport.backend.state.roomList().get(0);
        RoomsTestSupport.hostOnSeatOne(room);
        VoiceRoomActivity activity = RoomsTestSupport.enter(room);
        View root = activity.getWindow().getDecorView();
        // Tapping the empty seat 2 takes it; the name check below waits until the seat change
        // reaches the screen.
        click(seat(root, 2));
        await("my name on seat 2", () -> me.nickname.equals(seatName(root, 2)));

        View faceButton = activity.findViewById(R.id.ivEmo);
        // The faces button is polled until it shows rather than asserted, then tapped.
        await("the faces button", faceButton::isShown);
        click(faceButton);
        // The faces dialog's pager vp_emo counts as ready once its first page exists; that page is
        // the RecyclerView of faces.
        await("the faces", () -> dialogWith(R.id.vp_emo) != null && ((ViewGroup) dialogWith(R.id.vp_emo).findViewById(R.id.vp_emo)).getChildCount() > 0);
        RecyclerView faces = (RecyclerView) ((ViewGroup) dialogWith(R.id.vp_emo).findViewById(R.id.vp_emo)).getChildAt(0);
        // At least three tiles must exist and the third must have a width, so it has been laid out
        // before it is clicked.
        await("the faces laid out", () -> faces.getChildCount() > 2 && faces.getChildAt(2).getWidth() > 0);
        click(faces.getChildAt(2).findViewById(R.id.iv_emo_select)); // the third interactive face, the die
        RecyclerView chat = activity.findViewById(R.id.rvChat);
        // Any chat row with a shown ivFaceImg counts as the roll; the number that was drawn is not
        // checked.
        await("the roll in the chat list", () -> {
            for (int i = 0; i < chat.getChildCount(); i++) {
                View die = chat.getChildAt(i).findViewById(R.id.ivFaceImg);
                if (die != null && die.isShown()) return true;
            }
            return false;
        });
    }

    // A picture from the camera, through the input's emoticon panel, is the user's first custom emoticon: its message shows.
    @Test
    public void uploadsAFirstEmoticon() throws Exception {
        RoomsTestSupport.signInAtMain("emoticons@example.com");
        // No one is seated here, because this test only needs the input and its emoticon panel.
        VoiceRoomActivity activity = RoomsTestSupport.enter(RoomsTestSupport.backend.state.roomList().get(0));
        View root = activity.getWindow().getDecorView();
        click(activity.findViewById(R.id.tvSaySomething));
        click(root.findViewById(com.chat.common.R.id.ivSwitch));
        RecyclerView emos = root.findViewById(com.chat.common.R.id.rvEmoList);
        // The first tile of rvEmoList is the upload tile; it is clicked only once it is laid out.
        await("the upload tile", () -> emos.getChildCount() > 0 && emos.getChildAt(0).getWidth() > 0);
        click(emos.getChildAt(0).findViewById(com.chat.common.R.id.ivEmo));
        // The upload tile started an activity for result; the test answers that same intent with
        // RESULT_OK and an 8x8 ARGB bitmap under the "data" extra, as a camera thumbnail would
        // come back.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // The expected text is read from the string resource, so the check holds in whatever
        // language the resources give.
        String first = activity.getString(com.chat.common.R.string.ROOKA_APP_KEY_1227);
        await("the first-upload message", () -> latestDialog() != null && findText(latestDialog().getWindow().getDecorView(), first) != null);
    }

    // A chat row that the list reuses for another message keeps nothing of the one before: no
    // text, link, red packet or emoticon long-press of its own; an emoticon without a sender binds.
    @Test
    public void aReusedRowShowsOnlyItsOwnMessage() throws Exception {
        StandInState.User me = RoomsTestSupport.signInAtMain("rows@example.com");
        VoiceRoomActivity activity = RoomsTestSupport.enter(RoomsTestSupport.backend.state.roomList().get(0));
        // Positions 0 to 6 are: text with a type-1 link, a gift, a red packet with a sender, a red
        // packet with status 1, someone's emoticon, my own emoticon, and an emoticon with no
        // sender.
        RoomChatBean linked = chat(RoomChatBean.TYPE_USER, 2);
        linked.body.txt = "see this";
        linked.body.link = new Link();
        linked.body.link.type = 1;
        RoomChatBean fetchable = chat(RoomChatBean.TYPE_RED_PACKAGE, 2);
        fetchable.body.hongbao = new RedPackageInfoBean();
        fetchable.body.hongbao.userInfo = new UserInfoBean();
        RoomChatBean taken = chat(RoomChatBean.TYPE_RED_PACKAGE, 2);
        taken.body.hongbao = new RedPackageInfoBean();
        taken.body.hongbao.status = 1;
        RoomChatBean othersEmoticon = chat(RoomChatBean.TYPE_BQB, 2);
        othersEmoticon.body.emoticon = new EmoBean();
        RoomChatBean noSender = chat(RoomChatBean.TYPE_BQB, 0);
        // This overrides the userInfo that chat() set, which leaves the body without a sender.
        noSender.body.userInfo = null;
        RoomChatAdapter adapter = new RoomChatAdapter(activity);
        adapter.setNewData(Arrays.asList(linked, chat(RoomChatBean.TYPE_GIFT, 2), fetchable, taken,
                othersEmoticon, chat(RoomChatBean.TYPE_BQB, me.userid), noSender));
        RecyclerView list = activity.findViewById(R.id.rvChat);
        // One holder is made for the view type of position 0 and is then bound to every position,
        // whatever that position's type, just as a list reuses a row.
        BaseViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        // Binding the gift over the linked text must leave tvChatMsg empty.
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.tvChatMsg)).getText().toString());
        // performClick returns false only when the view has no click listener, so the link handler
        // from position 0 is gone.
        assertFalse("the earlier link", row.itemView.performClick());
        adapter.onBindViewHolder(row, 2);
        adapter.onBindViewHolder(row, 3);
        // The red packet taken at position 3 must not keep the click handler of the fetchable
        // packet bound before it.
        assertFalse("the earlier packet", row.itemView.findViewById(R.id.ivChatRedPackage).performClick());
        adapter.onBindViewHolder(row, 4);
        // Someone else's emoticon gets a long-press listener, and performLongClick returns true.
        assertTrue(row.itemView.findViewById(R.id.ivBqbEmo).performLongClick());
        adapter.onBindViewHolder(row, 5);
        // Position 5 is sent from my own userid, so the listener from position 4 must be gone.
        assertFalse("a long-press on my own emoticon", row.itemView.findViewById(R.id.ivBqbEmo).performLongClick());
        // The emoticon with a null userInfo must bind without throwing; the test passes if this
        // call returns.
        adapter.onBindViewHolder(row, 6);
    }

    /**
     * Builds a message of the given type with a fresh body and a userInfo whose userid is the
     * sender; callers fill in the rest of the body.
     */
    private static RoomChatBean chat(int type, long from) {
        RoomChatBean bean = new RoomChatBean();
        bean.type = type;
        bean.body = new RoomChatBodyBean();
        bean.body.userInfo = new UserInfoBean();
        bean.body.userInfo.userid = from;
        return bean;
    }
}
