/*
 * Drives the app's club, family, deep-link and system-notification screens under Robolectric
 * against the backend that BackendStandIn starts once for the class and stops after the last test.
 * Each test resets the session, seeds users, clubs or families straight into backend.state, and
 * then builds activities. It follows the intents they start through nextStarted and follow, and
 * uses await to wait for work that finishes later. Assertions check both what the views show and
 * what backend.state records, such as a pending join request or a deleted club. The notification
 * test reads dialogs through latestDialog, so it dismisses each dialog before delivering the next
 * notification.
 */
package com.chat.rooka.clubs;

import static com.chat.rooka.Screens.await;
import static com.chat.rooka.Screens.click;
import static com.chat.rooka.Screens.follow;
import static com.chat.rooka.Screens.latestDialog;
import static com.chat.rooka.Screens.nextStarted;
import static com.chat.rooka.Screens.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.rooka.App;
import com.chat.rooka.R;
import com.chat.rooka.Screens;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.common.bean.RewardItemBean;
import com.chat.common.bean.TaskBean;
import com.chat.rooka.ui.activity.ClubActivity;
import com.chat.rooka.ui.activity.DealRequestActivity;
import com.chat.rooka.ui.activity.FamilyActivity;
import com.chat.rooka.ui.activity.FamilyDataActivity;
import com.chat.rooka.ui.activity.MainActivity;
import com.chat.rooka.ui.activity.SchemeActivity;
import com.chat.rooka.ui.activity.SplashActivity;
import com.chat.rooka.ui.activity.TaskActivity;
import com.chat.rooka.ui.adapter.ClubTaskAdapter;
import com.chat.rooka.ui.fragment.ClubTaskFragment;
import com.google.gson.Gson;
import com.netease.nimlib.local.LocalIm;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import app.bridge.LinkRouter;
import backend.BackendStandIn;
import backend.ClubRoutes;
import backend.StandInState;

