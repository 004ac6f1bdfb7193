package com.chat.rooka.rooms;

import static com.chat.rooka.rooms.RoomsTestSupport.await;
import static com.chat.rooka.Screens.click;
import static com.chat.rooka.rooms.RoomsTestSupport.dialogWith;
import static com.chat.rooka.rooms.RoomsTestSupport.listShows;
import static com.chat.rooka.rooms.RoomsTestSupport.seat;
import static org.junit.Assert.assertEquals;
import static com.chat.rooka.rooms.RoomsTestSupport.seatName;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.rooka.R;
import com.chat.rooka.ui.activity.VoiceRoomActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.StandInState;

/** Job 10: a line typed in the room's input goes out on the room socket and comes back into the chat list; an empty line can't be sent;
 * a user's card mentions them in the input; a seated user's die face is answered to the room. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class RoomChatTest {

    @BeforeClass
    public static void startBackend() {
        RoomsTestSupport.start();
    }

    @After
    public void leaveRoom() {
        RoomsTestSupport.leave();
    }

    @AfterClass
    public static void stopBackend() {
        RoomsTestSupport.stop();
    }

    @Test
    public void sendsALineAndSeesIt() throws Exception {
        RoomsTestSupport.signInAtMain("chat@example.com");
        StandInState.Room room = RoomsTestSupport.backend.state.roomList().get(0);
        RoomsTestSupport.hostOnSeatOne(room);
        VoiceRoomActivity activity = RoomsTestSupport.enter(room);
        View root = activity.getWindow().getDecorView();

        click(activity.findViewById(R.id.tvSaySomething));
        EditText input = root.findViewById(com.chat.common.R.id.etInput);
        View send = root.findViewById(com.chat.common.R.id.ivMsgSend);
        input.setText("");
        assertFalse("an empty line can't be sent", send.isEnabled());

        input.setText("hello room");
        click(send);
        await("the line in the chat list", () -> listShows(activity.findViewById(R.id.rvChat), "hello room"));

        // The host's card mentions them: the input starts with their name.
        click(seat(root, 1));
        await("the host's card", () -> dialogWith(R.id.tvAit) != null && dialogWith(R.id.tvAit).findViewById(R.id.tvAit).isShown());
        click(dialogWith(R.id.tvAit).findViewById(R.id.tvAit));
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
        click(seat(root, 2));
        await("my name on seat 2", () -> me.nickname.equals(seatName(root, 2)));

        View faceButton = activity.findViewById(R.id.ivEmo);
        await("the faces button", faceButton::isShown);
        click(faceButton);
        await("the faces", () -> dialogWith(R.id.vp_emo) != null && ((ViewGroup) dialogWith(R.id.vp_emo).findViewById(R.id.vp_emo)).getChildCount() > 0);
        RecyclerView faces = (RecyclerView) ((ViewGroup) dialogWith(R.id.vp_emo).findViewById(R.id.vp_emo)).getChildAt(0);
        await("the faces laid out", () -> faces.getChildCount() > 2 && faces.getChildAt(2).getWidth() > 0);
        click(faces.getChildAt(2).findViewById(R.id.iv_emo_select)); // the third interactive face, the die
        RecyclerView chat = activity.findViewById(R.id.rvChat);
        await("the roll in the chat list", () -> {
            for (int i = 0; i < chat.getChildCount(); i++) {
                View die = chat.getChildAt(i).findViewById(R.id.ivFaceImg);
                if (die != null && die.isShown()) return true;
            }
            return false;
        });
    }
}
