/*
 * Robolectric tests of a room's prize games, all settled by the backend's RoomTreasures with
 * seeded draws. Each test expects its result by replaying the same seed with its own
 * java.util.Random, so the seed and the replay must stay in step. Coins are set on the backend's
 * user first, so the balance after play shows exactly what was won or lost. sweetDraw and find
 * locate the sweet draw's dialog and its records list by searching the shown dialogs and their
 * views.
 */
package com.chat.rooka.rooms;

import static com.chat.rooka.Screens.click;
import static com.chat.rooka.rooms.RoomsTestSupport.await;
import static com.chat.rooka.rooms.RoomsTestSupport.dialogWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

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

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

import backend.RoomTreasures;
import backend.StandInState;

/** A dropped box, the Super 777 dice and the sweet draw, opened from the room for seeded prizes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi", application = App.class)
public class RoomBoxTest {
    /**
     * Prize amounts the test expects the box to draw from, indexed by the seeded Random.
     */
    private static final int[] PRIZES = {10, 50, 100, 500};

    /**
     * One backend for the class.
     */
    @BeforeClass
    public static void startBackend() {
        RoomsTestSupport.start();
    }

    /**
     * Leaves the room after each test.
     */
    @After
    public void leaveRoom() {
        RoomsTestSupport.leave();
    }

    /**
     * Stops the shared backend after the last test.
     */
    @AfterClass
    public static void stopBackend() {
        RoomsTestSupport.stop();
    }

    @Test
    public void aReadyBoxOpensForASeededPrize() throws Exception {
        // Coins start at 0, so the balance afterwards equals the prize.
        StandInState.User me = RoomsTestSupport.signIn("box@example.com");
        me.coins = 0;
        Robolectric.buildActivity(MainActivity.class).setup();
        StandInState.Room room = RoomsTestSupport.backend.state.roomList().get(0);
        // Drops a box into the first listed room on behalf of its owner.
        RoomTreasures.dropBox(room, RoomsTestSupport.backend.state.users.get(room.owner), 0);
        RoomsTestSupport.hostOnSeatOne(room);
        VoiceRoomActivity activity = RoomsTestSupport.enter(room);
        View box = activity.findViewById(R.id.flBox);
        await("the box", () -> box.getVisibility() == View.VISIBLE);

        // Seeds the backend's draws with 7. The next line replays that seed over PRIZES.length,
        // which is 4, so the index lies between 0 and 3.
        RoomTreasures.seedDraws(7);
        int prize = PRIZES[new Random(7).nextInt(PRIZES.length)];
        click(box);
        await("the opened box", () -> dialogWith(R.id.rvReward) != null
                && RoomsTestSupport.findText(dialogWith(R.id.rvReward).getWindow().getDecorView(), String.valueOf(prize)) != null);
        assertNotNull(dialogWith(R.id.rvReward));
        // Starting from 0 coins, the balance is exactly the prize.
        assertEquals(prize, me.coins);
        // Once opened, the box is removed from the room, and its view becomes GONE.
        await("the box taken from the room", () -> box.getVisibility() == View.GONE);
    }

    @Test
    public void diceAndSweetDrawFromTheMenuSettleAndListTheRecord() throws Exception {
        StandInState.User me = RoomsTestSupport.signIn("sweet@example.com");
        // 1000 coins cover the stake, and the dice result moves the balance by exactly 10.
        me.coins = 1000;
        Robolectric.buildActivity(MainActivity.class).setup();
        StandInState.Room room = RoomsTestSupport.backend.state.roomList().get(0);
        RoomsTestSupport.hostOnSeatOne(room);
        VoiceRoomActivity activity = RoomsTestSupport.enter(room);
        click(activity.findViewById(R.id.ivRoomMenu));
        await("the party games", () -> dialogWith(R.id.rvPartyGame) != null
                && ((RecyclerView) dialogWith(R.id.rvPartyGame).findViewById(R.id.rvPartyGame)).getChildCount() == 4);
        // Super 777, sweet draw, PK square, finger guessing: the stand-in's party games, in order.
        // Super 777 takes the first stake (10) on small, settled by two seeded dice.
        click(((RecyclerView) dialogWith(R.id.rvPartyGame).findViewById(R.id.rvPartyGame)).getChildAt(0).findViewById(R.id.ivRoomGame));
        // Waits for the four stakes to be listed before picking one.
        await("the dice's stakes", () -> dialogWith(R.id.llItems) != null && ((ViewGroup) dialogWith(R.id.llItems).findViewById(R.id.llItems)).getChildCount() == 4);
        Dialog dice = dialogWith(R.id.llItems);
        // Seeds the draws with 5, and the Random below replays them.
        RoomTreasures.seedDraws(5);
        Random r = new Random(5);
        // Each die is 1 to 6, so the sum lies between 2 and 12.
        int sum = 2 + r.nextInt(6) + r.nextInt(6);
        click(dice.findViewById(R.id.llSmall));
        click(dice.findViewById(R.id.tvBtn));
        // A bet on small wins below 7. A sum of 5 gives 1010; a sum of 7 or 9 gives 990.
        await("the dice settled", () -> me.coins == 1000 + (sum < 7 ? 10 : -10));
        // Closes the dice dialog before the menu is opened again.
        click(dice.findViewById(R.id.ivClose));

        click(activity.findViewById(R.id.ivRoomMenu));
        await("the party games", () -> dialogWith(R.id.rvPartyGame) != null
                && ((RecyclerView) dialogWith(R.id.rvPartyGame).findViewById(R.id.rvPartyGame)).getChildCount() == 4);
        // The second game in the list is the sweet draw.
        click(((RecyclerView) dialogWith(R.id.rvPartyGame).findViewById(R.id.rvPartyGame)).getChildAt(1).findViewById(R.id.ivRoomGame));
        await("the sweet draw", () -> sweetDraw() != null);

        // Records the balance so the draw's result can be seen as a change.
        long before = me.coins;
        // The draw is started from the view whose text is a single space, and the test polls until
        // it appears.
        await("the prize pool", () -> RoomsTestSupport.findText(sweetDraw().getWindow().getDecorView(), " ") != null);
        click(RoomsTestSupport.findText(sweetDraw().getWindow().getDecorView(), " "));
        await("the draw's result", () -> me.coins != before && dialogWith(R.id.tv_turn_again) != null);
        Dialog result = dialogWith(R.id.tv_turn_again);
        click(result.findViewById(R.id.tv_turn_again));
        // The second result must be a new dialog, not the first one still found.
        await("the second draw's result", () -> dialogWith(R.id.tv_turn_again) != null && dialogWith(R.id.tv_turn_again) != result);
        // Dismisses the second result so the Records entry on the draw dialog can be clicked.
        dialogWith(R.id.tv_turn_again).dismiss();
        click(RoomsTestSupport.findText(sweetDraw().getWindow().getDecorView(), "Records"));
        // Two draws were made, so the records adapter must hold two items.
        await("both records listed", () -> {
            RecyclerView list = find(sweetDraw().getWindow().getDecorView());
            return list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        });
    }

    /**
     * Returns the first shown dialog that is still showing and contains a "Records" text, or null.
     */
    private static Dialog sweetDraw() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && RoomsTestSupport.findText(d.getWindow().getDecorView(), "Records") != null) return d;
        }
        return null;
    }

    /**
     * Depth-first search returning the first RecyclerView under the view, or null if none.
     */
    private static RecyclerView find(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = find(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }
}
