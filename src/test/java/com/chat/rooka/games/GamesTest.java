package com.chat.rooka.games;

import static com.chat.rooka.Screens.await;
import static com.chat.rooka.Screens.click;
import static com.chat.rooka.Screens.follow;
import static com.chat.rooka.Screens.latestDialog;
import static com.chat.rooka.Screens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.chat.common.bean.Link;
import com.chat.common.bean.LinkPm;
import com.chat.common.bean.LoginResult;
import com.chat.common.bean.RedPackageInfoBean;
import com.chat.rooka.App;
import com.chat.rooka.R;
import com.chat.rooka.Screens;
import com.chat.rooka.dialog.RedPacketDialog;
import com.chat.rooka.dialog.RedPacketOpenDialog;
import com.chat.rooka.ui.activity.FruitSlotActivity;
import com.chat.rooka.ui.activity.WebActivity;
import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Random;

import app.api.ApiClient;
import app.bridge.GameRoomManager;
import app.bridge.LinkRouter;
import app.resource.AppConfigStore;
import app.session.UserSession;
import backend.BackendStandIn;
import backend.GameActions;
import backend.GameRoutes;
import backend.RedPacketRoutes;
import backend.StandInState;
import cn.droidlover.xdroidmvp.cache.SharedPref;

/** Jobs 16 (socket games), 17 (HTTP lottery) and 18 (H5 pages), each opened from its link, and 13 (red packets). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi", application = App.class)
public class GamesTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Before
    public void freshSession() throws Exception {
        for (Class<?> c : new Class<?>[]{SharedPref.class, UserSession.class, AppConfigStore.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        ApiClient.reset();
    }

    private static StandInState.User signedIn(String email) throws Exception {
        StandInState.User u = backend.state.addUser(email, "password1", email.substring(0, email.indexOf('@')));
        LoginResult result = new Gson().fromJson("{\"token\":\"" + backend.state.newSession(u) + "\",\"uimtoken\":\"im\",\"userInfo\":"
                + u.info() + "}", LoginResult.class);
        SharedPref pref = SharedPref.getInstance(RuntimeEnvironment.getApplication());
        pref.putBoolean("LOGIN", true);
        pref.putString("TOKEN", result.token);
        pref.putString("USER_INFO", new Gson().toJson(result.userInfo));
        Field f = UserSession.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        return u;
    }

    private static Link link(int type, String tg, String p1) {
        Link link = new Link();
        link.type = type;
        link.tg = tg;
        if (p1 != null) {
            link.pm = new LinkPm();
            link.pm.p1 = p1;
        }
        return link;
    }

    private static Activity fruitSlot() throws Exception {
        LinkRouter.handleLink(RuntimeEnvironment.getApplication(), link(2, "fruitSlot", null));
        Activity slot = follow(nextStarted());
        assertTrue(slot instanceof FruitSlotActivity);
        TextView play = slot.findViewById(R.id.tvPlay);
        await("the slot's price", () -> "10".contentEquals(play.getText()));
        return slot;
    }

    // Job 17: the fruit slot plays one seeded spin for its price; a spin that the balance cannot
    // pay is refused and the screen takes its fail path, with the button back for another try.
    @Test
    public void fruitSlotSpinsForItsPrice() throws Exception {
        StandInState.User me = signedIn("slot@example.com");
        me.coins = 15;
        GameRoutes.seedDraws(4);
        Random r = new Random(4);
        int a = r.nextInt(4), b = r.nextInt(4), c = r.nextInt(4);
        long reward = a == b && b == c ? 100 : a == b ? 20 : 0;
        Activity slot = fruitSlot();
        TextView result = slot.findViewById(R.id.tvFruitResult);
        click(slot.findViewById(R.id.tvPlay));
        await("the spin", () -> result.getText().toString().startsWith(a + " " + b + " " + c));
        assertEquals(5 + reward, me.coins);
        assertEquals(a + " " + b + " " + c + "\n+" + reward + "\n" + (5 + reward), result.getText().toString());

        me.coins = 5;
        click(slot.findViewById(R.id.tvPlay));
        await("the refusal", () -> result.getText().length() == 0);
        assertEquals(5, me.coins);
        assertTrue(slot.findViewById(R.id.tvPlay).isEnabled());
    }

    // Job 16: golden flower opens from its link over the game socket, takes a bet on a hand and
    // shows the seeded round's result.
    @Test
    public void goldenFlowerTakesABetAndShowsTheResult() throws Exception {
        StandInState.User me = signedIn("golden@example.com");
        me.coins = 1000;
        Activity host = fruitSlot();
        LinkRouter.handleLink(host, link(2, "goldenFlower2", null));
        await("the golden flower table", () -> latestDialog() != null && latestDialog().findViewById(R.id.llSeats) != null);
        Dialog table = latestDialog();
        ViewGroup seats = table.findViewById(R.id.llSeats);
        await("the chips", () -> ((ViewGroup) table.findViewById(R.id.llPrices)).getChildCount() == 3);
        click(seats.getChildAt(0));
        await("the bet on the table", () -> GameActions.total("goldenFlower2", 1) == 10);
        await("the totals shown", () -> ((TextView) seats.getChildAt(0)).getText().toString().endsWith("10\n10"));
        assertEquals(990, me.coins);

        GameActions.seedDraws(9);
        int win = new Random(9).nextInt(3) + 1;
        assertEquals(win, GameActions.settle(backend, "goldenFlower2"));
        TextView result = table.findViewById(R.id.tvResult);
        await("the round's result", () -> result.getText().length() > 0);
        assertEquals(win == 1 ? 1010 : 990, me.coins);
        assertEquals(win == 1, result.getText().toString().startsWith("+20"));
        table.dismiss();
        Screens.idle();
        assertTrue(!GameRoomManager.getInstance().isGoldenFlowerShowing());
    }

    // Issue 13, job 13: a room red packet is sent from the sender's coins, then opened for a
    // seeded share of it.
    @Test
    public void redPacketIsSentAndGrabbed() throws Exception {
        StandInState.User me = signedIn("packet@example.com");
        me.coins = 1000;
        Activity host = fruitSlot();
        new RedPacketDialog(host).open(1, "room1");
        await("the red packet sheet", () -> latestDialog() != null && latestDialog().findViewById(R.id.tvSend) != null);
        click(latestDialog().findViewById(R.id.tvSend));
        await("the packet sent", () -> RedPacketRoutes.lastPacket(backend.state) != null);
        assertEquals(900, me.coins);

        RedPacketRoutes.seedDraws(2);
        int share = new Random(2).nextInt(39) + 1;
        RedPacketOpenDialog open = new RedPacketOpenDialog(host);
        open.bindPackage(new Gson().fromJson(RedPacketRoutes.lastPacket(backend.state), RedPackageInfoBean.class), false);
        click(open.getDialog().findViewById(R.id.tvOpen));
        TextView amount = open.getDialog().findViewById(R.id.tvTotalDiamonds);
        await("the share", () -> String.valueOf(share).contentEquals(amount.getText()));
        assertEquals(900 + share, me.coins);
    }

    // Job 18: an H5 page link opens the web screen on the stand-in's page.
    @Test
    public void h5LinkOpensTheStandInPage() throws Exception {
        signedIn("web@example.com");
        String url = GameRoutes.pageUrl("joy");
        LinkRouter.handleLink(RuntimeEnvironment.getApplication(), link(1, url, null));
        Activity web = follow(nextStarted());
        assertTrue(web instanceof WebActivity);
        WebView view = web.findViewById(R.id.webView);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
    }
}
