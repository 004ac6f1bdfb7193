/*
 * Covers the rock-paper-scissors guessing bet in a room against the shared backend, with gestures
 * numbered 1 to 3. acceptOffer funds the owner, seeds the backend's gesture draw, has the owner
 * offer a bet, then enters and opens the join panel from the single offer in the guessing square.
 * The tests predict the offered gesture with java.util.Random and the same seed, then check the
 * result dialog and the change in coins. Another test starts a bet from the user's own room with
 * the third gesture, and a third test refuses a bet the user cannot cover.
 */
package com.chat.rooka.rooms;

import static com.chat.rooka.Screens.click;
import static com.chat.rooka.rooms.RoomsTestSupport.await;
import static com.chat.rooka.rooms.RoomsTestSupport.dialogWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import backend.RoomPkActions;
import backend.StandInState;

/** A guessing bet offered in the room is taken from the guessing icon and settled by the gestures; a bet is started from the square with a picked gesture. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi", application = App.class)
public class RoomGuessingTest {
    /**
     * GIFT is passed to each offer, and PRICE is the coin stake that the settlement checks expect
     * to move.
     */
    private static final int GIFT = 2, PRICE = 10;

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

    /** Enters the room and taps its guessing icon once it shows. */
    private static VoiceRoomActivity enterAndOpenGuessing(StandInState.Room room) throws Exception {
        VoiceRoomActivity activity = RoomsTestSupport.enter(room);
        View icon = activity.findViewById(R.id.ivRoomGuess);
        await("the guessing icon", () -> icon.getVisibility() == View.VISIBLE);
        click(icon);
        return activity;
    }

    /** Enters the room where its owner offers a bet, and opens the join panel from the guessing square. */
    private static VoiceRoomActivity acceptOffer(StandInState.Room room, long seed) throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        StandInState.User host = RoomsTestSupport.backend.state.users.get(room.owner);
        // The owner gets exactly PRICE coins, enough to fund the one offer.
        host.coins = PRICE;
        // The seed is set before the offer, so the offered gesture follows the seeded draw that
        // the tests reproduce.
        RoomPkActions.seedGestures(seed);
        RoomPkActions.offer(RoomsTestSupport.backend.state, room, host, GIFT);
        RoomPkActions.openGuessing(room);
        RoomsTestSupport.hostOnSeatOne(room);
        VoiceRoomActivity activity = enterAndOpenGuessing(room);
        // The square must list exactly one offer, the owner's, before its go button is tapped.
        await("the guessing square", () -> dialogWith(R.id.rvSquare) != null
                && ((RecyclerView) dialogWith(R.id.rvSquare).findViewById(R.id.rvSquare)).getChildCount() == 1);
        RecyclerView square = dialogWith(R.id.rvSquare).findViewById(R.id.rvSquare);
        click(square.getChildAt(0).findViewById(R.id.ivGoPk));
        // The join panel must be visible and its accept button laid out, so the click lands.
        await("the join panel", () -> dialogWith(R.id.llJoinContent) != null
                && dialogWith(R.id.llJoinContent).findViewById(R.id.llJoinContent).getVisibility() == View.VISIBLE
                && dialogWith(R.id.llJoinContent).findViewById(R.id.tvAccept).getWidth() > 0);
        return activity;
    }

    @Test
    public void scissorsAgainstTheOfferedGestureSettlesTheBet() throws Exception {
        StandInState.User me = RoomsTestSupport.signIn("guess@example.com");
        me.coins = 100;
        StandInState.Room room = RoomsTestSupport.backend.state.roomList().get(0);
        long seed = 3;
        // Uses the same seed and the same formula as the backend's draw, giving a gesture from 1
        // to 3.
        int offered = 1 + new Random(seed).nextInt(3);
        // Gesture 1 would be a draw, which this test does not cover.
        assertNotEquals("the seed offers scissors, a draw", 1, offered);
        // The user wins only against gesture 3, which is paper in the test below; against 2 the
        // user loses.
        boolean iWin = offered == 3;
        VoiceRoomActivity activity = acceptOffer(room, seed);

        click(dialogWith(R.id.tvAccept).findViewById(R.id.tvAccept));
        await("the guess result", () -> dialogWith(R.id.tvWinStatus) != null);
        Dialog result = dialogWith(R.id.tvWinStatus);
        // The expected status is one of two string resources, chosen by whether the user won.
        int status = iWin ? com.chat.common.R.string.ROOKA_APP_KEY_383 : com.chat.common.R.string.ROOKA_APP_KEY_447;
        assertEquals(activity.getString(status), ((TextView) result.findViewById(R.id.tvWinStatus)).getText().toString());
        // The amount reads "10" on a win and "-10" on a loss.
        assertEquals((iWin ? "" : "-") + PRICE, ((TextView) result.findViewById(R.id.tvDiamond)).getText().toString());
        // A win leaves 110 coins and a loss leaves 90.
        assertEquals(100 + (iWin ? PRICE : -PRICE), me.coins);
    }

    @Test
    public void aGuessStartedFromTheSquareGoesInWithPaper() throws Exception {
        StandInState.User me = RoomsTestSupport.signInAtMain("paper@example.com");
        me.coins = 100;
        // The bet is started from the user's own room, so no offer from anyone else is involved.
        StandInState.Room room = RoomsTestSupport.ownRoom(me);
        RoomPkActions.openGuessing(room);
        RoomsTestSupport.hostOnSeatOne(room);
        VoiceRoomActivity activity = enterAndOpenGuessing(room);
        await("the guessing square", () -> dialogWith(R.id.tvStartPk) != null);
        click(dialogWith(R.id.tvStartPk).findViewById(R.id.tvStartPk));
        await("the three gestures", () -> dialogWith(R.id.rvGuessGesture) != null
                && ((RecyclerView) dialogWith(R.id.rvGuessGesture).findViewById(R.id.rvGuessGesture)).getChildCount() == 3);
        Dialog start = dialogWith(R.id.rvGuessGesture);
        RecyclerView gestures = start.findViewById(R.id.rvGuessGesture);
        // The third gesture, at index 2, is the one the backend must record as gesture 3.
        click(gestures.getChildAt(2).findViewById(R.id.llItem));
        click(start.findViewById(R.id.tvStartGuess));
        // offeredBy lists the user's bets once the backend has received the new one.
        await("the bet", () -> !RoomPkActions.offeredBy(me.userid).isEmpty());
        assertEquals("paper", 3, RoomPkActions.offeredBy(me.userid).get(0).gesture);
    }

    @Test
    public void joiningWithoutTheStakeIsRefused() throws Exception {
        StandInState.User me = RoomsTestSupport.signIn("poor@example.com");
        // Nine coins, one short of the stake.
        me.coins = PRICE - 1;
        StandInState.Room room = RoomsTestSupport.backend.state.roomList().get(1);
        // The seed does not matter here, because the bet is refused before any result.
        acceptOffer(room, 1);

        click(dialogWith(R.id.tvAccept).findViewById(R.id.tvAccept));
        await("the refusal", () -> "insufficient balance".equals(ShadowToast.getTextOfLatestToast()));
        // A refused join leaves the coins untouched and shows no result dialog.
        assertEquals(PRICE - 1, me.coins);
        assertNull(dialogWith(R.id.tvWinStatus));
    }
}
