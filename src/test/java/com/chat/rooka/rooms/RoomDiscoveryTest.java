/*
 * Checks the main screen's party tab and the event screens against the shared backend in a single
 * test that builds each activity directly with Robolectric. It first waits for the first listed
 * room's name, then saves an activity through AddEventActivity and finds it in
 * EventCenterActivity's list and again under its My events tab. Finally it taps a banner that is
 * on screen. It checks that the room the banner opens exists in the backend's rooms and that
 * RoomManager ends up in it.
 */
package com.chat.rooka.rooms;

import static com.chat.rooka.rooms.RoomsTestSupport.await;
import static com.chat.rooka.Screens.click;
import static com.chat.rooka.rooms.RoomsTestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.chat.rooka.R;
import com.chat.rooka.ui.activity.AddEventActivity;
import com.chat.rooka.ui.activity.EventCenterActivity;
import com.chat.rooka.ui.activity.MainActivity;
import com.chat.rooka.ui.activity.VoiceRoomActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.bridge.RoomManager;

/** The party tab lists the stand-in's rooms and its banner enters the room it names; an activity created for a room shows in the event centre, and under My events. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class RoomDiscoveryTest {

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
    public void partyTabListsRoomsAndEvents() throws Exception {
        RoomsTestSupport.signIn("party@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String name = RoomsTestSupport.backend.state.roomList().get(0).name;
        await("the room tile of " + name, () -> findText(main.getWindow().getDecorView(), name) != null);

        AddEventActivity add = Robolectric.buildActivity(AddEventActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.etEventName)).setText("Quiz night");
        click(add.findViewById(R.id.tvEventSubmit));
        // Saving finishes the add screen, so isFinishing marks the save as done.
        await("the activity to be saved", add::isFinishing);
        EventCenterActivity events = Robolectric.buildActivity(EventCenterActivity.class).setup().get();
        await("the activity in the list", () -> findText(events.getWindow().getDecorView(), "Quiz night") != null);

        click(events.findViewById(R.id.tvMyEvent));
        assertTrue("the tab of the page shown is marked", events.findViewById(R.id.tvMyEvent).isSelected() && !events.findViewById(R.id.tvAllEvent).isSelected());
        // The second fragment in the manager is taken as the My events page; its TYPE argument of
        // 2 is what marks it.
        androidx.fragment.app.Fragment mine = events.getSupportFragmentManager().getFragments().get(1);
        assertEquals(2, mine.getArguments().getInt("TYPE"));
        await("the user's own activity under My events", () -> findText(mine.getView(), "Quiz night") != null);

        ViewGroup pager = main.findViewById(R.id.vpBanner);
        // A one-element array lets the polling lambda store the banner it finds, since a plain
        // local could not be assigned from inside the lambda.
        View[] banner = new View[1];
        await("the party banner on screen", () -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                // A pager child counts only if it has a width and some part of it is visible on
                // screen; a later match replaces an earlier one, so the last visible child is the
                // one kept.
                if (pager.getChildAt(i).getWidth() > 0 && pager.getChildAt(i).getGlobalVisibleRect(new Rect())) banner[0] = pager.getChildAt(i);
            }
            return banner[0] != null;
        });
        click(banner[0]);
        // The room id comes from the "ID" extra of the VoiceRoomActivity that the banner started.
        String roomid = RoomsTestSupport.followNext(VoiceRoomActivity.class).getIntent().getStringExtra("ID");
        assertTrue("the banner's link names a room", RoomsTestSupport.backend.state.rooms.containsKey(roomid));
        // Entry counts as done only once RoomManager reports that same room id.
        await("the banner's room entered", () -> roomid.equals(RoomManager.getInstance().getRoomId()));
    }
}
