/*
 * Robolectric tests that act out a room owner's and a member's flows by clicking views and polling
 * with await until the screen or the backend's in-memory StandInState changes. One backend serves
 * the whole class, and each test leaves its room afterwards. Each test signs in under its own
 * account, because users and rooms stay in that shared state from one test to the next. Screens
 * are reached from MainActivity or by entering a room directly. Dialogs are found by a view id
 * they hold, and child activities are picked up with RoomsTestSupport.startNext or followNext. A
 * result passed between activities is handed over by hand with receiveResult.
 */
package com.chat.rooka.roomfeat;

import static com.chat.rooka.Screens.click;
import static com.chat.rooka.rooms.RoomsTestSupport.await;
import static com.chat.rooka.rooms.RoomsTestSupport.dialogWith;
import static com.chat.rooka.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.common.helper.ChatServiceProxy;
import com.chat.rooka.R;
import com.chat.rooka.Screens;
import com.chat.rooka.rooms.RoomsTestSupport;
import com.chat.rooka.ui.activity.EditRoomInfoActivity;
import com.chat.rooka.ui.activity.EditRoomNameAndNoticeActivity;
import com.chat.rooka.ui.activity.MainActivity;
import com.chat.rooka.ui.activity.RoomBackgroundActivity;
import com.chat.rooka.ui.activity.VoiceRoomActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.bridge.RoomManager;
import backend.StandInSocketServer;
import backend.StandInState;

