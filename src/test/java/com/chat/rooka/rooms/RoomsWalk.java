/*
 * Walks an already set-up main screen through a room and records screens with show along the way.
 * It opens the first main tab, finds the room's tile by name, and follows the started
 * VoiceRoomActivity. It then takes seat 2, sends a chat line, leaves the seat, closes the room,
 * and waits until the backend's room no longer lists the user. The room is the first entry of the
 * started backend's room list, and the user is whoever UserSession holds, so a sign-in must come
 * first.
 */
package com.chat.rooka.rooms;

import static com.chat.rooka.Screens.click;
import static com.chat.rooka.Screens.show;
import static com.chat.rooka.rooms.RoomsTestSupport.await;
import static com.chat.rooka.rooms.RoomsTestSupport.dialogWith;
import static com.chat.rooka.rooms.RoomsTestSupport.findText;
import static com.chat.rooka.rooms.RoomsTestSupport.listShows;
import static com.chat.rooka.rooms.RoomsTestSupport.seat;
import static com.chat.rooka.rooms.RoomsTestSupport.seatName;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.rooka.R;
import com.chat.rooka.ui.activity.VoiceRoomActivity;

import org.robolectric.RuntimeEnvironment;

import app.bridge.RoomManager;
import app.session.UserSession;
import backend.BackendStandIn;
import backend.StandInState;

/** The start command's walk through a room: tap a room tile, take a seat, say a line, see it, leave. */
public final class RoomsWalk {

    private RoomsWalk() {
    }

    public static void enterUseAndLeave(Activity main) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        StandInState.Room room = BackendStandIn.start().state.roomList().get(0);
        View root = main.getWindow().getDecorView();
        // The first child of llMainTab is the tab that lists the room tiles.
        click(((ViewGroup) main.findViewById(R.id.llMainTab)).getChildAt(0));
        await("the tile of " + room.name, () -> findText(root, room.name) != null);
        show("20-party", main);
        TextView tile = findText(root, room.name);
        // Climbs from the tile's name text to the view directly under the RecyclerView, the row,
        // and clicks llRoomItem inside that row.
        View row = tile;
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        click(row.findViewById(R.id.llRoomItem));

        VoiceRoomActivity voiceRoom = (VoiceRoomActivity) RoomsTestSupport.followNext(VoiceRoomActivity.class);
        View roomRoot = voiceRoom.getWindow().getDecorView();
        // Waits for both the room id and the built seats (seatName non-null), since seat 2 is
        // tapped next.
        await("the room", () -> room.roomid.equals(RoomManager.getInstance().getRoomId()) && seatName(roomRoot, 2) != null);
        show("21-room", voiceRoom);

        // The session's nickname is what seat 2 shows once the user sits there.
        String me = UserSession.getInstance().getUserInfo().nickname;
        click(seat(roomRoot, 2));
        await("my name on seat 2", () -> me.equals(seatName(roomRoot, 2)));
        show("22-room-on-seat", voiceRoom);

        // Tapping tvSaySomething brings up the input that etInput and ivMsgSend belong to.
        click(voiceRoom.findViewById(R.id.tvSaySomething));
        ((EditText) roomRoot.findViewById(R.id.etInput)).setText("hello from the start command");
        show("23-room-typing", voiceRoom);
        click(roomRoot.findViewById(R.id.ivMsgSend));
        // listShows scrolls backwards from the last row, so a new line at the end is found on the
        // first check.
        await("the line in the chat", () -> listShows(voiceRoom.findViewById(R.id.rvChat), "hello from the start command"));
        show("24-room-chat", voiceRoom);

        click(seat(roomRoot, 2));
        await("the seat actions", () -> dialogWith(R.id.tv_take_mic) != null);
        // On the user's own seat, the take-mic action leaves the seat, so the seat is freed before
        // the room closes.
        click(dialogWith(R.id.tv_take_mic).findViewById(R.id.tv_take_mic));
        click(voiceRoom.findViewById(R.id.ivRoomClose));
        long userId = UserSession.getInstance().getUserInfo().userid;
        // Closing the room must reach the backend, seen as the user's id leaving room.members.
        await("the stand-in to see the user leave", () -> !room.members.contains(userId));
        System.out.println("left room " + room.roomid + "; seats now " + java.util.Arrays.toString(room.seats));
    }
}
