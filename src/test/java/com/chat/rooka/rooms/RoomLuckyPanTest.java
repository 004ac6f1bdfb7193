/*
 * Covers the room's lucky pan and its H5 game against the shared backend. Both dialogs are private
 * fields of VoiceRoomActivity, so shown reads a field by reflection and returns its Dialog only
 * while it is showing, which lets await poll it. The lucky pan test first spins with no coins and
 * expects a refusal, then gives the user coins, seeds the backend's draw and checks the prize and
 * the balance. The game test checks the URL that the game's WebView loads.
 */
package com.chat.rooka.rooms;

import static com.chat.rooka.Screens.click;
import static com.chat.rooka.rooms.RoomsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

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

import java.lang.reflect.Field;
import java.util.Random;

import app.permission.BaseDialog;

import backend.GameRoutes;
import backend.RoomGameActions;
import backend.StandInState;

/** The room's lucky pan opens from its icon and a tap spins it for a seeded prize, refused without the coins; the room's H5 game opens from its icon. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi", application = App.class)
public class RoomLuckyPanTest {
    /**
     * The prize table: the expected prize is the entry at the index that java.util.Random draws
     * with the same seed the backend gets.
     */
    private static final int[] PRICES = {10, 50, 100, 500, 1000, 5000};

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

    /** The room screen's dialog held in that field, while it shows. */
    private static Dialog shown(VoiceRoomActivity activity, String field) {
        // A missing field or a failed read becomes an AssertionError, so a renamed field fails the
        // test instead of timing out.
        try {
            Field f = VoiceRoomActivity.class.getDeclaredField(field);
            f.setAccessible(true);
            BaseDialog<?> d = (BaseDialog<?>) f.get(activity);
            return d != null && d.isShowing() ? d.getDialog() : null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void luckyPanSpinsForASeededPrize() throws Exception {
        StandInState.User me = RoomsTestSupport.signIn("lucky@example.com");
        Robolectric.buildActivity(MainActivity.class).setup();
        StandInState.Room room = RoomsTestSupport.backend.state.roomList().get(0);
        RoomGameActions.openLucky(room);
        RoomsTestSupport.hostOnSeatOne(room);
        VoiceRoomActivity activity = RoomsTestSupport.enter(room);
        View icon = activity.findViewById(R.id.ivLuckyPan);
        await("the lucky pan icon", () -> icon.getVisibility() == View.VISIBLE);

        click(icon);
        await("the lucky pan", () -> shown(activity, "luckyDialog") != null);
        Dialog pan = shown(activity, "luckyDialog");
        // The pan shows the 10-coin price between arrows, with the 50-coin price on the next line.
        assertTrue(RoomsTestSupport.findText(pan.getWindow().getDecorView(), "\u25B6 10 coins \u25C0\n50 coins") != null);
        TextView panel = RoomsTestSupport.findText(pan.getWindow().getDecorView(), "Spin");
        await("the lucky pan laid out", () -> panel.getWidth() > 0);

        click(panel); // a new user has no coins: refused with the stand-in's word
        await("the refusal", () -> "insufficient balance".equals(ShadowToast.getTextOfLatestToast()));
        // A refused spin takes nothing from the balance.
        assertEquals(0, me.coins);

        me.coins = 1000; // recharged
        RoomGameActions.seedDraws(3);
        // Reproduces the backend's draw with seed 3 over the six PRICES.
        int prize = PRICES[new Random(3).nextInt(PRICES.length)];
        click(panel);
        await("the win notice", () -> shown(activity, "winDialog") != null);
        assertTrue(RoomsTestSupport.findText(shown(activity, "winDialog").getWindow().getDecorView(), String.valueOf(prize)) != null);
        // A prize of 50, for example, leaves 1000 - 10 + 50 = 1040.
        assertEquals(1000 - 10 + prize, me.coins); // the marked price
    }

    @Test
    public void theRoomsH5GameOpensFromItsIcon() throws Exception {
        RoomsTestSupport.signInAtMain("h5@example.com");
        StandInState.Room room = RoomsTestSupport.backend.state.roomList().get(1);
        VoiceRoomActivity activity = RoomsTestSupport.enter(room);
        ViewGroup games = activity.findViewById(R.id.llH5Game);
        // The second listed room has exactly one H5 game icon.
        await("the room's game icon", () -> games.getChildCount() == 1);
        click(games.getChildAt(0));
        await("the game", () -> shown(activity, "h5GameDialog") != null);
        WebView page = shown(activity, "h5GameDialog").findViewById(R.id.webView);
        // The expected URL is the roomgame page with lang=en and roomId set to the room id
        // followed by "_roomgame"; a room "r2" gives roomId=r2_roomgame.
        assertEquals(GameRoutes.pageUrl("roomgame") + "?lang=en&roomId=" + room.roomid + "_roomgame", shadowOf(page).getLastLoadedUrl());
    }
}
