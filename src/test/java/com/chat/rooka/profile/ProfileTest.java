/*
 * Robolectric tests of profiles, relations, the Me tab, medals, the profile editor and lovers, run
 * against one backend for the whole class. Before each test, the session and config singletons are
 * forgotten, the API client is reset, two new users are created (me and someone else), and me's
 * session is saved, so screens open already signed in. profileOf opens another user's profile
 * through ChatServiceProxy from a new main screen and waits for the nickname; row waits for a
 * RecyclerView holder to exist. Some tests change identity by saving another session or by signing
 * in through RoomsTestSupport, which uses this class's backend through its static field.
 */
package com.chat.rooka.profile;

import static com.chat.rooka.Screens.await;
import static com.chat.rooka.Screens.click;
import static com.chat.rooka.Screens.findText;
import static com.chat.rooka.Screens.follow;
import static com.chat.rooka.Screens.latestDialog;
import static com.chat.rooka.Screens.nextStarted;
import static com.chat.rooka.Screens.rowOf;
import static com.chat.rooka.Screens.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.common.helper.ChatServiceProxy;
import com.chat.rooka.R;
import com.chat.rooka.Screens;
import com.chat.rooka.ui.activity.ClubActivity;
import com.chat.rooka.ui.activity.EditInfoActivity;
import com.chat.rooka.ui.activity.LoverActivity;
import com.chat.rooka.ui.activity.MainActivity;
import com.chat.rooka.ui.activity.MedalActivity;
import com.chat.rooka.ui.activity.MyMedalActivity;
import com.chat.rooka.ui.activity.VoiceRoomActivity;
import com.chat.rooka.ui.view.TitleView;
import com.chat.rooka.rooms.RoomsTestSupport;
import com.lzy.imagepicker.bean.ImageItem;
import com.chat.rooka.ui.activity.SettingActivity;
import com.netease.nimlib.local.LocalIm;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import app.api.ApiClient;
import app.resource.AppConfigStore;
import app.session.UserSession;
import backend.BackendStandIn;
import backend.ClubRoutes;
import backend.ProgressRoutes;
import backend.ProfileRoutes;
import backend.RoomFeatures;
import backend.StandInState;

