package com.chat.rooka.rooms;

import static com.chat.rooka.rooms.RoomsTestSupport.await;
import static com.chat.rooka.Screens.click;
import static com.chat.rooka.rooms.RoomsTestSupport.findText;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.chat.rooka.R;
import com.chat.rooka.ui.activity.AddEventActivity;
import com.chat.rooka.ui.activity.EventCenterActivity;
import com.chat.rooka.ui.activity.MainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 7: the party tab lists the stand-in's rooms; an activity created for a room shows in the event centre, and under My events. */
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
        await("the activity to be saved", add::isFinishing);
        EventCenterActivity events = Robolectric.buildActivity(EventCenterActivity.class).setup().get();
        await("the activity in the list", () -> findText(events.getWindow().getDecorView(), "Quiz night") != null);

        click(events.findViewById(R.id.tvMyEvent));
        androidx.fragment.app.Fragment mine = events.getSupportFragmentManager().getFragments().get(1);
        assertEquals(2, mine.getArguments().getInt("TYPE"));
        await("the user's own activity under My events", () -> findText(mine.getView(), "Quiz night") != null);
    }
}
