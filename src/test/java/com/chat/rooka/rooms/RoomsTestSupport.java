package com.chat.rooka.rooms;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.common.bean.LoginResult;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.rooka.Screens;
import com.chat.rooka.ui.activity.VoiceRoomActivity;
import com.chat.rooka.ui.view.RoomSeatView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.api.ApiClient;
import app.bridge.RoomManager;
import app.bridge.RoomSocket;
import app.resource.AppConfigStore;
import app.session.UserSession;
import backend.BackendStandIn;
import backend.StandInState;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signs a user in on the backend stand-in and takes them into its rooms, as the app does it. */
final class RoomsTestSupport {

    static BackendStandIn backend;

    private RoomsTestSupport() {
    }

    static void start() {
        backend = BackendStandIn.start();
    }

    static void stop() {
        leave();
        BackendStandIn.stop();
    }

    /** Leaves the room the way the room screen's close button does, so the next test starts outside. */
    static void leave() {
        RoomManager.getInstance().exitRoom();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Signs in by email (the stand-in's account) and loads the app config that names the room socket. */
    static StandInState.User signIn(String email) {
        StandInState.User u = backend.state.findByEmail(email);
        if (u == null) u = backend.addUser(email, "password1", email.substring(0, email.indexOf('@')));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LoginResult login = ApiClient.getService().login(9, email, "password1", "device", "", 0).blockingFirst().data;
        UserSession.getInstance().saveLoginResult(login, app);
        RoomSocket.getInstance().setServer(null);
        AppConfigStore.getInstance().saveAppConfig(ApiClient.getService().getAppConfig(0, "", 0, new HashMap<>()).blockingFirst().data);
        return u;
    }

    /** Like Screens.await, with the main looper's clock running (the room socket connects and retries on delays). */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("waited for " + what, condition.getAsBoolean());
    }

    /** The next started activity of that class, started as the system would. */
    static Activity followNext(Class<? extends Activity> cls) throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] next = new Intent[1];
        await("the " + cls.getSimpleName(), () -> {
            Intent i = app.getNextStartedActivity();
            if (i != null && i.getComponent().getClassName().equals(cls.getName())) next[0] = i;
            return next[0] != null;
        });
        return Screens.follow(next[0]);
    }

    /** The room's owner sits on seat 1 with the mic open, as if on the room's socket, so the room has a voice. */
    static void hostOnSeatOne(StandInState.Room room) {
        room.members.add(room.owner);
        room.seats[0] = room.owner;
    }

    /** Taps into a room the way a room tile does, and opens the room screen that the app starts. */
    static VoiceRoomActivity enter(StandInState.Room room) throws Exception {
        ChatServiceProxy.saveSetting(room.roomid, "");
        VoiceRoomActivity activity = (VoiceRoomActivity) followNext(VoiceRoomActivity.class);
        await("the room's own id", () -> room.roomid.equals(RoomManager.getInstance().getRoomId()));
        await("the seats", () -> seatName(activity.getWindow().getDecorView(), 1) != null);
        return activity;
    }

    /** The latest shown dialog that holds a view with this id, or null. */
    static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        return null;
    }

    /** Whether the list shows `text` in one of its rows, scrolling through it as a user would. */
    static boolean listShows(RecyclerView list, String text) {
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int p = count - 1; p >= 0; p--) {
            list.scrollToPosition(p);
            shadowOf(Looper.getMainLooper()).idle();
            if (findText(list, text) != null) return true;
        }
        return false;
    }

    /** A shown text view under root whose text contains `text`, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The name shown on seat n of the room screen, "" for an empty seat, null before the seats are built. */
    static String seatName(View root, int n) {
        RoomSeatView seat = seat(root, n);
        if (seat == null) return null;
        TextView name = seat.findViewById(com.chat.rooka.R.id.tvMicUserName);
        return name == null ? "" : name.getText().toString();
    }

    static RoomSeatView seat(View root, int n) {
        if (root instanceof RoomSeatView) {
            RoomSeatView s = (RoomSeatView) root;
            return s.getVisibility() == View.VISIBLE && s.getBean() != null && s.getBean().seat == n ? s : null;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                RoomSeatView s = seat(g.getChildAt(i), n);
                if (s != null) return s;
            }
        }
        return null;
    }
}