/** The user's own room, shown on the party's Mine page, opens with its owner's card and shares its link; the owner renames it there and the stand-in keeps the new name; its background row lists the backgrounds; a member in the room sees a rename at once; a kicked user can't enter again; a visitor follows the room; the owner mutes a seated user's mic. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class RoomAdminTest {

    /**
     * Runs once for the class, so every test here shares one backend and its state.
     */
    @BeforeClass
    public static void startBackend() {
        RoomsTestSupport.start();
    }

    /**
     * Leaves the room after each test, so the next test does not start inside the previous one's
     * room.
     */
    @After
    public void leaveRoom() {
        RoomsTestSupport.leave();
    }

    /**
     * Stops the shared backend after the last test of the class.
     */
    @AfterClass
    public static void stopBackend() {
        RoomsTestSupport.stop();
    }

    @Test
    public void ownerRenamesTheRoom() throws Exception {
        // Signs in before MainActivity is built. The returned user's userid later keys this user's
        // own room in the backend state.
        StandInState.User me = RoomsTestSupport.signIn("owner@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        // await polls its condition until it holds; the label names what is being waited for.
        await("the party's Mine tab", () -> findText(root, "Mine") != null);
        click(findText(root, "Mine"));
        // card(root) is searched afresh on each poll because it stays null until the card is
        // really on screen. The name "owner" is also the room's name, as the settings screen
        // confirms below.
        await("the own room's card", () -> card(root) != null && findText(card(root), "owner") != null);
        // The Mine list is found through the card's parent, the page that holds both the card and
        // rvRoomList.
        RecyclerView mine = ((View) card(root).getParent()).findViewById(R.id.rvRoomList);
        ((SmartRefreshLayout) mine.getParent()).autoRefresh(); // a pull on the Mine list
        // After the refresh the list must show this user's room and not the seeded room named
        // "room 1", so Mine lists only the own room.
        await("the own room alone under Mine", () -> RoomsTestSupport.listShows(mine, "owner") && !RoomsTestSupport.listShows(mine, "room 1"));
        // Own rooms are keyed by the owner's userid as a string. The test keeps this live object,
        // so later awaits see the backend change its fields.
        StandInState.Room room = RoomsTestSupport.backend.state.rooms.get(String.valueOf(me.userid));
        click(card(root));
        // Clicking the card starts the room screen, and followNext returns that started
        // VoiceRoomActivity.
        VoiceRoomActivity activity = (VoiceRoomActivity) RoomsTestSupport.followNext(VoiceRoomActivity.class);
        // Entry counts as done once the backend lists this user among the room's members.
        await("the own room", () -> room.members.contains(me.userid));

        // The share sheet copies the room's link.
        click(activity.findViewById(R.id.ivRoomShare));
        await("the share sheet", () -> dialogWith(R.id.tvCopyLink) != null);
        click(dialogWith(R.id.tvCopyLink).findViewById(R.id.tvCopyLink));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text's first item must end with the room id as a query parameter; for
        // example, roomid 12 gives a link ending in "?roomid=12".
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("?roomid=" + room.roomid));
        // The share sheet is dismissed before the room card opens, so it no longer sits among the
        // dialogs searched by id.
        dialogWith(R.id.tvCopyLink).dismiss();

        click(activity.findViewById(R.id.llRoomerInfo));
        // Waits for the settings icon to be visible, not merely present in the card's layout.
        await("the room card", () -> dialogWith(R.id.ivRoomSetting) != null && dialogWith(R.id.ivRoomSetting).findViewById(R.id.ivRoomSetting).isShown());
        click(dialogWith(R.id.ivRoomSetting).findViewById(R.id.ivRoomSetting));
        // startNext hands back a controller for the next started EditRoomInfoActivity, which the
        // test needs later to deliver the editor's result.
        ActivityController<EditRoomInfoActivity> settings = RoomsTestSupport.startNext(EditRoomInfoActivity.class);
        TextView name = settings.get().findViewById(R.id.tvRoomName);
        // The settings screen has loaded once its name label reads the current name.
        await("the room's settings", () -> "owner".contentEquals(name.getText()));

        click(settings.get().findViewById(R.id.llRoomName));
        ActivityController<EditRoomNameAndNoticeActivity> edit = RoomsTestSupport.startNext(EditRoomNameAndNoticeActivity.class);
        EditText input = edit.get().findViewById(R.id.etContent);
        // The editor opens already filled with the current name.
        assertEquals("owner", input.getText().toString());
        input.setText("movie night");
        click(edit.get().findViewById(R.id.tvSave));
        // Calls the settings activity's result handler with the editor's launching intent,
        // RESULT_OK and the editor's result intent. The backend name is awaited only after this
        // step.
        shadowOf(settings.get()).receiveResult(edit.get().getIntent(), Activity.RESULT_OK, shadowOf(edit.get()).getResultIntent());

        // Checks the backend's record first, then the label on the settings screen.
        await("the stand-in to keep the new name", () -> "movie night".equals(room.name));
        await("the new name on the settings", () -> "movie night".contentEquals(name.getText()));

        // The background row lists the backgrounds of the room's answer.
        click(settings.get().findViewById(R.id.llRoomBg));
        // The background row starts RoomBackgroundActivity, and followNext returns it.
        Activity backgrounds = RoomsTestSupport.followNext(RoomBackgroundActivity.class);
        RecyclerView list = backgrounds.findViewById(R.id.rvBg);
        // Exactly one background row is expected, and its item frame must be shown.
        await("the dynamic background", () -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.flPropItem).isShown());
    }

    // The own room's card, once on screen; drawing a frame lets the pager's scroll to the tab run.
    private static View card(View root) {
        // Only the outermost call, where the view is its own root view, draws a 1x1 frame.
        // Recursive calls on children skip the draw.
        if (root.getRootView() == root) root.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        // A match needs the card's id, isShown, and a non-empty on-screen rect. A card on a pager
        // page that has not been scrolled to fails the last check.
        if (root.getId() == R.id.llMyRoomInfo && root.isShown() && root.getGlobalVisibleRect(new Rect())) return root;
        // Depth-first search in child order; the first match found is returned.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = card(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        // Returns null when no visible card exists yet, which keeps the await polling.
        return null;
    }

    // The owner renames the room and its notice by their own request: a member in the room sees the new name
    // at once, and its card the notice and the people in the room of its limit.
    @Test
    public void aMemberSeesTheOwnersRename() throws Exception {
        // The signed-in user is only a member here. The room's owner is a separate user.
        RoomsTestSupport.signInAtMain("member@example.com");
        // Adds the owner to the backend state with the display name "host".
        StandInState.User owner = RoomsTestSupport.backend.state.addUser(null, null, "host");
        // Gives that owner a room, which the member then enters.
        StandInState.Room room = RoomsTestSupport.backend.state.ownRoom(owner);
        VoiceRoomActivity activity = RoomsTestSupport.enter(room);
        // The request is sent as the owner, with a form-encoded body in which '+' stands for a
        // space. So "Late+show" becomes the name "Late show" and "Bring+snacks" the notice "Bring
        // snacks".
        RoomsTestSupport.requestAs(owner, "api/veroom/saveVeroom", "roomid=" + room.roomid + "&name=Late+show&intro=Bring+snacks");
        // The member's open room screen must pick up the new name without reopening.
        await("the new name on the room screen", () -> "Late show".contentEquals(((TextView) activity.findViewById(R.id.tvRoomName)).getText()));

        click(activity.findViewById(R.id.llRoomerInfo));
        // Waits for the member count to be visible, not only for a dialog holding it.
        await("the room card", () -> dialogWith(R.id.tvMemberNumber) != null && dialogWith(R.id.tvMemberNumber).findViewById(R.id.tvMemberNumber).isShown());
        Dialog card = dialogWith(R.id.tvMemberNumber);
        assertEquals("Bring snacks", ((TextView) card.findViewById(R.id.tvRoomNotice)).getText().toString());
        // Only the member entered the room, so the count reads 1 out of the backend's
        // MEMBER_LIMIT, for example ": 1/" followed by that limit.
        assertTrue(((TextView) card.findViewById(R.id.tvMemberNumber)).getText().toString().endsWith(": 1/" + StandInState.MEMBER_LIMIT));
    }

    // The owner kicks a visitor picked in the online list: the visitor leaves and is on the room's blacklist, and their own try to enter again is refused.
    @Test
    public void kickedUserCannotEnterAgain() throws Exception {
        // The signed-in user owns the room and does the kicking.
        StandInState.User me = RoomsTestSupport.signInAtMain("kicker@example.com");
        StandInState.Room room = RoomsTestSupport.ownRoom(me);
        // Looks up, in the backend state, the user for the visitor's account.
        StandInState.User visitor = Screens.user(RoomsTestSupport.backend.state, "kicked@example.com");
        VoiceRoomActivity activity = RoomsTestSupport.enter(room);
        // Waits for RoomManager to report the owner's manager role before any manager action is
        // tried.
        await("the owner's role", RoomManager.getInstance()::isManager);
        // The visitor joins through the backend's room socket, not through the app.
        StandInSocketServer.arrive(RoomsTestSupport.backend, room, visitor);

        click(activity.findViewById(R.id.tvOnlineCount));
        // The online list must show the visitor's name "kicked" before any row is picked.
        await("the visitor in the online list", () -> dialogWith(R.id.tvOnlineNum) != null
                && RoomsTestSupport.findText(dialogWith(R.id.tvOnlineNum).getWindow().getDecorView(), "kicked") != null);
        RecyclerView online = dialogWith(R.id.tvOnlineNum).findViewById(R.id.recycleView);
        // Clicks the head of every row showing "kicked". The loop does not stop at the first
        // match.
        for (int i = 0; i < online.getChildCount(); i++) {
            if (RoomsTestSupport.findText(online.getChildAt(i), "kicked") != null) click(online.getChildAt(i).findViewById(R.id.ivHead));
        }
        await("the visitor's card", () -> dialogWith(R.id.ivKickOut) != null && dialogWith(R.id.ivKickOut).findViewById(R.id.ivKickOut).isShown());
        click(dialogWith(R.id.ivKickOut).findViewById(R.id.ivKickOut));
        await("the kick choices", () -> dialogWith(R.id.llKickItems) != null);
        // Picks the first entry of the kick choices.
        click(((ViewGroup) dialogWith(R.id.llKickItems).findViewById(R.id.llKickItems)).getChildAt(0));
        // The kick is checked on the backend: the visitor is on the blacklist and no longer among
        // the members.
        await("the visitor out and blacklisted", () -> room.blacklist.contains(visitor.userid) && !room.members.contains(visitor.userid));

        // The owner leaves the room, and the app is then signed in as the kicked visitor.
        RoomsTestSupport.leave();
        RoomsTestSupport.signIn("kicked@example.com");
        // Clears any queued started activities, so the check below sees only what the entry
        // attempt starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Tries to enter with an empty password, as the visitor's own request.
        ChatServiceProxy.enterRoomWithPassword(room.roomid, "");
        await("the refusal", () -> "You were kicked out of this room".equals(ShadowToast.getTextOfLatestToast()));
        // No activity was started, so no room screen opened for the kicked visitor.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(!room.members.contains(visitor.userid));
    }

    // The owner's room menu lists the room's blacklist; removing a name there clears it on the stand-in.
    @Test
    public void ownerClearsTheRoomBlacklist() throws Exception {
        StandInState.User me = RoomsTestSupport.signInAtMain("strict@example.com");
        StandInState.Room room = RoomsTestSupport.ownRoom(me);
        // The blacklisted user is put straight into the backend state before the owner enters the
        // room.
        room.blacklist.add(RoomsTestSupport.backend.state.addUser(null, null, "noisy").userid); // kicked earlier by an admin
        VoiceRoomActivity activity = RoomsTestSupport.enter(room);
        // Waits for the manager role before opening the owner's menu.
        await("the owner's role", RoomManager.getInstance()::isManager);

        click(activity.findViewById(R.id.ivRoomMenu));
        await("the room menu", () -> dialogWith(R.id.ivRoomBlacklist) != null);
        click(dialogWith(R.id.ivRoomBlacklist).findViewById(R.id.ivRoomBlacklist));
        await("the blacklisted user", () -> dialogWith(R.id.blackRv) != null && RoomsTestSupport.findText(dialogWith(R.id.blackRv).findViewById(R.id.blackRv), "noisy") != null);
        RecyclerView list = dialogWith(R.id.blackRv).findViewById(R.id.blackRv);
        // Only one name is on the blacklist, so the first row holds it.
        click(list.getChildAt(0).findViewById(R.id.ivBlackRemove));
        // The confirm button belongs to the common module's resources, so it is looked up through
        // com.chat.common.R.
        click(Screens.latestDialog().findViewById(com.chat.common.R.id.tvSure));
        // Polls until the backend's blacklist set is empty.
        await("the blacklist cleared on the stand-in", room.blacklist::isEmpty);
    }

    // A visitor taps the follow icon, which turns to "followed" on the room socket's answer.
    @Test
    public void visitorFollowsTheRoom() throws Exception {
        RoomsTestSupport.signInAtMain("follower@example.com");
        // The room belongs to a newly added host, so the signed-in user enters as a visitor.
        StandInState.Room room = RoomsTestSupport.backend.state.ownRoom(RoomsTestSupport.backend.state.addUser(null, null, "host"));
        ImageView attend = RoomsTestSupport.enter(room).findViewById(R.id.ivRoomAttend);
        // getCreatedFromResId tells which drawable resource the icon was set from. It must be the
        // follow icon before the click.
        await("the follow icon", () -> attend.isShown() && shadowOf(attend.getDrawable()).getCreatedFromResId() == R.drawable.icon_room_attend);
        click(attend);
        // After the click, the icon must switch to the cancel-follow drawable.
        await("the followed icon", () -> shadowOf(attend.getDrawable()).getCreatedFromResId() == R.drawable.icon_room_attend_cancel);
    }

    // A user blocked from their card stays blocked when the card is opened again for another user.
    @Test
    public void aBlockHoldsWhenTheCardShowsAnotherUser() throws Exception {
        // Uses the first room of the backend's list.
        StandInState.Room room = RoomsTestSupport.backend.state.roomList().get(0);
        RoomsTestSupport.signInAtMain("blocker@example.com");
        StandInState.User noisy = Screens.user(RoomsTestSupport.backend.state, "noisy@example.com");
        // seats is zero-based, while RoomsTestSupport.seat counts from 1. So seats[1] is the
        // on-screen seat 2, and seats[2] is seat 3.
        room.seats[1] = noisy.userid;
        room.seats[2] = Screens.user(RoomsTestSupport.backend.state, "quiet@example.com").userid;
        View root = RoomsTestSupport.enter(room).getWindow().getDecorView();
        click(RoomsTestSupport.seat(root, 2));
        await("noisy's card", () -> dialogWith(R.id.tvBlock) != null && dialogWith(R.id.tvBlock).findViewById(R.id.tvBlock).isShown());
        click(dialogWith(R.id.tvBlock).findViewById(R.id.tvBlock));
        // The block is checked in the app's RoomManager, not on the backend.
        await("noisy blocked", () -> RoomManager.getInstance().isBlacklisted(noisy.userid));
        // Dismisses noisy's card so that the next lookup finds quiet's card.
        dialogWith(R.id.tvBlock).dismiss();
        click(RoomsTestSupport.seat(root, 3));
        // Waits until the card shows "quiet", then checks that noisy is still blocked.
        await("quiet's card", () -> dialogWith(R.id.tvName) != null && findText(dialogWith(R.id.tvName).getWindow().getDecorView(), "quiet") != null);
        assertTrue(RoomManager.getInstance().isBlacklisted(noisy.userid));
    }

    // The owner mutes a seated user from their card: the seat shows the banned mic.
    @Test
    public void ownerMutesASeatedUser() throws Exception {
        // The signed-in muter owns the room.
        StandInState.Room room = RoomsTestSupport.ownRoom(RoomsTestSupport.signInAtMain("muter@example.com"));
        StandInState.User talker = Screens.user(RoomsTestSupport.backend.state, "talker@example.com");
        // The talker is made both a member and the occupant of seats[1], which is the on-screen
        // seat 2, before the owner enters.
        room.members.add(talker.userid);
        room.seats[1] = talker.userid;
        View root = RoomsTestSupport.enter(room).getWindow().getDecorView();
        click(RoomsTestSupport.seat(root, 2));
        await("the talker's card", () -> dialogWith(R.id.ivMicStatus) != null && dialogWith(R.id.ivMicStatus).findViewById(R.id.ivMicStatus).isShown());
        click(dialogWith(R.id.ivMicStatus).findViewById(R.id.ivMicStatus));
        // The mute shows as the banned-mic icon on seat 2 itself.
        await("seat 2 muted", () -> RoomsTestSupport.seat(root, 2).findViewById(R.id.iv_mic_ban).isShown());
    }
}
