package com.chat.rooka.roomfeat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.chat.common.bean.LoginResult;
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

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.api.ApiClient;
import app.bridge.RoomManager;
import app.resource.AppConfigStore;
import app.session.UserSession;
import backend.BackendStandIn;
import backend.StandInState;

/** Signs in on the backend stand-in and enters a room from the main screen, as the start command does. */
final class RoomFeatSupport {

    static BackendStandIn backend;

    private RoomFeatSupport() {
    }

    static void start() {
        backend = BackendStandIn.start();
    }

    static void stop() {
        RoomManager.getInstance().exitRoom();
        BackendStandIn.stop();
    }

    static StandInState.User signIn(String email) {
        StandInState.User u = backend.state.findByEmail(email);
        if (u == null) u = backend.addUser(email, "password1", email.substring(0, email.indexOf('@')));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES);
        LoginResult login = ApiClient.getService().login(9, email, "password1", "device", "", 0).blockingFirst().data;
        UserSession.getInstance().saveLoginResult(login, app);
        AppConfigStore.getInstance().saveAppConfig(ApiClient.getService().getAppConfig(0, "", 0, new HashMap<>()).blockingFirst().data);
        Robolectric.buildActivity(MainActivity.class).setup();
        return u;
    }

    /** Waits with the main looper's clock running (the room socket works on delays). */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("waited for " + what, condition.getAsBoolean());
    }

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

    /** The next started activity of that class, started as the system would, with its controller (to close it). */
    static <T extends Activity> ActivityController<T> startNext(Class<T> cls) throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] next = new Intent[1];
        await("the " + cls.getSimpleName(), () -> {
            Intent i = app.getNextStartedActivity();
            if (i != null && i.getComponent().getClassName().equals(cls.getName())) next[0] = i;
            return next[0] != null;
        });
        ActivityController<T> controller = Robolectric.buildActivity(cls, next[0]).setup();
        Screens.idle();
        return controller;
    }

    /** Enters the room the way a room tile does and waits for its seats. */
    static VoiceRoomActivity enter(StandInState.Room room) throws Exception {
        ChatServiceProxy.saveSetting(room.roomid, "");
        VoiceRoomActivity activity = (VoiceRoomActivity) followNext(VoiceRoomActivity.class);
        await("the seats", () -> seat(activity.getWindow().getDecorView(), 1) != null);
        return activity;
    }

    static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        return null;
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
