/*
 * Puts a Link with a filled LinkPm into an Intent, writes the Intent to a Parcel and reads it
 * back. It then checks the type, the tag, isGame and the nested parameters on the copy.
 */
package com.chat.common.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinkParcelTest {

    /** A deep link reaches MainActivity as an Intent extra; its LinkPm must survive the parcel. */
    @Test
    public void linkWithParamsSurvivesIntentParcel() {
        Link link = Link.getLink(3, "game");
        link.pm = new LinkPm();
        link.pm.p1 = "1";
        link.pm.p2 = "{\"width\":375,\"height\":500}";
        link.pm.p3 = "room-7";
        Intent intent = new Intent().putExtra("PARCELABLE", link);

        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds the parcel, since after writing, the read position sits at its end.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The copy is complete once createFromParcel returns, so the parcel can go back to the
        // pool here.
        parcel.recycle();
        // Lets the extras be unparcelled with a class loader that knows Link.
        copy.setExtrasClassLoader(Link.class.getClassLoader());
        Link back = copy.getParcelableExtra("PARCELABLE");

        assertEquals(3, back.type);
        assertEquals("game", back.tg);
        assertTrue(back.isGame());
        assertEquals(link.pm.p2, back.pm.p2);
        assertEquals("room-7", back.pm.p3);
    }
}
