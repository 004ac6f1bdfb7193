/*
 * Robolectric tests of a room's gift panel, seat star tally and red packet. Each test sets coins
 * or held gifts in the backend's StandInState, acts through the room screen, then polls until the
 * backend balance and the room's views change. openGiftPanel waits until the panel's seat list and
 * gift pager are filled and the send button is on screen. It returns the seat list, and seatRow
 * then finds a seat's row by its number label. One backend is shared across the class, and each
 * test leaves its room afterwards.
 */
package com.chat.rooka.roomfeat;

import static com.chat.rooka.Screens.click;
import static com.chat.rooka.rooms.RoomsTestSupport.await;
import static com.chat.rooka.rooms.RoomsTestSupport.dialogWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chat.common.view.livegift.GiftItemLayout;
import com.chat.rooka.R;
import com.chat.rooka.rooms.RoomsTestSupport;
import com.chat.rooka.ui.activity.VoiceRoomActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.Random;

import backend.ProgressRoutes;
import backend.RedPacketRoutes;
import backend.StandInState;

/** The gift panel of a room sends a gift to a seat; the stand-in debits the sender and the room socket shows it; a seat tally started from the room menu counts it as the seat's stars, whose board names the giver; a red packet another member sends is grabbed from the room; a held gift is sent from the bag tab at no coin cost. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class RoomGiftTest {

    /**
     * One backend for the whole class.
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

    /** Opens the room's gift panel and waits until its seats and gifts are listed and it has slid in. */
    private static ViewGroup openGiftPanel(VoiceRoomActivity activity) throws InterruptedException {
        click(activity.findViewById(R.id.iconRoomGift));
        ViewGroup seats = activity.findViewById(R.id.rvUser);
        // Waits for seat "2" in particular, because each test puts its receiver on seats[1], which
        // that label shows.
        await("the seats in the gift panel", () -> seatRow(seats, "2") != null);
        ViewPager gifts = activity.findViewById(R.id.vpAll);
        // Waits until the gift pager's adapter exists and has at least one page.
        await("the gift list", () -> gifts.getAdapter() != null && gifts.getAdapter().getCount() > 0);
        View send = activity.findViewById(R.id.tvSendGift);
        // getGlobalVisibleRect stays false until the send button lies inside the visible area,
        // which marks the end of the slide-in.
        await("the gift panel slid in", () -> send.getGlobalVisibleRect(new Rect()));
        // Returns the seat list for seatRow lookups.
        return seats;
    }

    @Test
    public void sendsAGiftToASeat() throws Exception {
        StandInState.User me = RoomsTestSupport.signInAtMain("gift@example.com");
        // Coins are set directly on the backend's user record.
        me.coins = 100;
        StandInState.Room room = RoomsTestSupport.backend.state.roomList().get(0);
        // The singer is added through the backend itself and placed on seats[1], which the panel
        // labels "2".
        StandInState.User singer = RoomsTestSupport.backend.addUser(null, null, "singer");
        room.seats[1] = singer.userid;
        VoiceRoomActivity activity = RoomsTestSupport.enter(room);

        ViewGroup seats = openGiftPanel(activity);
        View send = activity.findViewById(R.id.tvSendGift);

        // Sending before a seat is picked is refused by the panel itself.
        click(send);
        assertEquals("please select a user first", ShadowToast.getTextOfLatestToast());
        // The refused send leaves the balance at 100.
        assertEquals(100, me.coins);

        click(seatRow(seats, "2").findViewById(R.id.ivSeatHead));
        click(activity.findViewById(R.id.tvSendGift));
        // One gift costs one coin here, taking the balance from 100 to 99.
        await("the stand-in to debit the gift", () -> me.coins == 99);

        GiftItemLayout first = activity.findViewById(R.id.firstItemLayout);
        assertNotNull(first);
        await("the gift the room socket broadcast", () -> first.getState() == 1);
    }

    @Test
    public void sendsAHeldGiftFromTheBag() throws Exception {
        StandInState.User me = RoomsTestSupport.signInAtMain("bag@example.com");
        // The user's held gifts are a map from gift key to count, kept in the backend's progress
        // record.
        Map<Integer, Integer> held = ProgressRoutes.mine(RoomsTestSupport.backend.state, me.userid).gifts;
        // Gives gift 2 a count of 2. The bag shows this as "x2", and one send lowers it to 1.
        held.put(2, 2);
        StandInState.Room room = RoomsTestSupport.backend.state.roomList().get(0);
        room.seats[1] = RoomsTestSupport.backend.addUser(null, null, "fan").userid;
        VoiceRoomActivity activity = RoomsTestSupport.enter(room);

        ViewGroup seats = openGiftPanel(activity);
        // The third tab, at index 2, is the bag.
        click(((ViewGroup) activity.findViewById(R.id.llTabs)).getChildAt(2));
        await("the held gifts in the bag", () -> RoomsTestSupport.findText(activity.findViewById(R.id.vpAll), "x2") != null);
        click(activity.findViewById(R.id.tvSendGift)); // before a seat is picked: refused, and the button stays usable
        // Unlike the gift tab, the bag refuses with this toast.
        assertEquals("No one on the mic", ShadowToast.getTextOfLatestToast());
        click(seatRow(seats, "2").findViewById(R.id.ivSeatHead));
        click(activity.findViewById(R.id.tvSendGift));
        await("one fewer held", () -> held.get(2) == 1);
        GiftItemLayout first = activity.findViewById(R.id.firstItemLayout);
        await("the gift the room socket broadcast", () -> first.getState() == 1);
        // This user was given no coins, and the balance is still 0 after the bag send.
        assertEquals(0, me.coins);
    }

    @Test
    public void theSeatTallyShowsWhoGaveTheStars() throws Exception {
        StandInState.User me = RoomsTestSupport.signInAtMain("tally@example.com");
        me.coins = 100;
        // The signed-in user owns the room, so the room menu offers the tally.
        StandInState.Room room = RoomsTestSupport.ownRoom(me);
        RoomsTestSupport.hostOnSeatOne(room);
        StandInState.User singer = RoomsTestSupport.backend.addUser(null, null, "star");
        room.seats[1] = singer.userid;
        VoiceRoomActivity activity = RoomsTestSupport.enter(room);

        // The tally is started from the room menu before any gift is sent, so the gift below
        // counts toward it.
        click(activity.findViewById(R.id.ivRoomMenu));
        await("the seat tally's switch", () -> dialogWith(R.id.ivRoomSeatStar) != null);
        click(dialogWith(R.id.ivRoomSeatStar).findViewById(R.id.ivRoomSeatStar));
        await("the tally's start", () -> dialogWith(R.id.tvStart) != null);
        click(dialogWith(R.id.tvStart).findViewById(R.id.tvStart));

        ViewGroup seats = openGiftPanel(activity);
        View send = activity.findViewById(R.id.tvSendGift);
        click(seatRow(seats, "2").findViewById(R.id.ivSeatHead));
        click(send);
        // The stars frame belongs to seat 2, the one holding the singer.
        View stars = RoomsTestSupport.seat(activity.getWindow().getDecorView(), 2).findViewById(R.id.flRoomStars);
        await("the singer's stars", stars::isShown);

        click(stars);
        await("the star board", () -> dialogWith(R.id.rvStar) != null);
        RecyclerView givers = dialogWith(R.id.rvStar).findViewById(R.id.rvStar);
        // The board must list the giver by the display name "tally".
        await("the giver", () -> RoomsTestSupport.listShows(givers, "tally"));
    }

    @Test
    public void grabsARedPacketAnotherMemberSends() throws Exception {
        StandInState.User me = RoomsTestSupport.signInAtMain("grab@example.com");
        // Uses the second room of the backend's list, whose owner sends the packet.
        StandInState.Room room = RoomsTestSupport.backend.state.roomList().get(1);
        VoiceRoomActivity activity = RoomsTestSupport.enter(room);
        StandInState.User host = RoomsTestSupport.backend.state.users.get(room.owner);
        host.coins = 100;
        RedPacketRoutes.seedDraws(4);
        // The packet is sent by the room's owner through the backend, not through the app.
        RedPacketRoutes.sendIn(RoomsTestSupport.backend, room, host, 100, 5);

        View icon = activity.findViewById(R.id.ivRedPackage);
        View chat = activity.findViewById(R.id.rvChat);
        // The packet must first appear in the chat list.
        await("the red packet in the chat", () -> chat.findViewById(R.id.ivChatRedPackage) != null && chat.findViewById(R.id.ivChatRedPackage).isShown());
        click(icon);
        await("the red packet card", () -> dialogWith(R.id.tvOpen) != null);
        Dialog card = dialogWith(R.id.tvOpen);
        click(card.findViewById(R.id.tvOpen));
        // nextInt(39) lies between 0 and 38, so the expected share lies between 1 and 39.
        int share = 1 + new Random(4).nextInt(39);
        await("my share", () -> String.valueOf(share).contentEquals(((TextView) card.findViewById(R.id.tvTotalDiamonds)).getText()));
        // The user had no coins before, so the balance equals the grabbed share.
        assertEquals(share, me.coins);
    }

    /**
     * Scans the direct children for a tvUserSeat label whose text equals the seat number. Returns
     * null when no row matches yet, so callers can poll.
     */
    private static View seatRow(ViewGroup list, String seat) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView number = list.getChildAt(i).findViewById(R.id.tvUserSeat);
            if (number != null && seat.contentEquals(number.getText())) return list.getChildAt(i);
        }
        return null;
    }
}
