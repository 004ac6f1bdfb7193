package com.chat.rooka.progress;

import static com.chat.rooka.Screens.await;
import static com.chat.rooka.Screens.click;
import static com.chat.rooka.Screens.findText;
import static com.chat.rooka.Screens.follow;
import static com.chat.rooka.Screens.latestDialog;
import static com.chat.rooka.Screens.nextStarted;
import static com.chat.rooka.Screens.rowOf;
import static com.chat.rooka.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chat.common.bean.PropBean;
import com.chat.common.helper.ImagePicker;
import com.chat.rooka.R;
import com.chat.rooka.Screens;
import com.chat.rooka.dialog.ApplyPropDialog;
import com.chat.rooka.dialog.SignInDialog;
import com.chat.rooka.ui.activity.BlackListActivity;
import com.chat.rooka.ui.activity.ChangeLanguageActivity;
import com.chat.rooka.ui.activity.FeedbackActivity;
import com.chat.rooka.ui.activity.MainActivity;
import com.chat.rooka.ui.activity.MedalActivity;
import com.chat.rooka.ui.activity.MyMedalActivity;
import com.chat.rooka.ui.activity.RoomShareFriendActivity;
import com.chat.rooka.ui.activity.SettingActivity;
import com.chat.rooka.ui.view.TitleView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.google.gson.Gson;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import app.api.ApiClient;
import app.bridge.RoomManager;
import app.resource.AppConfigStore;
import app.session.UserSession;
import app.util.AppUtils;
import backend.BackendStandIn;
import backend.ProgressRoutes;
import backend.StandInState;
import cn.droidlover.xdroidmvp.MvpApp;
import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.helper.LanguageChangeHelper;
import cn.droidlover.xdroidmvp.net.NetProvider;
import cn.droidlover.xdroidmvp.net.XApi;
import okhttp3.Interceptor;

