package com.chat.rooka.roomfeat;

import static com.chat.rooka.Screens.click;
import static com.chat.rooka.rooms.RoomsTestSupport.await;
import static com.chat.rooka.rooms.RoomsTestSupport.dialogWith;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.chat.rooka.R;
import com.chat.rooka.rooms.RoomsTestSupport;
import com.chat.rooka.ui.activity.EditRoomInfoActivity;
import com.chat.rooka.ui.activity.EditRoomNameAndNoticeActivity;
import com.chat.rooka.ui.activity.VoiceRoomActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.StandInState;

/** Job 12: the owner renames the room from its info card and settings; the stand-in keeps the new name. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class RoomAdminTest {

    @BeforeClass
    public static void startBackend() {
        RoomsTestSupport.start();
    }

    @AfterClass
    public static void stopBackend() {
        RoomsTestSupport.stop();
    }

    @Test
    public void ownerRenamesTheRoom() throws Exception {
        StandInState.User me = RoomsTestSupport.signInAtMain("owner@example.com");
        StandInState.Room room = RoomsTestSupport.backend.state.createRoom(me, "old name");
        VoiceRoomActivity activity = RoomsTestSupport.enter(room);

        click(activity.findViewById(R.id.llRoomerInfo));
        await("the room card", () -> dialogWith(R.id.ivRoomSetting) != null && dialogWith(R.id.ivRoomSetting).findViewById(R.id.ivRoomSetting).isShown());
        click(dialogWith(R.id.ivRoomSetting).findViewById(R.id.ivRoomSetting));
        ActivityController<EditRoomInfoActivity> settings = RoomsTestSupport.startNext(EditRoomInfoActivity.class);
        TextView name = settings.get().findViewById(R.id.tvRoomName);
        await("the room's settings", () -> "old name".contentEquals(name.getText()));

        click(settings.get().findViewById(R.id.llRoomName));
        ActivityController<EditRoomNameAndNoticeActivity> edit = RoomsTestSupport.startNext(EditRoomNameAndNoticeActivity.class);
        EditText input = edit.get().findViewById(R.id.etContent);
        assertEquals("old name", input.getText().toString());
        input.setText("movie night");
        click(edit.get().findViewById(R.id.tvSave));
        shadowOf(settings.get()).receiveResult(edit.get().getIntent(), Activity.RESULT_OK, shadowOf(edit.get()).getResultIntent());

        await("the stand-in to keep the new name", () -> "movie night".equals(room.name));
        await("the new name on the settings", () -> "movie night".contentEquals(name.getText()));
    }
}
