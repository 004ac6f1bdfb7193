package com.chat.rooka.rooms;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.common.helper.ChatServiceProxy;
import com.chat.rooka.Screens;
import com.chat.rooka.ui.activity.MainActivity;
import com.chat.rooka.ui.activity.VoiceRoomActivity;
import com.chat.rooka.ui.view.RoomSeatView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.api.ApiClient;
import app.bridge.RoomManager;
import app.bridge.RoomSocket;
import app.resource.AppConfigStore;
import backend.BackendStandIn;
import backend.StandInState;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signs a user in on the backend stand-in and takes them into its rooms, as the app does it. */
public final class RoomsTestSupport {

    public static BackendStandIn backend;

    private RoomsTestSupport() {
    }

    public static void start() {
        backend = BackendStandIn.start();
    }

    public static void stop() {
        leave();
        BackendStandIn.stop();
    }

    /** Leaves the room the way the room screen's close button does, so the next test starts outside. */
    public static void leave() {
        RoomManager.getInstance().exitRoom();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Signs in by email (the stand-in's account) and loads the app config that names the room socket. */
    public static StandInState.User signIn(String email) {
        StandInState.User u = Screens.user(backend.state, email);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES);
        Screens.logIn(email);
        RoomSocket.getInstance().setServer(null);
        AppConfigStore.getInstance().saveAppConfig(ApiClient.getService().getAppConfig(0, "", 0, new HashMap<>()).blockingFirst().data);
        return u;
    }

    /** Signs in, then opens the main screen as the app does after a sign-in. */
    public static StandInState.User signInAtMain(String email) {
        StandInState.User u = signIn(email);
        Robolectric.buildActivity(MainActivity.class).setup();
        return u;
    }

    /** The user's own room, which the main screen's info centre (api/user/full) has the stand-in make. */
    public static StandInState.Room ownRoom(StandInState.User me) throws InterruptedException {
        await("the own room", () -> backend.state.rooms.containsKey(String.valueOf(me.userid)));
        return backend.state.rooms.get(String.valueOf(me.userid));
    }

    /** Like Screens.await, with the main looper's clock running (the room socket connects and retries on delays). */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("waited for " + what, condition.getAsBoolean());
    }

    /** The next started activity of that class, started as the system would. */
    public static Activity followNext(Class<? extends Activity> cls) throws Exception {
        return startNext(cls).get();
    }

    /** Like followNext, with the activity's controller (to close it). */
    public static <T extends Activity> ActivityController<T> startNext(Class<T> cls) throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] next = new Intent[1];
        await("the " + cls.getSimpleName(), () -> {
            Intent i = app.getNextStartedActivity();
            if (i != null && i.getComponent().getClassName().equals(cls.getName())) next[0] = i;
            return next[0] != null;
        });
        Screens.pace();
        ActivityController<T> controller = Robolectric.buildActivity(cls, next[0]).setup();
        Screens.idle();
        return controller;
    }

    /** The room's owner sits on seat 1 with the mic open, as if on the room's socket, so the room has a voice. */
    public static void hostOnSeatOne(StandInState.Room room) {
        room.members.add(room.owner);
        room.seats[0] = room.owner;
    }

    /** Another user's own request to the stand-in: a form POST signed as the app signs it, with that user's session. */
    public static void requestAs(StandInState.User user, String path, String form) throws IOException {
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        Request request = new Request.Builder().url("http://127.0.0.1:" + BackendStandIn.DEFAULT_PORT + "/" + path)
                .header("T", time)
                .header("SG", BackendStandIn.sign(System.getProperty("jni.key"), time, System.getProperty("jni.salt")))
                .header("Authorization", "bearer" + backend.state.newSession(user))
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form))
                .build();
        try (Response answer = new OkHttpClient().newCall(request).execute()) {
            String body = answer.body().string();
            assertTrue(body, body.contains("\"code\":0"));
        }
    }

    /** Taps into a room the way a room tile does, and opens the room screen that the app starts. */
    public static VoiceRoomActivity enter(StandInState.Room room) throws Exception {
        ChatServiceProxy.enterRoomWithPassword(room.roomid, "");
        VoiceRoomActivity activity = (VoiceRoomActivity) followNext(VoiceRoomActivity.class);
        await("the room's own id", () -> room.roomid.equals(RoomManager.getInstance().getRoomId()));
        await("the seats", () -> seatName(activity.getWindow().getDecorView(), 1) != null);
        return activity;
    }

    /** The latest shown dialog, laid out on the screen, that holds a view with this id, or null. */
    public static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.getWindow().getDecorView().getWidth() > 0 && d.findViewById(id) != null) return d;
        }
        return null;
    }

    /** Whether the list shows `text` in one of its rows, scrolling through it as a user would. */
    public static boolean listShows(RecyclerView list, String text) {
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int p = count - 1; p >= 0; p--) {
            list.scrollToPosition(p);
            shadowOf(Looper.getMainLooper()).idle();
            if (findText(list, text) != null) return true;
        }
        return false;
    }

    /** A shown text view under root whose text contains `text`, or null. */
    public static TextView findText(View root, String text) {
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
    public static String seatName(View root, int n) {
        RoomSeatView seat = seat(root, n);
        if (seat == null) return null;
        TextView name = seat.findViewById(com.chat.rooka.R.id.tvMicUserName);
        return name == null ? "" : name.getText().toString();
    }

    public static RoomSeatView seat(View root, int n) {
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
