package com.chat.rooka.games;

import static com.chat.rooka.Screens.await;
import static com.chat.rooka.Screens.click;
import static com.chat.rooka.Screens.follow;
import static com.chat.rooka.Screens.latestDialog;
import static com.chat.rooka.Screens.nextStarted;
import static com.chat.rooka.Screens.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.common.bean.Link;
import com.chat.common.bean.LinkPm;
import com.chat.common.bean.RedPackageInfoBean;
import com.chat.rooka.App;
import com.chat.rooka.R;
import com.chat.rooka.Screens;
import com.chat.rooka.dialog.RedPacketDialog;
import com.chat.rooka.dialog.RedPacketOpenDialog;
import com.chat.rooka.ui.activity.BaiShunWebActivity;
import com.chat.rooka.ui.activity.FerrisWheelActivity;
import com.chat.rooka.ui.activity.FruitSlotActivity;
import com.chat.rooka.ui.activity.TigerDragonActivity;
import com.chat.rooka.ui.activity.WebActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import app.bridge.GameRoomManager;
import app.bridge.LinkRouter;
import backend.BackendStandIn;
import backend.GameActions;
import backend.GameRoutes;
import backend.RedPacketRoutes;
import backend.StandInState;

/** Socket games, HTTP lottery games and H5 pages, each opened from its link, and red packets. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi", application = App.class)
public class GamesTest {

    /**
     * Shared by every test in the class; its state holds the users whose coins the tests set and
     * check, and the object itself is passed to GameActions.settle.
     */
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
        // Runs before each test so no test inherits the previous test's session.
        Screens.freshSession();
    }

    @After
    public void leaveGames() {
        // Leaves every joined game room after each test, so socket rooms opened by one test do not
        // still receive rounds in the next.
        GameRoomManager.getInstance().leaveAll();
    }

    /**
     * Builds a link as the router receives it. pm is set only when p1 is non-null, so a null p1
     * leaves pm null. Type 2 links name an in-app game in tg, and the H5 test passes a page URL in
     * tg with type 1.
     */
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
        // Routed from the application context rather than an activity, so the screen arrives as a
        // started intent that follow turns into a live activity.
        LinkRouter.handleLink(RuntimeEnvironment.getApplication(), link(2, "fruitSlot", null));
        Activity slot = follow(nextStarted());
        assertTrue(slot instanceof FruitSlotActivity);
        TextView play = slot.findViewById(R.id.tvPlay);
        // The play button's text becomes the price "10" only once the slot's data has loaded, so
        // callers can rely on a ready screen and on that price.
        await("the slot's price", () -> "10".contentEquals(play.getText()));
        return slot;
    }

    // The fruit slot plays one seeded spin for its price; a spin that the balance cannot
    // pay is refused and the screen takes its fail path, with the button back for another try.
    @Test
    public void fruitSlotSpinsForItsPrice() throws Exception {
        // The user is given 15 coins: enough for one 10-coin spin, but after it only 5 remain,
        // which is below the price.
        StandInState.User me = signedIn(backend.state, "slot@example.com");
        me.coins = 15;
        GameRoutes.seedDraws(4);
        Random r = new Random(4);
        int a = r.nextInt(4), b = r.nextInt(4), c = r.nextInt(4);
        long reward = a == b && b == c ? 100 : a == b ? 20 : 0;
        Activity slot = fruitSlot();
        TextView result = slot.findViewById(R.id.tvFruitResult);
        click(slot.findViewById(R.id.tvPlay));
        await("the spin", () -> result.getText().toString().startsWith(a + " " + b + " " + c));
        // 15 minus the 10 price leaves 5, plus whatever the reels pay.
        assertEquals(5 + reward, me.coins);
        // The result text has three lines: the reels, "+" and the reward, then the new balance.
        // For example, with 20 paid it reads "1 1 3\n+20\n25".
        assertEquals(a + " " + b + " " + c + "\n+" + reward + "\n" + (5 + reward), result.getText().toString());

        me.coins = 5;
        click(slot.findViewById(R.id.tvPlay));
        await("the refusal", () -> result.getText().length() == 0);
        assertEquals(5, me.coins);
        assertTrue(slot.findViewById(R.id.tvPlay).isEnabled());
    }

    // Lucky draw and magic card open from their links and draw a seeded prize for their price.
    @Test
    public void luckyDrawAndMagicCardDrawAPrize() throws Exception {
        StandInState.User me = signedIn(backend.state, "draw@example.com");
        me.coins = 1000;
        // The fruit slot only serves as an activity to route the next links from.
        Activity host = fruitSlot();
        // Seeded before the link so the draw is already seeded when the lucky draw runs.
        GameRoutes.seedDraws(1);
        LinkRouter.handleLink(host, link(2, "luckyDraw", null));
        await("the lucky draw", () -> latestDialog() != null && latestDialog().findViewById(R.id.tvDraw) != null);
        // Lets pending layout and callbacks finish before the dialog's draw button is clicked.
        Screens.idle();
        Dialog lucky = latestDialog();
        click(lucky.findViewById(R.id.tvDraw));
        TextView prize = lucky.findViewById(R.id.tvResult);
        await("the prize", () -> "Car".contentEquals(prize.getText()));
        assertEquals("1050", ((TextView) lucky.findViewById(R.id.tvInfo)).getText().toString());
        lucky.dismiss();

        LinkRouter.handleLink(host, link(2, "magicCard", null));
        await("the magic card", () -> latestDialog() != null && latestDialog().findViewById(R.id.tvFetch) != null);
        Screens.idle();
        Dialog card = latestDialog();
        click(card.findViewById(R.id.tvFetch));
        TextView turned = card.findViewById(R.id.tvResult);
        await("the card", () -> "Thanks".contentEquals(turned.getText()));
        // The magic card's "Thanks" result leaves the balance where it was.
        assertEquals(1000, me.coins);
    }

    // Golden flower opens from its link over the game socket, takes a bet on a hand and
    // shows the seeded round's result.
    @Test
    public void goldenFlowerTakesABetAndShowsTheResult() throws Exception {
        StandInState.User me = signedIn(backend.state, "golden@example.com");
        me.coins = 1000;
        Activity host = fruitSlot();
        LinkRouter.handleLink(host, link(2, "goldenFlower2", null));
        await("the golden flower table", () -> latestDialog() != null && latestDialog().findViewById(R.id.llSeats) != null);
        Dialog table = latestDialog();
        ViewGroup seats = table.findViewById(R.id.llSeats);
        // Bets are only placed once the three chip prices are listed; the first chip is the 10
        // used below.
        await("the chips", () -> ((ViewGroup) table.findViewById(R.id.llPrices)).getChildCount() == 3);
        Screens.idle();
        click(seats.getChildAt(0));
        await("the bet on the table", () -> GameActions.total("goldenFlower2", 1) == 10);
        // The seat's text ends with two totals, both 10 after this single bet.
        await("the totals shown", () -> ((TextView) seats.getChildAt(0)).getText().toString().endsWith("10\n10"));
        assertEquals(990, me.coins);

        GameActions.seedDraws(9);
        // Seed 9 replayed picks the winning seat from 1 to 3. If seat 1 wins, the 10 bet pays 20,
        // so 990 becomes 1010; otherwise the balance stays at 990 and the result text does not
        // start with "+20".
        int win = new Random(9).nextInt(3) + 1;
        assertEquals(win, GameActions.settle(backend, "goldenFlower2"));
        TextView result = table.findViewById(R.id.tvResult);
        await("the round's result", () -> result.getText().length() > 0);
        assertEquals(win == 1 ? 1010 : 990, me.coins);
        assertEquals(win == 1, result.getText().toString().startsWith("+20"));
        click(table.findViewById(R.id.ivRule));
        // The check that it differs from the table keeps the wait from matching the table itself
        // while the rule sheet opens.
        await("the rule sheet", () -> latestDialog() != null && latestDialog() != table && latestDialog().findViewById(R.id.rvRank) != null);
        Dialog rule = latestDialog();
        assertEquals(host.getString(R.string.ROOKA_APP_KEY_757), ((TextView) rule.findViewById(R.id.tvTitle)).getText().toString());
        click(rule.findViewById(R.id.ivClose));
        assertTrue(!rule.isShowing());
        table.dismiss();
        Screens.idle();
        // Dismissing the table must also clear the manager's showing flag.
        assertTrue(!GameRoomManager.getInstance().isGoldenFlowerShowing());
    }

    /** Opens a socket game from its link and waits for its table (a dialog holding betId). */
    private static Dialog openTable(Activity host, String game, int betId) throws Exception {
        // Waits for the newest dialog that is showing and already holds the bet view, then lets
        // the layout settle before the caller clicks in it.
        LinkRouter.handleLink(host, link(2, game, null));
        await("the " + game + " table", () -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(betId) != null);
        Screens.idle();
        return latestDialog();
    }

    /** Bets the first chip (10) on one bet id of a game, then ends the round by a seeded draw; returns the winning bet id. */
    private static int betAndSettle(View bet, String game, int betId, int seed, int drawn) throws Exception {
        int before = GameActions.total(game, betId);
        click(bet);
        await("the bet on " + game, () -> GameActions.total(game, betId) == before + 10);
        GameActions.seedDraws(seed);
        int win = new Random(seed).nextInt(drawn) + 1;
        assertEquals(win, GameActions.settle(backend, game));
        return win;
    }

    // The round-based socket dialogs (ferris wheel, greedy box, racing, fruit machine) open
    // from their links or the game strip, take a bet and show the round's result, records and
    // boards; a winning bet pays its times.
    @Test
    public void socketGamesTakeBetsAndShowTheRoundResult() throws Exception {
        StandInState.User me = signedIn(backend.state, "rounds@example.com");
        me.coins = 1000;
        Activity host = fruitSlot();

        Dialog wheel = openTable(host, "ferrisWheel", R.id.wheel6);
        // Seed 1 over 8 bet ids draws 6, so the bet on 6 wins. 1000 minus the 10 stake plus the 70
        // payout gives 1060, and the record row shows that 70.
        assertEquals(6, betAndSettle(wheel.findViewById(R.id.wheel6), "ferrisWheel", 6, 1, 8));
        await("the wheel's result", () -> latestDialog() != null && latestDialog() != wheel && latestDialog().findViewById(R.id.tvWonDiamonds) != null);
        assertEquals(View.VISIBLE, latestDialog().findViewById(R.id.tvWonDiamonds).getVisibility());
        assertEquals(1060, me.coins);
        latestDialog().dismiss();
        click(wheel.findViewById(R.id.ivWheelRecord));
        // The wheel's record and cup buttons start activities, so each is followed from its
        // started intent.
        RecyclerView records = follow(nextStarted()).findViewById(R.id.recycleView);
        await("my round in the records", () -> records.findViewById(R.id.tvRewardDiamonds) != null);
        assertEquals(1, records.getAdapter().getItemCount());
        assertEquals("70", ((TextView) records.findViewById(R.id.tvRewardDiamonds)).getText().toString());
        click(wheel.findViewById(R.id.ivWheelCup));
        RecyclerView rank = follow(nextStarted()).findViewById(R.id.recycleView);
        await("the winners' board", () -> rank.getChildCount() > 0);

        // The wheel's game strip (the room config's game menu) switches to the greedy box.
        RecyclerView games = wheel.findViewById(R.id.rvGameList);
        // Position 2 of the strip is the greedy box, and the wait holds until that row is bound.
        await("the game strip", () -> games.findViewHolderForAdapterPosition(2) != null);
        click(games.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ivGameIcon));
        await("the greedy box table", () -> latestDialog() != null && latestDialog().findViewById(R.id.ivBox1) != null
                && latestDialog().findViewById(R.id.ivBox1).getWidth() > 0);
        assertTrue(!wheel.isShowing());
        Dialog box = latestDialog();
        // The same seed 1 draws 6 again, so the bet on box 1 loses: 1060 minus 10 leaves 1050.
        assertEquals(6, betAndSettle(box.findViewById(R.id.ivBox1), "greedyBox", 1, 1, 8));
        await("the box's result", () -> box.findViewById(R.id.flReward).getVisibility() == View.VISIBLE);
        assertEquals(1050, me.coins);
        box.dismiss();
        Screens.idle();

        Dialog race = openTable(host, "racing", R.id.llRingCar1);
        // Seed 0 over 10 ids draws 1, so this bet wins: 1050 minus 10 plus 90 gives 1130.
        assertEquals(1, betAndSettle(race.findViewById(R.id.llRingCar1), "racing", 1, 0, 10));
        await("the race's result", () -> race.findViewById(R.id.flReward).getVisibility() == View.VISIBLE);
        assertEquals(1130, me.coins);
        click(race.findViewById(R.id.ivQuestion));
        await("the race rule", () -> latestDialog() != null && latestDialog() != race && latestDialog().findViewById(R.id.rvList) != null);
        Dialog raceRule = latestDialog();
        assertEquals("racing", ((TextView) raceRule.findViewById(R.id.tvTitle)).getText().toString());
        click(raceRule.findViewById(R.id.ivClose));
        assertTrue(!raceRule.isShowing());
        race.dismiss();
        Screens.idle();

        Dialog fruit = openTable(host, "fruitMachine", R.id.flFruit6);
        // The board's fourth stake button stakes the fourth price.
        me.coins += 5000;
        click(fruit.findViewById(R.id.llPrice4));
        // Read before the click, so the wait checks for exactly 5000 more on fruit 2.
        int onTwo = GameActions.total("fruitMachine", 2);
        click(fruit.findViewById(R.id.flFruit2));
        await("the fourth stake on a fruit", () -> GameActions.total("fruitMachine", 2) == onTwo + 5000);
        // Switches back to the first price so betAndSettle's click stakes the 10 it waits for.
        click(fruit.findViewById(R.id.llPrice1));
        assertEquals(6, betAndSettle(fruit.findViewById(R.id.flFruit6), "fruitMachine", 6, 1, 8));
        await("the fruit's result", () -> latestDialog() != null && latestDialog() != fruit && latestDialog().findViewById(R.id.tvWinReward) != null);
        assertEquals("70", ((TextView) latestDialog().findViewById(R.id.tvWinReward)).getText().toString());
        assertEquals(1190, me.coins);
        latestDialog().dismiss();
        click(fruit.findViewById(R.id.ivRank));
        await("the fruit board", () -> latestDialog() != null && latestDialog() != fruit && latestDialog().findViewById(R.id.rvRecord) != null);
        RecyclerView board = latestDialog().findViewById(R.id.rvRecord);
        await("the fruit board", () -> board.findViewById(R.id.tvValue) != null);
        assertEquals("70", ((TextView) board.findViewById(R.id.tvValue)).getText().toString());
        latestDialog().dismiss();
        click(fruit.findViewById(R.id.ivRecord));
        await("the fruit records", () -> latestDialog() != null && latestDialog() != fruit
                && latestDialog().findViewById(R.id.tvWinCount) != null);
        assertEquals("70", ((TextView) latestDialog().findViewById(R.id.tvWinCount)).getText().toString());
        latestDialog().dismiss();
        click(fruit.findViewById(R.id.ivQuestion));
        await("the fruit rule", () -> latestDialog() != null && latestDialog() != fruit
                && latestDialog().findViewById(R.id.tvDesc) != null);
        Dialog fruitRule = latestDialog();
        assertEquals("fruitMachine", ((TextView) fruitRule.findViewById(R.id.tvTitle)).getText().toString());
        click(fruitRule.findViewById(R.id.ivClose));
        assertTrue(!fruitRule.isShowing());
        fruit.dismiss();
        Screens.idle();
    }

    // Dragon-tiger and ferris wheel 2 open their own screens from their links and join the
    // round; a bet above the balance is refused with the server's message, a paid bet reaches the
    // round's result, the board's balance with the win, and the game's records.
    @Test
    public void gameScreensJoinTheRoundAndShowTheResult() throws Exception {
        StandInState.User me = signedIn(backend.state, "tiger@example.com");
        me.coins = 5;
        Activity host = fruitSlot();
        LinkRouter.handleLink(host, link(2, "dragonTiger", null));
        Intent started = nextStarted();
        Screens.pace();
        // The screen is built from the started intent instead of followed, so the test holds its
        // controller and can destroy it at the end of this part.
        ActivityController<TigerDragonActivity> screen = Robolectric.buildActivity(TigerDragonActivity.class, started).setup();
        Activity tiger = screen.get();
        await("the table", () -> tiger.findViewById(R.id.llLoading).getVisibility() == View.GONE);
        click(tiger.findViewById(R.id.flTiger));
        await("the refusal", () -> "insufficient balance".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, GameActions.total("dragonTiger", 1));
        assertEquals(5, me.coins);

        me.coins = 1000;
        // Seed 0 over 3 draws 1, so the tiger bet wins 20: 1000 minus 10 plus 20 gives 1010, shown
        // both on the board and in the record row.
        assertEquals(1, betAndSettle(tiger.findViewById(R.id.flTiger), "dragonTiger", 1, 0, 3));
        TextView result = tiger.findViewById(R.id.tvPokerResult);
        await("the cards", () -> result.getText().length() > 0);
        assertEquals(tiger.getString(R.string.ROOKA_APP_KEY_989) + " " + tiger.getString(R.string.ROOKA_APP_KEY_944), result.getText().toString());
        await("my result", () -> tiger.findViewById(R.id.llMyRetInfo).getVisibility() == View.VISIBLE);
        assertEquals(1010, me.coins);
        assertEquals("1010", ((TextView) tiger.findViewById(R.id.tvBalance)).getText().toString());
        click(tiger.findViewById(R.id.ivRecord));
        RecyclerView records = tiger.findViewById(R.id.rvRecord);
        await("my round in the records", () -> records.findViewById(R.id.tvRetReward) != null);
        assertEquals("20", ((TextView) records.findViewById(R.id.tvRetReward)).getText().toString());
        click(tiger.findViewById(R.id.ivCup));
        await("the winners' board", () -> records.findViewById(R.id.tvRankName) != null);
        // The dragon-tiger screen is taken through pause, stop and destroy before ferris wheel 2
        // is opened.
        screen.pause().stop().destroy();
        Screens.idle();

        LinkRouter.handleLink(host, link(2, "ferrisWheel2", null));
        Activity wheel = follow(nextStarted());
        assertTrue(wheel instanceof FerrisWheelActivity);
        TextView balance = wheel.findViewById(R.id.tvBalanceMy);
        await("the wheel's round", () -> balance.getText().length() > 0);
        // Seed 1 over 8 draws 6 again: 1010 minus 10 plus 70 gives 1070.
        assertEquals(6, betAndSettle(wheel.findViewById(R.id.ferrisView6), "ferrisWheel2", 6, 1, 8));
        await("the wheel's result", () -> latestDialog() != null && latestDialog().findViewById(R.id.tvEarningCount) != null);
        assertEquals("70", ((TextView) latestDialog().findViewById(R.id.tvEarningCount)).getText().toString());
        assertEquals(1070, me.coins);
        latestDialog().dismiss();
        click(wheel.findViewById(R.id.tvHistory));
        RecyclerView rounds = wheel.findViewById(R.id.rvRecord);
        await("my round in the wheel's records", () -> rounds.findViewById(R.id.tvRecordValue) != null);
        assertEquals("70", ((TextView) rounds.findViewById(R.id.tvRecordValue)).getText().toString());
        click(wheel.findViewById(R.id.ivFerrisClose));
        // Closing the records panel hides flOther before the rank panel is opened in its place.
        assertEquals(View.GONE, wheel.findViewById(R.id.flOther).getVisibility());
        click(wheel.findViewById(R.id.llGameRank));
        RecyclerView board = wheel.findViewById(R.id.rvRank);
        await("the wheel's winners' board", () -> board.isShown() && board.getChildCount() > 0);
        wheel.finish();
    }

    // A room red packet is sent from the sender's coins, then opened for a
    // seeded share of it.
    @Test
    public void redPacketIsSentAndGrabbed() throws Exception {
        StandInState.User me = signedIn(backend.state, "packet@example.com");
        me.coins = 1000;
        Activity host = fruitSlot();
        // Sending the packet takes 100 from the sender, so 1000 drops to 900.
        new RedPacketDialog(host).open(1, "room1");
        await("the red packet sheet", () -> latestDialog() != null && latestDialog().findViewById(R.id.tvSend) != null);
        click(latestDialog().findViewById(R.id.tvSend));
        await("the packet sent", () -> RedPacketRoutes.lastPacket(backend.state) != null);
        assertEquals(900, me.coins);

        RedPacketRoutes.seedDraws(2);
        int share = new Random(2).nextInt(39) + 1;
        RedPacketOpenDialog open = new RedPacketOpenDialog(host);
        open.bindPackage(new Gson().fromJson(RedPacketRoutes.lastPacket(backend.state), RedPackageInfoBean.class), false);
        Screens.idle();
        click(open.getDialog().findViewById(R.id.tvOpen));
        TextView amount = open.getDialog().findViewById(R.id.tvTotalDiamonds);
        await("the share", () -> String.valueOf(share).contentEquals(amount.getText()));
        assertEquals(900 + share, me.coins);
    }

    // An H5 page link opens the web screen on the stand-in's page; a BaiShun game link
    // downloads the game's pages and opens them full screen.
    @Test
    public void h5LinkOpensTheStandInPage() throws Exception {
        signedIn(backend.state, "web@example.com");
        // A type 1 link carries the page URL itself in tg, and the web screen must load exactly
        // that URL.
        String url = GameRoutes.pageUrl("joy");
        LinkRouter.handleLink(RuntimeEnvironment.getApplication(), link(1, url, null));
        Activity web = follow(nextStarted());
        assertTrue(web instanceof WebActivity);
        WebView view = web.findViewById(R.id.webView);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());

        LinkRouter.handleLink(web, link(2, "baiShunGame", "12"));
        Activity game = follow(nextStarted());
        assertTrue(game instanceof BaiShunWebActivity);
        String page = shadowOf((WebView) game.findViewById(R.id.webView)).getLastLoadedUrl();
        // The p1 code 12 appears twice in the local path of the downloaded page.
        assertTrue(page, page.startsWith("file://") && page.endsWith("/BaiShun/12/1/baishun12/index.html"));
        // The loaded URL must point at a file that really exists on disk, not only at a path.
        assertTrue(new java.io.File(page.substring("file://".length())).isFile());
    }

    // A GarroLin game link opens the game over the screen from the pages its code's URL holds.
    @Test
    public void garroLinLinkOpensTheGame() throws Exception {
        signedIn(backend.state, "garrolin@example.com");
        Activity host = fruitSlot();
        LinkRouter.handleLink(host, link(2, "garroLinGame", "1"));
        // This game is added as a view inside the host's own window rather than started as an
        // activity, so the test searches the host for its WebView.
        await("the game view", () -> host.findViewById(com.garrolin.game.R.id.wvGame) != null);
        WebView game = host.findViewById(com.garrolin.game.R.id.wvGame);
        await("the game's page", () -> shadowOf(game).getLastLoadedUrl() != null);
        String page = shadowOf(game).getLastLoadedUrl();
        assertTrue(page, page.startsWith("file://") && page.endsWith("/1/1/index.html"));
        assertTrue(new java.io.File(page.substring("file://".length())).isFile());
    }

    // The JoyPlay link lists the games in the hall; a game's link opens its page over the screen.
    @Test
    public void joyPlayListsGamesAndOpensOne() throws Exception {
        signedIn(backend.state, "joyplay@example.com");
        Activity host = fruitSlot();
        LinkRouter.handleLink(host, link(2, "joyPlayGame", null));
        await("the game hall", () -> latestDialog() != null && latestDialog().findViewById(R.id.rvGame) != null);
        RecyclerView games = latestDialog().findViewById(R.id.rvGame);
        // The hall lists three games.
        assertEquals(3, games.getAdapter().getItemCount());
        click(games.getChildAt(0).findViewById(R.id.ivGame));
        // A one-element array lets the lambda store the WebView it finds, since a lambda can only
        // capture effectively final locals.
        WebView[] page = new WebView[1];
        await("the game's page", () -> (page[0] = webViewIn(host.getWindow().getDecorView())) != null);
        assertEquals(GameRoutes.pageUrl("joyplay1"), shadowOf(page[0]).getLastLoadedUrl());
    }

    /**
     * Searches depth-first, a view before its children, and returns the first WebView found, or
     * null when the tree has none.
     */
    private static WebView webViewIn(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webViewIn(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
