/*
 * Walks the room entry paths against the shared backend: tapping into a room, the online list and
 * the level page, and closing the room. It also covers a seated user who is alone until a member
 * arrives, and a locked room reached from the party tab. Entry is checked on both sides, in the
 * backend's member set and in the RtcEngine channel, whose name is the room id. The password test
 * also drains the recorded started activities to show that a wrong password never opens the room.
 */
package com.chat.rooka.rooms;

import static com.chat.rooka.rooms.RoomsTestSupport.await;
import static com.chat.rooka.Screens.click;
import static com.chat.rooka.rooms.RoomsTestSupport.dialogWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.rooka.R;
import com.chat.rooka.ui.activity.MainActivity;
import com.chat.rooka.ui.activity.RoomLevelActivity;
import com.chat.rooka.ui.activity.VoiceRoomActivity;

import io.agora.rtc2.RtcEngine;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.StandInSocketServer;
import backend.StandInState;

/** Tapping a room enters it through the room socket and the voice channel; a member who arrives is counted; the party tab's locked room asks for its password; closing leaves. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class RoomEnterTest {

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
    public void entersStaysAndLeaves() throws Exception {
        StandInState.User me = RoomsTestSupport.signInAtMain("enter@example.com");
        StandInState.Room room = RoomsTestSupport.backend.state.roomList().get(0);
        RoomsTestSupport.hostOnSeatOne(room);

        VoiceRoomActivity activity = RoomsTestSupport.enter(room);
        // The backend's member set already holds the user when enter returns.
        assertTrue(room.members.contains(me.userid));
        // The current RtcEngine must join a channel named by the room id and carry a token.
        await("the voice channel", () -> RtcEngine.getCurrent() != null && room.roomid.equals(RtcEngine.getCurrent().getChannelId()));
        assertNotNull(RtcEngine.getCurrent().getToken());

        // The count opens who is online, a row each, closed by its cross; the level badge opens the room's level.
        click(activity.findViewById(R.id.tvOnlineCount));
        await("the online users", () -> dialogWith(R.id.tvOnlineNum) != null && RoomsTestSupport.findText(dialogWith(R.id.tvOnlineNum).findViewById(R.id.recycleView), me.nickname) != null);
        Dialog online = dialogWith(R.id.tvOnlineNum);
        click(online.findViewById(R.id.ivClose));
        // The cross dismisses the online dialog.
        assertFalse(online.isShowing());
        click(activity.findViewById(R.id.tvRoomLevel));
        Activity level = RoomsTestSupport.followNext(RoomLevelActivity.class);
        // The level page for this room shows level "1".
        await("the room's level", () -> "1".contentEquals(((TextView) level.findViewById(R.id.tvMedalLevel)).getText()));

        click(activity.findViewById(R.id.ivRoomClose));
        // Closing the room must make the backend drop the user from its members, and the screen
        // must finish.
        await("the stand-in to see the user leave", () -> !room.members.contains(me.userid));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSeatedUserGetsTheVoiceWhenAMemberArrives() throws Exception {
        StandInState.User me = RoomsTestSupport.signInAtMain("alone@example.com");
        // The second listed room, with no host seated, so the user is its only member.
        StandInState.Room room = RoomsTestSupport.backend.state.roomList().get(1);
        VoiceRoomActivity activity = RoomsTestSupport.enter(room);
        View root = activity.getWindow().getDecorView();
        click(RoomsTestSupport.seat(root, 2));
        await("my name on seat 2", () -> me.nickname.equals(RoomsTestSupport.seatName(root, 2)));
        TextView count = activity.findViewById(R.id.tvOnlineCount);
        assertEquals("1", count.getText().toString());
        // This passes when there is no engine at all, or when the engine is in some other channel.
        assertTrue("no voice channel alone", RtcEngine.getCurrent() == null || !room.roomid.equals(RtcEngine.getCurrent().getChannelId()));

        // The room owner's arrival is pushed from the socket server, with no action in the app.
        StandInSocketServer.arrive(RoomsTestSupport.backend, room, RoomsTestSupport.backend.state.users.get(room.owner));
        // The count goes from 1 to 2, and only then is the voice channel expected.
        await("two members", () -> "2".contentEquals(count.getText()));
        await("the voice channel", () -> RtcEngine.getCurrent() != null && room.roomid.equals(RtcEngine.getCurrent().getChannelId()));
    }

    @Test
    public void wrongPasswordAsksAgain() throws Exception {
        RoomsTestSupport.signIn("locked@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first room with a non-empty pwd; get() throws if the backend seeds none.
        StandInState.Room room = RoomsTestSupport.backend.state.roomList().stream().filter(r -> !r.pwd.isEmpty()).findFirst().get();
        RecyclerView list = main.findViewById(R.id.rvRoomList);
        await("the locked room's tile", () -> RoomsTestSupport.listShows(list, room.name));
        // The tile is the parent of the text that carries the room name.
        click((View) RoomsTestSupport.findText(list, room.name).getParent());
        await("the password dialog", () -> dialogWith(R.id.etInput) != null);
        Dialog first = dialogWith(R.id.etInput);
        ((EditText) first.findViewById(R.id.etInput)).setText("0000"); // four digits, as the box takes; the seeded password is 1234
        click(first.findViewById(R.id.tvConfirm));
        // A new dialog instance shows that the wrong password closed the first one and asked
        // again.
        await("the password dialog again", () -> dialogWith(R.id.etInput) != null && dialogWith(R.id.etInput) != first);
        // Drains every activity start recorded so far; none of them may be VoiceRoomActivity.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals("no room without its password", VoiceRoomActivity.class.getName(), i.getComponent().getClassName());
        }

        Dialog second = dialogWith(R.id.etInput);
        assertNotSame(first, second);
        ((EditText) second.findViewById(R.id.etInput)).setText(room.pwd);
        click(second.findViewById(R.id.tvConfirm));
        RoomsTestSupport.followNext(VoiceRoomActivity.class);
    }
}
