package com.chat.rooka.rooms;

import static com.chat.rooka.Screens.click;
import static com.chat.rooka.Screens.findText;
import static com.chat.rooka.rooms.RoomsTestSupport.await;
import static com.chat.rooka.rooms.RoomsTestSupport.dialogWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.chat.rooka.App;
import com.chat.rooka.R;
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

import java.util.Random;

import backend.RoomTreasures;
import backend.StandInState;

/** Issue 13, job 15: a box dropped in the room opens from its icon for a seeded prize and leaves the room. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi", application = App.class)
public class RoomBoxTest {
    private static final int[] PRIZES = {10, 50, 100, 500};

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
    public void aReadyBoxOpensForASeededPrize() throws Exception {
        StandInState.User me = RoomsTestSupport.signIn("box@example.com");
        me.coins = 0;
        Robolectric.buildActivity(MainActivity.class).setup();
        StandInState.Room room = RoomsTestSupport.backend.state.roomList().get(0);
        RoomTreasures.dropBox(room, RoomsTestSupport.backend.state.users.get(room.owner), 0);
        RoomsTestSupport.hostOnSeatOne(room);
        VoiceRoomActivity activity = RoomsTestSupport.enter(room);
        View box = activity.findViewById(R.id.flBox);
        await("the box", () -> box.getVisibility() == View.VISIBLE);

        RoomTreasures.seedDraws(7);
        int prize = PRIZES[new Random(7).nextInt(PRIZES.length)];
        click(box);
        await("the opened box", () -> dialogWith(R.id.rvReward) != null
                && findText(dialogWith(R.id.rvReward).getWindow().getDecorView(), String.valueOf(prize)) != null);
        assertNotNull(dialogWith(R.id.rvReward));
        assertEquals(prize, me.coins);
        await("the box taken from the room", () -> box.getVisibility() == View.GONE);
    }
}
