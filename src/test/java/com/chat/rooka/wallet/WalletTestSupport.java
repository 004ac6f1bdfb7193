package com.chat.rooka.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chat.common.bean.Link;
import com.chat.common.bean.LoginResult;
import com.chat.rooka.R;
import com.chat.rooka.Screens;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import app.api.ApiClient;
import app.bridge.LinkRouter;
import app.session.UserSession;
import backend.BackendStandIn;
import backend.StandInState;
import cn.droidlover.xdroidmvp.cache.SharedPref;

/** Signs a user in on the backend stand-in as the email login does, for the wallet screens. */
final class WalletTestSupport {

    static BackendStandIn backend;

    private WalletTestSupport() {
    }

    static StandInState.User signIn(String email) throws Exception {
        for (Class<?> c : new Class<?>[]{SharedPref.class, UserSession.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        ApiClient.reset();
        StandInState.User u = backend.state.findByEmail(email);
        if (u == null) u = backend.addUser(email, "password1", email.substring(0, email.indexOf('@')));
        Application app = RuntimeEnvironment.getApplication();
        LoginResult login = ApiClient.getService().login(9, email, "password1", "device", "", 0).blockingFirst().data;
        UserSession.getInstance().saveLoginResult(login, app);
        return u;
    }

    static StandInState.User user(String email) {
        StandInState.User u = backend.state.findByEmail(email);
        return u != null ? u : backend.addUser(email, "password1", email.substring(0, email.indexOf('@')));
    }

    /** Opens a Me-tab menu row's link (type 2, a local target) and follows the screen that it starts. */
    static Activity openLink(String tg) throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        LinkRouter.handleLink(RuntimeEnvironment.getApplication(), new Gson().fromJson("{\"type\":2,\"tg\":\"" + tg + "\"}", Link.class));
        return Screens.follow(Screens.nextStarted());
    }

    /** Taps the list row (its flItem) that shows `text`. */
    static void clickRow(View root, String text) {
        View v = findText(root, text);
        while (v != null && v.getId() != R.id.flItem) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        Screens.click(v);
    }

    /** A shown text view under root whose text is `text`, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.isShown()) {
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
}
