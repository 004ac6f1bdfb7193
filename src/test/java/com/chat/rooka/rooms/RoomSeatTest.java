/*
 * Robolectric tests that drive the voice room screen against one backend started per class through
 * RoomsTestSupport. Each test signs in, enters a room, taps views, then uses await to run the main
 * looper until the screen or the backend's room state changes. Seats on screen are numbered from
 * 1, because seat(root, n) matches the seat bean's seat field, while room.seats, offmic and
 * seatStatus index from 0, so seat n is index n-1. After each test, leave() exits the room so the
 * next test starts outside it.
 */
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

import androidx.recyclerview.widget.RecyclerView;

import com.chat.rooka.R;
import com.chat.rooka.ui.activity.RoomChangeSeatActivity;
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

import backend.StandInSocketServer;
import backend.StandInState;

/** A listener takes an empty seat (and speaks on the voice channel), turns the mic off, and leaves the seat; takes a seat the owner invites them to; the owner changes the seat layout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class RoomSeatTest {

    /**
     * Runs once for the class, so all tests share one backend and its state.
     */
    @BeforeClass
    public static void startBackend() {
        RoomsTestSupport.start();
    }

    @After
    public void leaveRoom() {
        // Exits the room and clears queued started-activity intents, so a later startNext does not
        // pick up an intent this test left behind.
        RoomsTestSupport.leave();
    }

    @AfterClass
    public static void stopBackend() {
        // stop() calls leave() before stopping the backend.
        RoomsTestSupport.stop();
    }

    @Test
    public void takesTheMicAndLeavesIt() throws Exception {
        // signInAtMain also builds MainActivity after signing in.
        StandInState.User me = RoomsTestSupport.signInAtMain("seat@example.com");
        StandInState.Room room = RoomsTestSupport.backend.state.roomList().get(0);
        // Puts the owner in members and on seats[0] before entering, so seat 1 is taken and seat 2
        // is the first empty seat.
        RoomsTestSupport.hostOnSeatOne(room);
        VoiceRoomActivity activity = RoomsTestSupport.enter(room);
        View root = activity.getWindow().getDecorView();

        click(seat(root, 2));
        await("my name on seat 2", () -> me.nickname.equals(seatName(root, 2)));
        // Seat 2 on screen is index 1 in the backend's array.
        assertEquals(Long.valueOf(me.userid), room.seats[1]);
        // Taking a seat must move the RTC engine from listener to broadcaster.
        await("the broadcaster role", () -> RtcEngine.getCurrent().getClientRole() == Constants.CLIENT_ROLE_BROADCASTER);

        click(activity.findViewById(R.id.ivRoomMic));
        // Turning the mic off shows up as offmic[1] == 1, again index 1 for seat 2.
        await("the mic off on the stand-in", () -> room.offmic[1] == 1);

        click(seat(root, 2));
        // dialogWith ignores dialogs not yet laid out (decor width 0), so the test waits before it
        // looks up the dialog.
        await("the seat actions", () -> dialogWith(R.id.tv_take_mic) != null);
        Dialog actions = dialogWith(R.id.tv_take_mic);
        click(actions.findViewById(R.id.tv_take_mic));
        // When the user leaves, seatName gives "" for an empty seat, so the nickname no longer
        // matches.
        await("seat 2 free again", () -> !me.nickname.equals(seatName(root, 2)));
        assertNull(room.seats[1]);
    }

    // The owner's tap on an empty seat opens the seat actions; locking it reaches the stand-in.
    @Test
    public void ownerLocksAnEmptySeat() throws Exception {
        StandInState.User me = RoomsTestSupport.signInAtMain("seatowner@example.com");
        // ownRoom waits until the backend holds a room keyed by the user's id, which the main
        // screen's user load creates.
        StandInState.Room room = RoomsTestSupport.ownRoom(me);
        VoiceRoomActivity activity = RoomsTestSupport.enter(room);

        click(seat(activity.getWindow().getDecorView(), 3));
        await("the seat actions", () -> dialogWith(R.id.tv_lock_mic) != null);
        click(dialogWith(R.id.tv_lock_mic).findViewById(R.id.tv_lock_mic));
        // Seat 3 is index 2; the await treats seatStatus 3 as locked.
        await("seat 3 locked on the stand-in", () -> room.seatStatus[2] == 3);
        // Locking a seat seats no one.
        assertNull(room.seats[2]);
    }

    // The owner invites the listener to a seat from their own client; the listener's yes seats them.
    @Test
    public void takesTheOwnersInvite() throws Exception {
        StandInState.User me = RoomsTestSupport.signInAtMain("invited@example.com");
        // Uses the second room in the list, not the one the first test uses.
        StandInState.Room room = RoomsTestSupport.backend.state.roomList().get(1);
        RoomsTestSupport.hostOnSeatOne(room);
        VoiceRoomActivity activity = RoomsTestSupport.enter(room);
        // The invite is pushed from the backend side, as the owner's client would send it.
        StandInSocketServer.inviteToSeat(RoomsTestSupport.backend, room, me);
        await("the invite", () -> dialogWith(com.chat.common.R.id.tvSure) != null);
        click(dialogWith(com.chat.common.R.id.tvSure).findViewById(com.chat.common.R.id.tvSure));
        await("my name on seat 2", () -> me.nickname.equals(seatName(activity.getWindow().getDecorView(), 2)));
    }

    // The owner's room menu opens the seat layouts; using the 10-seat one gives the room 10 seats.
    @Test
    public void ownerChangesTheSeatLayout() throws Exception {
        StandInState.Room room = RoomsTestSupport.ownRoom(RoomsTestSupport.signInAtMain("layout@example.com"));
        VoiceRoomActivity activity = RoomsTestSupport.enter(room);
        click(activity.findViewById(R.id.ivRoomMenu));
        await("the room menu", () -> dialogWith(R.id.ivRoomChange) != null);
        click(dialogWith(R.id.ivRoomChange).findViewById(R.id.ivRoomChange));
        // startNext waits for the next started RoomChangeSeatActivity intent and sets that
        // activity up.
        RoomChangeSeatActivity layouts = RoomsTestSupport.startNext(RoomChangeSeatActivity.class).get();
        // getChildAt(1) is the second laid-out row of rvType, not an adapter position.
        click(((RecyclerView) layouts.findViewById(R.id.rvType)).getChildAt(1).findViewById(R.id.ivRoomSeatPreview));
        click(layouts.findViewById(R.id.tvUse));
        click(dialogWith(com.chat.common.R.id.tvSure).findViewById(com.chat.common.R.id.tvSure));
        await("seat 10 on the room screen", () -> seat(activity.getWindow().getDecorView(), 10) != null);
        // The backend's seat array grows to the new layout's size.
        assertEquals(10, room.seats.length);
    }
}