/**
 * Applying a prop, medals, levels, search, rank lists, the daily sign-in and the
 * settings' language and blacklist screens, each driven by taps against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ProgressTest {

    /**
     * Shared by every test in the class; its state is where tests seed users, gifts and blocks and
     * read back what the app sent.
     */
    private static BackendStandIn backend;
    private StandInState.User user;
    /**
     * The interceptor lambda reads this field on each request rather than copying it once, so
     * requests carry the session created for the running test.
     */
    private String token;

    @BeforeClass
    public static void startBackend() {
        // Started once for the whole class, so users and sessions from earlier tests stay in its
        // state; each test therefore creates its own user.
        backend = BackendStandIn.start();
    }

    /** Drops the client built with this class's own provider, which later classes in the JVM would reuse. */
    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
        XApi.clearCache();
    }

    /** A signed-in user; requests carry the session and signature headers as the app's own provider adds them. */
    @Before
    public void signedIn() {
        Application app = RuntimeEnvironment.getApplication();
        // Both stores are initialised before the provider is registered and before any screen or
        // API call in the test reads them.
        MvpApp.init(app);
        AppConfigStore.init(app);
        // A new user per test keeps coins, follows and blocked lists from carrying over between
        // tests.
        user = backend.state.addUser(null, null, "progress");
        token = backend.state.newSession(user);
        XApi.registerProvider(new NetProvider() {
            @Override
            public Interceptor[] configInterceptors() {
                return new Interceptor[]{chain -> {
                    String time = String.valueOf(System.currentTimeMillis() / 1000);
                    return chain.proceed(chain.request().newBuilder()
                            .header("T", time)
                            .header("SG", BackendStandIn.sign(System.getProperty("jni.key"), time, System.getProperty("jni.salt")))
                            .header("Authorization", "bearer" + token)
                            .build());
                }};
            }

            @Override
            public boolean configLogEnable() {
                return false;
            }
        });
        // Clearing the cached client and resetting ApiClient after registering makes the next
        // request build a client with this provider's interceptor; otherwise a client built
        // earlier, holding an earlier token, could be reused.
        XApi.clearCache();
        ApiClient.reset();
    }

    /**
     * Waits until the list has laid out a holder at that adapter position, then returns it.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) throws InterruptedException {
        await("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The main screen, with the session saved as the app saves a sign-in. */
    private MainActivity main() throws Exception {
        // Forgets the UserSession and AppConfigStore instances before the preferences are written,
        // so the main screen reads this test's login rather than an earlier one.
        Screens.forget(UserSession.class, AppConfigStore.class);
        SharedPref pref = SharedPref.getInstance(RuntimeEnvironment.getApplication());
        pref.putBoolean("LOGIN", true);
        pref.putString("TOKEN", token);
        // The user's info is saved as its string form under USER_INFO, next to the LOGIN flag and
        // the token.
        pref.putString("USER_INFO", user.info().toString());
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // A prop is applied for a friend from the apply dialog; 45 days are capped at 30.
    @Test
    public void propIsAppliedForAFriend() throws Exception {
        StandInState.User friend = backend.state.addUser(null, null, "friend");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PropBean prop = new PropBean();
        prop.pid = 1;
        ApplyPropDialog dialog = new ApplyPropDialog(host);
        dialog.bindProp(prop);
        Dialog shown = dialog.getDialog();
        type(shown.findViewById(R.id.etIds), friend.chatid);
        type(shown.findViewById(R.id.etDays), "45");
        // Typing 45 leaves 30 in the days field, so the cap is applied as the user types, before
        // Apply is tapped.
        assertEquals("30", ((TextView) shown.findViewById(R.id.etDays)).getText().toString());
        click(shown.findViewById(R.id.tvApply));
        await("the dialog closed", () -> !shown.isShowing());
        assertEquals("1:30:" + friend.chatid, ProgressRoutes.mine(backend.state, user.userid).applied.get(0));
    }

    // A prop bought as a gift lands in the friend's bag, paid from the giver's coins.
    @Test
    public void propIsGivenToAFriend() throws Exception {
        StandInState.User friend = backend.state.addUser(null, null, "friend");
        // Following the friend puts them in the share picker, where they are the only entry and so
        // row 0.
        user.follows.add(friend.userid);
        user.coins = 150;
        // The prop's single kit costs "100" coins against the user's 150.
        PropBean prop = new Gson().fromJson("{\"pid\":1,\"cateid\":1,\"kit\":[{\"kid\":11,\"coins\":\"100\"}]}", PropBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomShareFriendActivity.class)
                .putExtra("TYPE", 1).putExtra("PARCELABLE", prop);
        Activity picker = Robolectric.buildActivity(RoomShareFriendActivity.class, intent).setup().get();
        RecyclerView friends = picker.findViewById(R.id.friendRv);
        click(row(friends, 0).itemView.findViewById(R.id.llItemShare));
        // Tapping the row opens a confirm dialog; the test waits until that dialog has its sure
        // button before tapping it.
        await("the confirm", () -> latestDialog() != null && latestDialog().findViewById(com.chat.common.R.id.tvSure) != null);
        click(latestDialog().findViewById(com.chat.common.R.id.tvSure));
        await("the gift", () -> ProgressRoutes.mine(backend.state, friend.userid).props.containsKey(1));
        await("the picker closed", picker::isFinishing);
        // 150 coins minus the kit's 100 leaves 50.
        assertEquals(50, user.coins);
    }

    // Gifts worth 250 coins from someone else count as charm: the Me tab's Level row shows the
    // charm level and experience, and a bar filled to 250 of 300.
    @Test
    public void levelShowsCharmProgress() throws Exception {
        // A new fan gives the user gifts worth 250, which count as the user's charm.
        ProgressRoutes.giftSent(backend.state, backend.state.addUser(null, null, "fan"), user, 1, 250, "");
        MainActivity main = main();
        ViewGroup tabs = main.findViewById(R.id.llMainTab);
        // The Me tab is the last child of the tab bar.
        click(tabs.getChildAt(tabs.getChildCount() - 1));
        await("the Level row", () -> findText(main.findViewById(R.id.llMenu), "Level") != null);
        // Lets pending main-looper work finish so the Level row is ready to take the tap.
        Screens.idle();
        click(rowOf(findText(main.findViewById(R.id.llMenu), "Level")));
        Activity level = follow(nextStarted());
        View pages = level.findViewById(R.id.vpLevel);
        // At 100 points per level, 250 points give Lv 2.
        await("the wealth level", () -> findText(pages, "Lv 2") != null);
        View page = findText(pages, "Lv 2");
        while (page.getParent() != pages) page = (View) page.getParent();
        View charm = page;
        assertEquals("250", ((TextView) charm.findViewById(R.id.tvLevelValue)).getText().toString());
        // The bar's full width is the screen width less 32dp; at 360dp and xhdpi that is 720 minus
        // 64, or 656 px, and 250 of 300 fills (int) 546.67, that is 546 px.
        int track = level.getResources().getDisplayMetrics().widthPixels - AppUtils.dipToPx(32);
        await("the progress bar", () -> charm.findViewById(R.id.viewLevel).getWidth() == (int) (track * (250f / 300)));
        // How to level up on the charm page, and its badges from the level table.
        View levelUp = charm.findViewById(R.id.llLevelUpInfo);
        assertNotNull(findText(levelUp, "Receive gifts: 1 coin received = 1 charm point"));
        assertNotNull(findText(levelUp, "Every 100 points: one level up"));
        assertNotNull(findText(charm.findViewById(R.id.llLevelInfo), "Bronze charm badge, from Lv 1"));

        // The next visit opens on the saved values and then shows the fresh answer.
        ProgressRoutes.giftSent(backend.state, backend.state.addUser(null, null, "fan2"), user, 1, 200, "");
        click(rowOf(findText(main.findViewById(R.id.llMenu), "Level")));
        View fresh = follow(nextStarted()).findViewById(R.id.vpLevel);
        // Waiting for Lv 4 (450 at 100 per level) passes over the saved Lv 2 values the page shows
        // first.
        await("the fresh charm level", () -> findText(fresh, "Lv 4") != null);
        assertNotNull(findText(fresh, "450"));
    }

    // The party tab's search finds a room by name and a user by nickname, and each hit opens
    // the room or the profile; an empty search sends nothing and keeps the rooms found.
    @Test
    public void searchOpensRoomAndUser() throws Exception {
        StandInState.User found = backend.state.addUser(null, null, "Searchable");
        StandInState.Room room = backend.state.roomList().get(1);
        MainActivity main = main();
        click(main.findViewById(R.id.ivSearchRoom));
        Activity search = follow(nextStarted());
        View pages = search.findViewById(R.id.searchVp);
        TextView field = search.findViewById(R.id.etSearch);
        await("the search tabs", () -> findText(search.findViewById(R.id.tabView), "Users") != null);
        type(field, room.name);
        // Fires the search action as the keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await("the room found", () -> findText(pages, room.name) != null);
        click(((View) findText(pages, room.name).getParent()).findViewById(R.id.llRoomItem));
        assertEquals(room.roomid, nextStarted().getStringExtra("ID"));
        // Leaves the room entered by the tap, so the rest of the test does not run inside a room.
        RoomManager.getInstance().exitRoom();

        click(search.findViewById(R.id.ivClear));
        // A search with the field cleared, after which the rooms already found must still be
        // shown.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        click(findText(search.findViewById(R.id.tabView), "Users"));
        // Mixed case that still finds "Searchable" shows the nickname match ignores case.
        type(field, "searchABLE");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the pager slides to the users' page as frames are drawn (computeScroll)
        await("the user found", () -> {
            pages.computeScroll();
            // The visible-rect check makes sure the row is on screen, not only present on a page
            // the pager has not yet scrolled to.
            return findText(pages, "Searchable") != null && rowOf(findText(pages, "Searchable")).getGlobalVisibleRect(new Rect());
        });
        click(rowOf(findText(pages, "Searchable")));
        assertEquals(String.valueOf(found.userid), nextStarted().getStringExtra("USER_ID"));
        click(findText(search.findViewById(R.id.tabView), "Rooms"));
        await("the rooms kept", () -> findText(pages, room.name) != null);
    }

    // The party tab's wealth strip shows the three who gave most and opens the rank list with them
    // on the podium and the fourth in the rows; the weekly period and the charm board (the receiver of
    // the gifts) switch pages, and the rule icon opens the rules.
    @Test
    public void rankListShowsPodiumAndRows() throws Exception {
        StandInState.User star = backend.state.addUser(null, null, "star");
        // Four givers send 1, 2, 3 and 4 million coins to star, so rich4 gave most, rich2 is third
        // on the podium and rich1 is fourth.
        for (int i = 1; i <= 4; i++) ProgressRoutes.giftSent(backend.state, backend.state.addUser(null, null, "rich" + i), star, 1, 1000000L * i, "");
        MainActivity main = main();
        View strip = main.findViewById(R.id.rtvWealth);
        // The strip counts as ready only once it and its third-place image are shown.
        await("the top three on the rank strip", () -> strip.isShown() && strip.findViewById(R.id.ivRankThird).isShown());
        click(strip);
        Activity rank = follow(nextStarted());
        ViewPager boards = rank.findViewById(R.id.rankVp);
        await("the podium", () -> findText(boards, "rich4") != null);
        View first = findText(boards, "rich4");
        while (!(first instanceof RecyclerView)) first = (View) first.getParent();
        View daily = first;
        assertEquals("rich3", ((TextView) daily.findViewById(R.id.rankUser2).findViewById(R.id.tvRankName)).getText().toString());
        assertEquals("rich2", ((TextView) daily.findViewById(R.id.rankUser3).findViewById(R.id.tvRankName)).getText().toString());
        await("the fourth row", () -> findText(daily, "rich1") != null);
        View fourth = rowOf(findText(daily, "rich1"));
        assertEquals("4", ((TextView) fourth.findViewById(R.id.tvRank)).getText().toString());

        TextView weekly = findText(boards, "Weekly");
        click(weekly);
        // The weekly page is on screen once the daily list is hidden and rich4 appears again.
        await("the weekly page", () -> !daily.isShown() && findText(boards, "rich4") != null);
        click(rowOf(findText(rank.findViewById(R.id.llTabs), "Charm")));
        // The Charm tab moves the pager to its second page, index 1.
        assertEquals(1, boards.getCurrentItem());
        await("the receiver on the charm board", () -> findText(boards, "star") != null);
        click(((TitleView) rank.findViewById(R.id.titleView)).getRightIv());
        // The right icon of the title opens a dialog, which must contain the rules text.
        assertTrue(findText(latestDialog().getWindow().getDecorView(), "Wealth counts coins given in gifts, charm coins received.") != null);
    }

    // The daily sign-in wheel lands on the seeded draw and shows the reward; a second
    // sign-in the same day is refused and the button comes back for another try.
    @Test
    public void dailySignInShowsTheDrawnReward() throws Exception {
        ProgressRoutes.seedDraws(7);
        int expected = new java.util.Random(7).nextInt(8) + 1;
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SignInDialog sign = new SignInDialog(host);
        // Sign-in info is fetched synchronously and handed to the dialog before it is tapped.
        sign.showSignResult(ApiClient.getService().getSignInfo().blockingFirst().data);
        long before = user.coins;
        Screens.idle();
        click(sign.getDialog().findViewById(R.id.tvSignIn));
        // Each drawn point is worth five coins; a draw of 3, for example, must add 15.
        await("the draw", () -> user.coins == before + expected * 5L);
        await("the reward", () -> {
            // Advancing the main looper by a second on each poll lets delayed posts run until the
            // reward dialog appears.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return latestDialog() != null && latestDialog().findViewById(R.id.tvRewardHint) != null;
        });
        TextView title = latestDialog().findViewById(R.id.tvRewardHint);
        assertEquals("Sign-in reward", title.getText().toString());

        SignInDialog again = new SignInDialog(host);
        again.showSignResult(ApiClient.getService().getSignInfo().blockingFirst().data);
        View button = again.getDialog().findViewById(R.id.tvSignIn);
        Screens.idle();
        click(button);
        // The button comes back enabled after the refused second sign-in.
        await("the refusal", button::isEnabled);
        // The refusal adds no coins beyond the first draw.
        assertEquals(before + expected * 5L, user.coins);
    }

    // Picking Arabic and saving stores it and restarts the app from its launcher.
    @Test
    public void languageSwitchRestartsTheApp() throws Exception {
        Activity picker = fromSettings(R.id.llLanguage);
        assertTrue(picker instanceof ChangeLanguageActivity);
        RecyclerView list = picker.findViewById(R.id.recycleView);
        // Row 1 of the language list is the one whose choice makes the saved language Arabic, as
        // the following assertion checks.
        click(row(list, 1).itemView.findViewById(R.id.llItem));
        // The title's right text saves the choice.
        click(((TitleView) picker.findViewById(R.id.titleView)).getRightTv());
        assertEquals(LanguageChangeHelper.LANGUAGE_AR, LanguageChangeHelper.getHelper().getLanguage());
        assertTrue(picker.isFinishing());
        assertTrue(nextStarted().getComponent().getClassName().endsWith(".SplashActivity"));
        // Switches back to English so later tests find their English strings.
        LanguageChangeHelper.getHelper().notifyLanguageChange(LanguageChangeHelper.LANGUAGE_EN);
    }

    // Feedback of the picked type is submitted with its text and a picture from the picker screen
    // (the add tile's picker before Android 13), and the screen closes.
    @Test
    public void feedbackIsSubmitted() throws Exception {
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        await("the types", () -> findText(feedback.findViewById(R.id.type_fl), "Suggestion") != null);
        click(findText(feedback.findViewById(R.id.type_fl), "Suggestion"));
        type(feedback.findViewById(R.id.et_input), "More rooms please");
        File shot = File.createTempFile("shot", ".png");
        // A temporary file of three bytes serves as the picked picture.
        Files.write(shot.toPath(), new byte[]{1, 2, 3});
        ImageItem picked = new ImageItem();
        picked.uri = Uri.fromFile(shot);
        ImagePicker.getInstance().start(feedback);
        // Delivers the picker's result under request code 1004, with the picked item in the list
        // extra the screen reads.
        shadowOf(feedback).receiveResult(shadowOf(feedback).getNextStartedActivityForResult().intent, 1004,
                new Intent().putParcelableArrayListExtra("extra_result_items", new ArrayList<>(Collections.singletonList(picked))));
        RecyclerView pictures = feedback.findViewById(R.id.rv_pic);
        // The list holds two items once the uploaded picture is in.
        await("the picture uploaded", () -> pictures.getAdapter().getItemCount() == 2);
        click(feedback.findViewById(R.id.tv_submit));
        await("the feedback stored", () -> ProgressRoutes.mine(backend.state, user.userid).feedback.stream()
                .anyMatch(f -> f.startsWith("2:More rooms please\nphotos:")));
        await("the screen closed", feedback::isFinishing);
    }

    // A blocked user is listed and unblocked with a tap.
    @Test
    public void blacklistUnblocks() throws Exception {
        StandInState.User other = backend.state.addUser(null, null, "blocked");
        ProgressRoutes.mine(backend.state, user.userid).blocked.add(other.userid);
        Activity blacklist = fromSettings(R.id.llBlacklist);
        assertTrue(blacklist instanceof BlackListActivity);
        RecyclerView list = blacklist.findViewById(R.id.recycleView);
        // Rows bind after the blacklist request answers, so the test waits for row 0 to show its
        // unblock button.
        await("the blocked user's row", () -> row0HasUnblock(list));
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvUnblock));
        await("unblocked", () -> ProgressRoutes.mine(backend.state, user.userid).blocked.isEmpty());
    }

    /** Opens the settings and follows a tap on one of its rows. */
    private static Activity fromSettings(int row) throws Exception {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Screens.idle();
        click(settings.findViewById(row));
        return follow(nextStarted());
    }

    /**
     * Null when the row is not laid out yet, so it can be polled until the row and its button
     * exist.
     */
    private static boolean row0HasUnblock(RecyclerView list) {
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(0);
        return h != null && h.itemView.findViewById(R.id.tvUnblock) != null;
    }
}