/** Clubs, families, deep links and system notifications. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi", application = App.class)
public class ClubsLinksTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    /**
     * Runs before every test, so no test depends on a session left by an earlier one.
     */
    @Before
    public void freshSession() throws Exception {
        Screens.freshSession();
    }

    /**
     * Fails with the message "<what> shown" when no dialog is up; otherwise it dismisses the
     * dialog and runs Screens.idle so that queued UI work settles before the next step.
     */
    private static void assertShownAndClose(String what) {
        assertTrue(what + " shown", latestDialog() != null);
        latestDialog().dismiss();
        Screens.idle();
    }

    // A deep link from a cold start opens a club; a visitor applies to join; the owner agrees in
    // the request list.
    @Test
    public void deepLinkOpensClubAndVisitorApplies() throws Exception {
        StandInState.User owner = backend.state.addUser("owner@example.com", "password1", "owner");
        String clubId = ClubRoutes.addClub(backend.state, owner, "Night Owls");
        StandInState.User me = signedIn(backend.state, "visitor@example.com");
        // The payload has type 2, target "club" and the club id in pm.p1; NO_WRAP and URL_SAFE
        // keep line breaks, '+' and '/' out of the query parameter.
        String json = "{\"type\":2,\"tg\":\"club\",\"pm\":{\"p1\":\"" + clubId + "\"}}";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("chatroom://open?link="
                + Base64.encodeToString(json.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE)));
        // setup runs create, start and resume; the cold start then goes through SplashActivity and
        // MainActivity before ClubActivity, and each is checked in the order it is started.
        Robolectric.buildActivity(SchemeActivity.class, view).setup();
        assertTrue(follow(nextStarted()) instanceof SplashActivity);
        assertTrue(follow(nextStarted()) instanceof MainActivity);
        Activity club = follow(nextStarted());
        assertTrue(club instanceof ClubActivity);
        // The name view may not be in the layout until the club has loaded, so the test waits for
        // it before reading its text.
        await("the club's page", () -> club.findViewById(R.id.tvClubName) != null);
        assertEquals("Night Owls", ((TextView) club.findViewById(R.id.tvClubName)).getText().toString());
        Screens.idle();
        click(club.findViewById(R.id.tvApplyJoin));
        // The join request is checked in backend.state rather than on screen, which proves the tap
        // reached the backend.
        await("the apply on the stand-in", () -> ClubRoutes.applied(backend.state, clubId, me.userid));

        // Switching the saved session to the owner makes DealRequestActivity load the owner's
        // pending requests, which should include the visitor's.
        Screens.saveSession(backend.state, owner);
        Activity requests = Robolectric.buildActivity(DealRequestActivity.class).setup().get();
        await("the apply row", () -> Screens.findText(requests.getWindow().getDecorView(), me.nickname) != null);
        click(requests.findViewById(R.id.tvAgreeFriend));
        // Agreeing must clear the pending request in backend.state and also remove the row, so
        // that tvNicknameFriend can no longer be found.
        await("the apply dealt", () -> !ClubRoutes.applied(backend.state, clubId, me.userid));
        await("the row gone", () -> requests.findViewById(R.id.tvNicknameFriend) == null);
    }

    // A deep link whose link isn't Base64 opens nothing, and the screen still closes.
    @Test
    public void deepLinkThatIsNotBase64ClosesQuietly() {
        // The test expects SchemeActivity to finish even when the link value cannot be decoded, so
        // that no blank screen is left behind.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("chatroom://open?link=abcde"));
        assertTrue(Robolectric.buildActivity(SchemeActivity.class, view).setup().get().isFinishing());
    }

    // The creator opens the own club (as the Me tab's medal does), sees its members, finds one by id, and deletes it.
    @Test
    public void creatorDeletesOwnClub() throws Exception {
        StandInState.User me = signedIn(backend.state, "creator@example.com");
        String clubId = ClubRoutes.addClub(backend.state, me, "Early Birds");
        // Built with no intent extras, ClubActivity shows the signed-in user's own club.
        Activity club = Robolectric.buildActivity(ClubActivity.class).setup().get();
        await("the club's page", () -> club.findViewById(R.id.tvExitClub) != null);
        Screens.idle();
        click(club.findViewById(R.id.llClubMember));
        Activity members = follow(nextStarted());
        RecyclerView list = members.findViewById(R.id.rvMember);
        await("the creator listed", () -> list.getAdapter().getItemCount() == 1);
        EditText search = members.findViewById(R.id.etSearch);
        // First "999", which the test expects to match no member, and then the creator's chatid,
        // which must list the creator alone.
        search.setText("999");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Reads the data list instead of getItemCount, because BaseQuickAdapter's count can also
        // include header, footer or empty views.
        await("no member with that id", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        search.setText(me.chatid);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await("the creator found by id", () -> list.getAdapter().getItemCount() == 1);
        click(club.findViewById(R.id.ivClubSetting));
        // For the creator, the exit entry in the settings deletes the club; confirmIfAsked(null)
        // accepts a confirmation dialog if one appears.
        click(club.findViewById(R.id.tvExitClub));
        Screens.confirmIfAsked(null);
        await("the club gone", () -> !ClubRoutes.exists(backend.state, clubId));
        await("the page closed", club::isFinishing);
    }

    // The club's level card shows its place among the clubs and opens the level page, which lists
    // each level.
    @Test
    public void clubLevelPageListsLevels() throws Exception {
        ClubRoutes.addClub(backend.state, signedIn(backend.state, "climber@example.com"), "Climbers");
        Activity club = Robolectric.buildActivity(ClubActivity.class).setup().get();
        // A height above zero means the level card has been laid out, so the click that follows
        // lands on a measured view.
        await("the level card", () -> club.findViewById(R.id.tvTopRank) != null
                && "Top1".contentEquals(((TextView) club.findViewById(R.id.tvTopRank)).getText())
                && club.findViewById(R.id.flLevelBg).getHeight() > 0);
        click(club.findViewById(R.id.flLevelBg));
        Activity level = follow(nextStarted());
        ViewGroup strip = level.findViewById(R.id.llLevel);
        // The strip is expected to hold four level views, and the last one is checked by its
        // "Lv.4" label.
        await("the levels", () -> strip.getChildCount() == 4);
        assertTrue(Screens.findText(strip, "Lv.4") != null);
    }

    // A club member's task screen has the club tab, and it lists the club's tasks.
    @Test
    public void clubTasksReached() throws Exception {
        ClubRoutes.addClub(backend.state, signedIn(backend.state, "doer@example.com"), "Doers");
        Activity tasks = Robolectric.buildActivity(TaskActivity.class).setup().get();
        ViewGroup tabs = tasks.findViewById(R.id.llTab);
        await("the club tab", () -> Screens.findText(tabs, "Club") != null);
        // The tab is found by its label, so a renamed "Club" string would break this lookup.
        click(Screens.findText(tabs, "Club"));
        // The fragment is added only after the tab is tapped and its view comes later, so the test
        // waits for both.
        await("the club's page", () -> clubTasks(tasks) != null && clubTasks(tasks).getView() != null);
        View page = clubTasks(tasks).getView();
        RecyclerView list = page.findViewById(R.id.rvClubTask);
        // getChildCount counts the row views that are attached, so two rows means both tasks were
        // drawn.
        await("the club's tasks drawn", () -> list.getChildCount() == 2);
        assertEquals("Top1", ((TextView) page.findViewById(R.id.tvTopRank)).getText().toString());

        // A task row that the list reuses for a task without rewards shows no rewards.
        TaskBean rewarded = new TaskBean();
        rewarded.icon = rewarded.task = "talk";
        rewarded.reward = Collections.singletonList(new RewardItemBean());
        TaskBean bare = new TaskBean();
        bare.icon = bare.task = "sing";
        ClubTaskAdapter adapter = new ClubTaskAdapter(tasks, Arrays.asList(rewarded, bare));
        // One holder of the first row's view type is created with the list as parent, then bound
        // to position 0 and again to position 1.
        BaseViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        // After the rebind from the rewarded task to the bare one, any reward views from the first
        // bind must have been removed.
        assertEquals(0, ((ViewGroup) row.itemView.findViewById(R.id.llTaskReward)).getChildCount());
    }

    /**
     * Returns the first ClubTaskFragment the activity holds, or null until the tab adds it, which
     * lets the await above retry.
     */
    private static ClubTaskFragment clubTasks(Activity tasks) {
        for (Fragment f : ((FragmentActivity) tasks).getSupportFragmentManager().getFragments()) {
            if (f instanceof ClubTaskFragment) return (ClubTaskFragment) f;
        }
        return null;
    }

    // The familyDetail link opens the user's family; its board lists the members.
    @Test
    public void familyLinkOpensFamilyAndBoard() throws Exception {
        // The family is seeded for the signed-in user, and ClubActivity serves only as the context
        // that LinkRouter starts from.
        ClubRoutes.addFamily(backend.state, signedIn(backend.state, "family@example.com"), "The Smiths");
        Activity host = Robolectric.buildActivity(ClubActivity.class).setup().get();
        // The link carries no pm, so the family that opens is the signed-in user's own, and its
        // name is checked against the seeded one.
        LinkRouter.handleLink(host, new Gson().fromJson("{\"type\":2,\"tg\":\"familyDetail\"}", com.chat.common.bean.Link.class));
        Activity family = follow(nextStarted());
        assertTrue(family instanceof FamilyActivity);
        assertEquals("The Smiths", ((TextView) family.findViewById(R.id.tvName)).getText().toString());
        click(family.findViewById(R.id.tvBoard));
        Activity board = follow(nextStarted());
        assertTrue(board instanceof FamilyDataActivity);
        RecyclerView list = board.findViewById(R.id.rvFamily);
        // The adapter is null until the board loads, so the test checks it before counting one
        // member.
        await("one member on the board", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    /**
     * The id and date are inserted as numbers and data as raw JSON text, so callers must pass a
     * valid JSON value for data; the date is in seconds.
     */
    private static void notify(int id, long date, String data) {
        LocalIm.deliverCustomNotification("system", "{\"id\":" + id + ",\"date\":" + date + ",\"data\":" + data + "}");
        Screens.idle();
    }

    // Server notifications that show something show it; one older than seven days is dropped.
    @Test
    public void systemNotificationsShowTheirScreens() throws Exception {
        signedIn(backend.state, "notify@example.com");
        Robolectric.buildActivity(FamilyDataActivity.class).setup();
        // Seconds, matching the date field that the notifications carry.
        long now = System.currentTimeMillis() / 1000;

        // Eight days is 8 * 24 * 3600 = 691200 seconds before now, which is past the seven-day
        // limit, so no dialog may appear.
        notify(68, now - 8 * 24 * 3600, "{\"txt\":\"old\"}");
        assertNull(latestDialog());

        // Each case below delivers one notification id with the minimal data that its screen reads
        // and then closes the dialog it shows.
        notify(68, now, "{\"txt\":\"Welcome\",\"btn\":\"OK\"}");
        assertEquals("Welcome", ((TextView) latestDialog().findViewById(R.id.tvDesc)).getText().toString());
        assertShownAndClose("common hint (68)");
        notify(62, now, "{\"name\":\"Quiz night\",\"roomid\":\"1\"}");
        assertEquals("Quiz night", ((TextView) latestDialog().findViewById(R.id.tvDesc)).getText().toString());
        assertShownAndClose("event ready (62)");
        notify(63, now, "{}");
        assertShownAndClose("kick-out hint (63)");
        notify(15, now, "{\"tle\":\"Rewards\",\"list\":[{}]}");
        assertShownAndClose("reward list (15)");
        notify(61, now, "{\"banner\":[{\"img\":\"\",\"pauseTime\":3}]}");
        assertShownAndClose("activity banners (61)");
    }
}
