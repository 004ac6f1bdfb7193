package com.chat.rooka.rooms;

import static com.chat.rooka.rooms.RoomsTestSupport.await;
import static com.chat.rooka.Screens.click;
import static com.chat.rooka.rooms.RoomsTestSupport.dialogWith;
import static com.chat.rooka.rooms.RoomsTestSupport.seat;
import static com.chat.rooka.rooms.RoomsTestSupport.seatName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;

import com.chat.rooka.R;
import com.chat.rooka.ui.activity.VoiceRoomActivity;

import io.agora.rtc2.Constants;
import io.agora.rtc2.RtcEngine;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.StandInState;

/** Job 9: a listener takes an empty seat (and speaks on the voice channel), turns the mic off, and leaves the seat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class RoomSeatTest {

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
    public void takesTheMicAndLeavesIt() throws Exception {
        StandInState.User me = RoomsTestSupport.signInAtMain("seat@example.com");
        StandInState.Room room = RoomsTestSupport.backend.state.roomList().get(0);
        RoomsTestSupport.hostOnSeatOne(room);
        VoiceRoomActivity activity = RoomsTestSupport.enter(room);
        View root = activity.getWindow().getDecorView();

        click(seat(root, 2));
        await("my name on seat 2", () -> me.nickname.equals(seatName(root, 2)));
        assertEquals(Long.valueOf(me.userid), room.seats[1]);
        await("the broadcaster role", () -> RtcEngine.getCurrent().getClientRole() == Constants.CLIENT_ROLE_BROADCASTER);

        click(activity.findViewById(R.id.ivRoomMic));
        await("the mic off on the stand-in", () -> room.offmic[1] == 1);

        click(seat(root, 2));
        await("the seat actions", () -> dialogWith(R.id.tv_take_mic) != null);
        Dialog actions = dialogWith(R.id.tv_take_mic);
        click(actions.findViewById(R.id.tv_take_mic));
        await("seat 2 free again", () -> !me.nickname.equals(seatName(root, 2)));
        assertNull(room.seats[1]);
    }

    // The owner's tap on an empty seat opens the seat actions; locking it reaches the stand-in.
    @Test
    public void ownerLocksAnEmptySeat() throws Exception {
        StandInState.User me = RoomsTestSupport.signInAtMain("seatowner@example.com");
        StandInState.Room room = RoomsTestSupport.ownRoom(me);
        VoiceRoomActivity activity = RoomsTestSupport.enter(room);

        click(seat(activity.getWindow().getDecorView(), 3));
        await("the seat actions", () -> dialogWith(R.id.tv_lock_mic) != null);
        click(dialogWith(R.id.tv_lock_mic).findViewById(R.id.tv_lock_mic));
        await("seat 3 locked on the stand-in", () -> room.seatStatus[2] == 3);
        assertNull(room.seats[2]);
    }
}