/** Profiles and relations, editing one's profile, the Me tab, lovers and the love bell. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ProfileTest {

    private static BackendStandIn backend;
    /**
     * Recreated before every test, so each test starts with a new user without relations, coins or
     * medals unless it sets them.
     */
    private StandInState.User me;
    private StandInState.User other;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    /** A session saved as the app saves it after a sign-in, and someone else to look at. */
    @Before
    public void signedIn() throws Exception {
        // The named singletons are forgotten before the new session is saved, so the app reads
        // this test's session and config instead of the last test's.
        Screens.forget(UserSession.class, AppConfigStore.class);
        ApiClient.reset();
        // Added without an email or password; the session is saved directly, so no sign-in screen
        // is used.
        me = backend.addUser(null, null, "me");
        me.gender = 1;
        other = backend.addUser(null, null, "someone");
        other.gender = 2;
        // Saved after both genders are set, so the stored session carries me's final fields.
        Screens.saveSession(backend.state, me);
    }

    /**
     * Builds a new main screen on each call; earlier ones are not finished.
     */
    private MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** An avatar tap: the proxy opens the user's profile. */
    private Activity profileOf(StandInState.User u) throws Exception {
        MainActivity main = main();
        // Goes through the same call as an avatar tap, then follows the started intent into the
        // profile screen.
        ChatServiceProxy.openUserInfo(main, String.valueOf(u.userid));
        Activity profile = follow(nextStarted());
        TextView name = profile.findViewById(R.id.tvNickname);
        // The nickname arrives from the server, so matching it marks the profile as loaded.
        await("the profile", () -> u.nickname.contentEquals(name.getText()));
        Screens.idle();
        return profile;
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) throws InterruptedException {
        // Waits until the list has bound a holder for that adapter position, which may take layout
        // passes after the data arrives.
        await("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    // A gift sent in a room earns the Gifter medal; it is claimed from its info dialog, worn in the
    // first slot, and shows on the profile.
    @Test
    public void giftEarnsMedalWornOnProfile() throws Exception {
        // RoomsTestSupport's helpers use their own static backend, so it must point at this
        // class's backend before they run.
        RoomsTestSupport.backend = backend;
        // Signs in a fresh user through the app, replacing the session that @Before saved for me.
        StandInState.User gifter = RoomsTestSupport.signInAtMain("gifter@example.com");
        // One coin is enough for exactly one gift; the await below uses the drop to 0 as proof of
        // payment.
        gifter.coins = 1;
        MainActivity main = main();
        ViewGroup tabs = main.findViewById(R.id.llMainTab);
        // The last tab in the bar is the Me tab.
        click(tabs.getChildAt(tabs.getChildCount() - 1));
        TextView meName = main.findViewById(R.id.tvNickname);
        await("the Me tab", () -> gifter.nickname.contentEquals(meName.getText()));
        StandInState.Room room = backend.state.roomList().get(0);
        // A host on seat one gives the gift panel a recipient to select.
        RoomsTestSupport.hostOnSeatOne(room);
        VoiceRoomActivity activity = RoomsTestSupport.enter(room);
        click(activity.findViewById(R.id.iconRoomGift));
        ViewGroup seats = activity.findViewById(R.id.rvUser);
        await("the host in the gift panel", () -> seats.getChildCount() > 0 && seats.getChildAt(0).findViewById(R.id.ivSeatHead) != null);
        // Selects the host as the gift's recipient before sending.
        click(seats.getChildAt(0).findViewById(R.id.ivSeatHead));
        View send = activity.findViewById(R.id.tvSendGift);
        await("the gift panel slid in", () -> send.getGlobalVisibleRect(new Rect()));
        click(send);
        await("the gift paid", () -> gifter.coins == 0);
        RoomsTestSupport.leave();

        MedalActivity medals = Robolectric.buildActivity(MedalActivity.class).setup().get();
        ViewPager pager = medals.findViewById(R.id.vpMedal);
        await("the medal pages", () -> pager.getChildCount() > 0);
        // Page 0 of the pager lists the achievement medals.
        RecyclerView achievements = (RecyclerView) pager.getChildAt(0);
        // Row 1 is the medal earned by one gift, as its description confirms.
        click(row(achievements, 1).itemView.findViewById(R.id.ivMedal));
        assertEquals("Send 1 gift.", ((TextView) latestDialog().findViewById(R.id.tvDesc)).getText().toString());
        View receive = latestDialog().findViewById(R.id.tvReceive);
        // The fetch button is enabled only after the medal's state has loaded.
        await("the fetch button", receive::isEnabled);
        click(receive);
        // Medal 102 appears among the user's owned medals on the server.
        await("the medal fetched", () -> ProgressRoutes.mine(backend.state, gifter.userid).medals.contains(102));
        click(medals.findViewById(R.id.tvActivity));
        // The activity tab switches the pager to page 1.
        assertEquals(1, pager.getCurrentItem());

        click(medals.findViewById(R.id.tvMyMedal));
        Activity mine = follow(nextStarted());
        await("the owned medals", () -> !((MyMedalActivity) mine).medalList.isEmpty());
        // The next taps open the owned medal, pick it from a dialog, reopen it, press change, pick
        // again and confirm with the title's right text; the wear list then has to start with 102.
        click(row(mine.findViewById(R.id.rvMedal), 0).itemView.findViewById(R.id.flItem));
        click(row(latestDialog().findViewById(R.id.rvMedal), 0).itemView);
        click(row(mine.findViewById(R.id.rvMedal), 0).itemView.findViewById(R.id.flItem));
        click(mine.findViewById(R.id.tvChange));
        click(row(latestDialog().findViewById(R.id.rvMedal), 0).itemView);
        click(((TitleView) mine.findViewById(R.id.titleView)).getRightTv());
        // The wear value is comma-separated slots, so "102," at the start means medal 102 sits in
        // the first slot.
        await("the medal worn", () -> ProgressRoutes.mine(backend.state, gifter.userid).wear.startsWith("102,"));
        // Shown again, the Me tab loads the user anew and wears the medal too.
        ViewGroup meMedals = main.findViewById(R.id.llMedals);
        // The Me tab does not update while it stays shown; its medal row is still empty.
        assertEquals(0, meMedals.getChildCount());
        click(tabs.getChildAt(0));
        // Leaving and returning to the Me tab makes it reload the user, which now includes the
        // worn medal.
        click(tabs.getChildAt(tabs.getChildCount() - 1));
        await("the worn medal on the Me tab", () -> meMedals.getChildCount() == 1);

        Activity profile = profileOf(gifter);
        ViewGroup shown = profile.findViewById(R.id.llMedals);
        // The profile shows the same single worn medal, and the row must also be visible.
        await("the worn medal on the profile", () -> shown.isShown() && shown.getChildCount() == 1);
    }

    // Someone's profile from an avatar; ask to be friends, then block them from the more menu.
    @Test
    public void profileAddsFriendAndBlocks() throws Exception {
        Activity profile = profileOf(other);
        click(profile.findViewById(R.id.ivAddFriend));
        await("a friend request", () -> me.follows.contains(other.userid));
        // After the request, the add button is disabled rather than hidden.
        await("the add button off", () -> !profile.findViewById(R.id.ivAddFriend).isEnabled());

        // The title's right icon opens the more menu that holds block and report.
        click(((com.chat.rooka.ui.view.TitleView) profile.findViewById(R.id.titleView)).getRightIv());
        click(profile.findViewById(R.id.tvBlock));
        TextView block = profile.findViewById(R.id.tvBlock);
        String blocked = profile.getString(com.chat.common.R.string.ROOKA_APP_KEY_54);
        // After a block the same row shows the blocked text, and the server records the block.
        await("the block", () -> blocked.contentEquals(block.getText()));
        assertTrue(ProfileRoutes.isBlocked(backend.state, me.userid, other.userid));

        click(((com.chat.rooka.ui.view.TitleView) profile.findViewById(R.id.titleView)).getRightIv());
        click(profile.findViewById(R.id.tvReport));
        // The report dialog fills its reasons from the server, so the test waits for the third
        // one.
        await("the report reasons", () -> latestDialog() != null && findText(latestDialog().getWindow().getDecorView(), "reason 3") != null);
        Dialog report = latestDialog();
        Screens.idle();
        // idle lets the dialog lay out, so isShown reflects the cancel button's real state.
        assertTrue(report.findViewById(R.id.tvReportCancel).isShown());
        click(rowOf(findText(report.getWindow().getDecorView(), "reason 3")));
        await("the report sent", () -> !RoomFeatures.extra(backend.state, null).reports.isEmpty());
        // The first recorded report must name the other user as its target.
        assertEquals(String.valueOf(other.userid), RoomFeatures.extra(backend.state, null).reports.get(0).get("targetUserid").getAsString());
    }

    // A club member's profile shows the club's row; a tap on it opens the club.
    @Test
    public void memberProfileShowsTheClub() throws Exception {
        StandInState.User founder = backend.addUser(null, null, "founder");
        String clubId = ClubRoutes.addClub(backend.state, founder, "Night Owls");
        RoomsTestSupport.backend = backend;
        RoomsTestSupport.requestAs(other, "api/club/applyJoin", "clubId=" + clubId);
        // The founder accepts with status=1, which makes the other user a member before their
        // profile is opened.
        RoomsTestSupport.requestAs(founder, "api/club/dealApply", "id=" + other.userid + "&status=1");
        Activity profile = profileOf(other);
        View club = profile.findViewById(R.id.llClub);
        await("the club row", () -> findText(club, "Night Owls") != null);
        click(club);
        Intent next = nextStarted();
        assertEquals(ClubActivity.class.getName(), next.getComponent().getClassName());
        // The club id must reach ClubActivity as its CLUB_ID extra.
        assertEquals(clubId, next.getStringExtra("CLUB_ID"));
    }

    // The profile of someone who is not a friend offers no chat: its chat bar stays hidden.
    @Test
    public void messageToNonFriendOpensNoChat() throws Exception {
        Activity profile = profileOf(other);
        assertFalse(profile.findViewById(R.id.ivMsg).isShown());
        // The part-action bar is GONE, not just invisible, for a non-friend.
        assertEquals(View.GONE, profile.findViewById(R.id.llPartAction).getVisibility());
    }

    // The Me tab's follow count opens the list of the users one follows.
    @Test
    public void meTabFollowListShowsFollowedUser() throws Exception {
        // The follow is added on the server before main loads, so the Me tab's count and list
        // already include it.
        me.follows.add(other.userid);
        MainActivity main = main();
        ViewGroup tabs = main.findViewById(R.id.llMainTab);
        click(tabs.getChildAt(tabs.getChildCount() - 1));
        click(main.findViewById(R.id.llFollow));
        Activity relation = follow(nextStarted());
        await("the followed user listed", () -> findText(relation.getWindow().getDecorView(), other.nickname) != null);
    }

    // The Me tab shows the server's menu; its "Edit profile" row opens the editor.
    @Test
    public void meTabMenuOpensEditor() throws Exception {
        MainActivity main = main();
        ViewGroup tabs = main.findViewById(R.id.llMainTab);
        click(tabs.getChildAt(tabs.getChildCount() - 1));
        // The menu rows come from the server, so the test waits for the "Edit profile" row.
        await("the menu", () -> findText(main.findViewById(R.id.llMenu), "Edit profile") != null);
        assertEquals("me", ((TextView) main.findViewById(R.id.tvNickname)).getText().toString());
        Screens.idle();
        // rowOf walks up from the text to its clickable row, which opens the editor.
        click(rowOf(findText(main.findViewById(R.id.llMenu), "Edit profile")));
        assertEquals(EditInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    // The editor saves a new nickname and introduction, and the country picker a new country.
    @Test
    public void editorSavesProfileAndCountry() throws Exception {
        Activity edit = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        TextView nickname = edit.findViewById(R.id.etNickname);
        // The editor fills its fields from the server before typing starts, so typed text is not
        // overwritten by a late load.
        await("the profile loaded", () -> "me".contentEquals(nickname.getText()));
        type(nickname, "Renamed");
        type(edit.findViewById(R.id.etIntroduce), "hello there");
        click(edit.findViewById(R.id.ivConfirm));
        await("the saved nickname", () -> "Renamed".equals(me.nickname));
        // A successful save finishes the editor.
        await("the editor closed", edit::isFinishing);

        // The starts that building this screen queued are drained below, so nextStarted later
        // returns the country picker.
        Activity editAgain = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        while (org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        Screens.idle();
        click(editAgain.findViewById(R.id.llCountry));
        Activity countries = follow(nextStarted());
        RecyclerView list = countries.findViewById(R.id.rv_list);
        await("the countries", () -> findText(list, "Egypt") != null);
        click(rowOf(findText(list, "Egypt")));
        // Picking a country asks for confirmation; tvSure accepts it.
        click(latestDialog().findViewById(com.chat.common.R.id.tvSure));
        await("the saved country", () -> "EG".equals(me.country));
        // the session takes the country when the app handles the answer
        await("the session's country", () -> "EG".equals(UserSession.getInstance().getDiyCountry()));
    }

    // An avatar picked in the editor is uploaded and saved; its address serves the picture picked.
    @Test
    public void editorUploadsAvatar() throws Exception {
        Activity edit = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        await("the profile loaded", () -> "me".contentEquals(((TextView) edit.findViewById(R.id.etNickname)).getText()));
        click(edit.findViewById(R.id.ivInfoHead));
        // A small PNG written to a cache file; these same bytes are compared with what the avatar
        // URL serves.
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAMAAAACCAIAAAASFvFNAAAAEElEQVR4nGP4z8AAQQxwFgBB0gX7h/C5SAAAAABJRU5ErkJggg==");
        File file = new File(edit.getCacheDir(), "head.png");
        Files.write(file.toPath(), png);
        ImageItem item = new ImageItem();
        item.uri = Uri.fromFile(file);
        // Answers the picker started by the avatar tap with a single ImageItem pointing at the
        // file.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, 1004,
                new Intent().putParcelableArrayListExtra("extra_result_items", new ArrayList<>(List.of(item))));
        // The upload's progress view is hidden once the upload has finished.
        await("the avatar uploaded", () -> edit.findViewById(R.id.headPg).getVisibility() == View.GONE);
        click(edit.findViewById(R.id.ivConfirm));
        await("the editor closed", edit::isFinishing);
        String avatar = UserSession.getInstance().getUserInfo().avatar;
        // Fetches the saved avatar address and requires it to serve exactly the bytes that were
        // picked.
        try (InputStream in = new URL(avatar).openStream()) {
            assertArrayEquals(png, in.readAllBytes());
        }
    }

    // Someone single's lover page asks them with a gift; a love bell rings; the setting turns it off.
    @Test
    public void loverRequestLoveBellAndSwitch() throws Exception {
        // One lover request costs one coin, so 100 drops to 99.
        me.coins = 100;
        Activity profile = profileOf(other);
        click(profile.findViewById(R.id.llCP));
        Activity lover = follow(nextStarted());
        View apply = lover.findViewById(R.id.tvApply);
        await("the ask button", () -> apply.getVisibility() == View.VISIBLE);
        Screens.idle();
        click(apply);
        Activity gifts = follow(nextStarted());
        RecyclerView grid = gifts.findViewById(R.id.rvGift);
        await("the gifts", () -> grid.getChildCount() > 0);
        click(grid.getChildAt(0));
        click(latestDialog().findViewById(R.id.tvConfirm));
        // The request is paid once the coins reach 99.
        await("the request paid", () -> me.coins == 99);
        await("the gift screen closed", gifts::isFinishing);

        // Delivers a love-bell notification for the other user with ratio "80", which the bell
        // shows as "80%".
        LocalIm.deliverCustomNotification("sys", "{\"id\":56,\"date\":" + System.currentTimeMillis() / 1000 + ",\"data\":{\"ratio\":\"80\",\"targetUserid\":\"" + other.userid + "\"}}");
        Screens.idle();
        Activity bell = follow(nextStarted());
        assertEquals("80%", ((TextView) bell.findViewById(R.id.tvRatio)).getText().toString());
        click(bell.findViewById(R.id.tvGo));
        // The go button finishes the bell screen.
        assertTrue(bell.isFinishing());

        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Thread.sleep(300);
        Screens.idle();
        click(settings.findViewById(R.id.ivLoveBellSwitch));
        // In the saved switches, loveBell 1 means the bell is off.
        await("the love bell off", () -> Integer.valueOf(1).equals(me.switches.get("loveBell")));
    }

    // Someone asks me with a gift and I accept (as the chat's accept does); my lover page shows the pair,
    // its level and intimacy from the gifts between us, and the certificate its privileges.
    @Test
    public void loverPageAfterPairing() throws Exception {
        other.coins = 10;
        // The gift is sent as the other user, so that user's session is saved before the call and
        // me's session is restored after it.
        Screens.saveSession(backend.state, other);
        Object asked = ApiClient.getService().loverGiftSend(me.userid, 1).blockingFirst().data;
        Screens.saveSession(backend.state, me);
        main();
        java.util.concurrent.atomic.AtomicBoolean accepted = new java.util.concurrent.atomic.AtomicBoolean();
        // Accepts the request by its payId with 1, as the chat's accept button does; the callback
        // sets accepted.
        ChatServiceProxy.processLoverRequest(String.valueOf(((java.util.Map<?, ?>) asked).get("payId")), 1, accepted::set);
        await("the request accepted", accepted::get);
        // Gifts between the pair give 150 intimacy.
        ProgressRoutes.giftSent(backend.state, other, me, 1, 150, "");

        Activity lover = Robolectric.buildActivity(LoverActivity.class).setup().get();
        View level = lover.findViewById(R.id.ivLoverLevel);
        TextView tip = lover.findViewById(R.id.tvLoverTip);
        // At 150 intimacy the pair is at level 2, with 850 more needed to reach level 3, the next
        // threshold at 1000.
        await("the pair's level", () -> "Lv.2 · intimacy 150, 850 more to Lv.3".contentEquals(tip.getText()));
        assertEquals(View.VISIBLE, level.getVisibility());
        RecyclerView ranking = lover.findViewById(R.id.rvIntimacy);
        await("the intimacy row", () -> findText(ranking, other.nickname) != null && findText(ranking, "Intimacy 150") != null);
        Screens.idle();
        click(level);
        RecyclerView privileges = latestDialog().findViewById(R.id.rvPrivilege);
        // The level-2 certificate lists two privileges.
        assertEquals(2, privileges.getAdapter().getItemCount());
    }
}
