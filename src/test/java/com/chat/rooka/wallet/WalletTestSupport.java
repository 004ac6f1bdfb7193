package com.chat.rooka.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.chat.common.bean.Link;
import com.chat.rooka.R;
import com.chat.rooka.Screens;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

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
        Screens.forget(SharedPref.class, UserSession.class);
        ApiClient.reset();
        StandInState.User u = user(email);
        Screens.logIn(email);
        return u;
    }

    static StandInState.User user(String email) {
        return Screens.user(backend.state, email);
    }

    /** Opens a Me-tab menu row's link (type 2, a local target) and follows the screen that it starts. */
    static Activity openLink(String tg) throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        LinkRouter.handleLink(RuntimeEnvironment.getApplication(), new Gson().fromJson("{\"type\":2,\"tg\":\"" + tg + "\"}", Link.class));
        return Screens.follow(Screens.nextStarted());
    }

    /** Taps the list row (its flItem) that shows `text`. */
    static void clickRow(View root, String text) {
        View v = Screens.findText(root, text);
        while (v != null && v.getId() != R.id.flItem) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        Screens.click(v);
    }
}
