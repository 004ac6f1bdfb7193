package com.chat.rooka.rooms;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chat.common.bean.LoginResult;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.rooka.Screens;
import com.chat.rooka.ui.activity.VoiceRoomActivity;
import com.chat.rooka.ui.view.RoomSeatView;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import app.api.ApiClient;
import app.bridge.RoomManager;
import app.resource.AppConfigStore;
import app.session.UserSession;
import backend.BackendStandIn;
import backend.StandInState;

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
        RoomManager.getInstance().exitRoom();
        BackendStandIn.stop();
    }

    /** Signs in by email (the stand-in's account) and loads the app config that names the room socket. */
    static StandInState.User signIn(String email) {
        StandInState.User u = backend.state.findByEmail(email);
        if (u == null) u = backend.addUser(email, "password1", email.substring(0, email.indexOf('@')));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LoginResult login = ApiClient.getService().login(9, email, "password1", "device", "", 0).blockingFirst().data;
        UserSession.getInstance().saveLoginResult(login, app);
        AppConfigStore.getInstance().saveAppConfig(ApiClient.getService().getAppConfig(0, "", 0, new HashMap<>()).blockingFirst().data);
        return u;
    }

    /** Taps into a room the way a room tile does, and opens the room screen that the app starts. */
    static VoiceRoomActivity enter(StandInState.Room room) throws Exception {
        ChatServiceProxy.saveSetting(room.roomid, "");
        VoiceRoomActivity activity = (VoiceRoomActivity) Screens.followNext("VoiceRoomActivity");
        Screens.await("the seats", () -> seatName(activity.getWindow().getDecorView(), 1) != null);
        return activity;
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
