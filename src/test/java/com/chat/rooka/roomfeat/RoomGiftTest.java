package com.chat.rooka.roomfeat;

import static com.chat.rooka.Screens.click;
import static com.chat.rooka.rooms.RoomsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.chat.common.view.livegift.GiftItemLayout;
import com.chat.rooka.R;
import com.chat.rooka.rooms.RoomsTestSupport;
import com.chat.rooka.ui.activity.VoiceRoomActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.StandInState;

/** Job 11: the gift panel of a room sends a gift to a seat; the stand-in debits the sender and the room socket shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class RoomGiftTest {

    @BeforeClass
    public static void startBackend() {
        RoomsTestSupport.start();
    }

    @AfterClass
    public static void stopBackend() {
        RoomsTestSupport.stop();
    }

    @Test
    public void sendsAGiftToASeat() throws Exception {
        StandInState.User me = RoomsTestSupport.signInAtMain("gift@example.com");
        me.coins = 100;
        StandInState.Room room = RoomsTestSupport.backend.state.roomList().get(0);
        StandInState.User singer = RoomsTestSupport.backend.addUser(null, null, "singer");
        room.seats[1] = singer.userid;
        VoiceRoomActivity activity = RoomsTestSupport.enter(room);

        click(activity.findViewById(R.id.iconRoomGift));
        ViewGroup seats = activity.findViewById(R.id.rvUser);
        await("the seats in the gift panel", () -> seatRow(seats, "2") != null);
        ViewPager gifts = activity.findViewById(R.id.vpAll);
        await("the gift list", () -> gifts.getAdapter() != null && gifts.getAdapter().getCount() > 0);

        View send = activity.findViewById(R.id.tvSendGift);
        await("the gift panel slid in", () -> send.getGlobalVisibleRect(new Rect()));

        // Sending before a seat is picked is refused by the panel itself.
        click(send);
        assertEquals("please select a user first", ShadowToast.getTextOfLatestToast());
        assertEquals(100, me.coins);

        click(seatRow(seats, "2").findViewById(R.id.ivSeatHead));
        click(activity.findViewById(R.id.tvSendGift));
        await("the stand-in to debit the gift", () -> me.coins == 99);

        GiftItemLayout first = activity.findViewById(R.id.firstItemLayout);
        assertNotNull(first);
        await("the gift the room socket broadcast", () -> first.getState() == 1);
    }

    private static View seatRow(ViewGroup list, String seat) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView number = list.getChildAt(i).findViewById(R.id.tvUserSeat);
            if (number != null && seat.contentEquals(number.getText())) return list.getChildAt(i);
        }
        return null;
    }
}
