package com.chat.rooka;

import static com.chat.rooka.Screens.await;
import static com.chat.rooka.Screens.click;
import static com.chat.rooka.Screens.follow;
import static com.chat.rooka.Screens.nextStarted;
import static com.chat.rooka.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.credentials.CredentialManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.common.bean.ActivityBannerBean;
import com.chat.common.bean.Link;
import com.chat.common.bean.StartDialogBean;
import com.chat.rooka.rooms.RoomsTestSupport;
import com.chat.rooka.ui.activity.FbBackActivity;
import com.chat.rooka.ui.activity.LoginActivity;
import com.chat.rooka.ui.activity.LoginEmailActivity;
import com.chat.rooka.ui.activity.LoginNewActivity;
import com.chat.rooka.ui.activity.MainActivity;
import com.chat.rooka.ui.activity.MyPurseActivity;
import com.chat.rooka.ui.activity.ResetPasswordActivity;
import com.chat.rooka.ui.activity.SplashActivity;
import com.chat.rooka.ui.fragment.InfoCenterFragment;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import app.bridge.LinkRouter;
import app.resource.AppConfigStore;
import app.session.UserSession;
import backend.BackendStandIn;
import backend.GameRoutes;
import backend.StandInState;
import cn.droidlover.xdroidmvp.cache.SharedPref;

/** The start: splash routing, sign-in, saved accounts, password reset, account recovery, logout from the settings, main shell, advert, update prompt. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    /** Each test gets a fresh Application; the session singletons start over with it. */
    @Before
    public void freshSession() throws Exception {
        Screens.freshSession();
    }

    private static StandInState.User user(String email, int gender) {
        StandInState.User u = Screens.user(backend.state, email);
        u.gender = gender;
        return u;
    }

    // The launcher takes a signed-in user with a gender straight to the main screen.
    @Test
    public void splashTakesSignedInUserToMain() throws Exception {
        Screens.saveSession(backend.state, user("splash@example.com", 1));
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    // Google sign-in on the login screen signs up a new account on the stand-in, named as the ID token names
    // the person.
    @Test
    public void googleSignInReachesCompleteInfo() throws Exception {
        String claims = "{\"sub\":\"google-id-1\",\"name\":\"Ann Lee\"}";
        CredentialManager.Companion.setNextCredential(GoogleIdTokenCredential.of("h."
                + java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(claims.getBytes()) + ".s"));
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.rlGoogleLogin));
        Screens.confirmIfAsked(null);
        Intent next = nextStarted();
        assertTrue(next.getComponent().getClassName().endsWith("CompleteInfoActivity"));
        assertTrue(UserSession.getInstance().loggedIn);
        assertTrue(backend.state.snsAccounts.containsKey("7:google-id-1"));
        assertEquals("Ann Lee", ((TextView) follow(next).findViewById(R.id.etNickname)).getText().toString());
    }

    // An email sign-in is saved; the saved-accounts screen signs in with one tap and hides the server switch.
    @Test
    public void savedAccountSignsInWithOneTap() throws Exception {
        user("saved@example.com", 2);
        Activity login = Robolectric.buildActivity(LoginEmailActivity.class).setup().get();
        type(login.findViewById(R.id.etEmail), "saved@example.com");
        type(login.findViewById(R.id.etPassword), "password1");
        View go = login.findViewById(R.id.ivGo);
        await("go enabled", go::isEnabled);
        click(go);
        Screens.confirmIfAsked(null);
        await("signed in", () -> UserSession.getInstance().loggedIn);
        assertEquals(1, UserSession.getInstance().getAccountList().size());

        Activity picker = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        Screens.idle();
        assertEquals("saved", ((TextView) picker.findViewById(R.id.tvLoginName)).getText().toString());
        // The hidden server switch sits on a long press of the logo.
        picker.findViewById(R.id.llLogo).performLongClick();
        assertNotNull(Screens.latestDialog().findViewById(R.id.tvTest));
        Screens.latestDialog().dismiss();
        while (nextStartedOrNull() != null) ;
        click(picker.findViewById(R.id.flAccount));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    // The account picker lists the saved accounts; a tap picks one for the one-tap sign-in, the cross removes one.
    @Test
    public void accountPickerPicksAndRemovesSavedAccounts() throws Exception {
        user("first@example.com", 1);
        user("second@example.com", 1);
        Screens.logIn("first@example.com");
        Screens.logIn("second@example.com");
        Activity picker = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        Screens.idle();
        TextView name = picker.findViewById(R.id.tvLoginName);
        assertEquals("second", name.getText().toString());
        click(picker.findViewById(R.id.ivAccount));
        RecyclerView accounts = Screens.latestDialog().findViewById(R.id.rvAccount);
        await("both accounts listed", () -> accounts.getChildCount() == 2);
        click(accounts.getChildAt(1).findViewById(R.id.llAccountItem));
        assertEquals("first", name.getText().toString());

        click(picker.findViewById(R.id.ivAccount));
        RecyclerView again = Screens.latestDialog().findViewById(R.id.rvAccount);
        await("both accounts listed", () -> again.getChildCount() == 2);
        click(again.getChildAt(0).findViewById(R.id.ivAccountDelete));
        assertEquals(1, UserSession.getInstance().getAccountList().size());
        assertEquals("first", name.getText().toString());
    }

    private static Intent nextStartedOrNull() {
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    // A harmless mistake: a password too short for the rule (7-20) keeps the go button off.
    @Test
    public void shortPasswordKeepsEmailSignInOff() throws Exception {
        Activity login = Robolectric.buildActivity(LoginEmailActivity.class).setup().get();
        type(login.findViewById(R.id.etEmail), "short@example.com");
        type(login.findViewById(R.id.etPassword), "abc");
        Screens.idle();
        Thread.sleep(200);
        Screens.idle();
        assertFalse(login.findViewById(R.id.ivGo).isEnabled());
        assertTrue(backend.state.findByEmail("short@example.com") == null);
    }

    // "Forgot password" on the email login resets the password with an emailed code.
    @Test
    public void passwordResetWithEmailCode() throws Exception {
        StandInState.User u = user("reset@example.com", 1);
        Activity login = Robolectric.buildActivity(LoginEmailActivity.class).setup().get();
        click(login.findViewById(R.id.tvForgetPwd));
        Activity reset = follow(nextStarted());
        assertTrue(reset instanceof ResetPasswordActivity);
        type(reset.findViewById(R.id.et_email), u.email);
        View getCode = reset.findViewById(R.id.tv_get_code);
        await("get code enabled", getCode::isEnabled);
        click(getCode);
        await("a code sent", () -> backend.state.codes.containsKey(u.email));
        type(reset.findViewById(R.id.et_verify_code), backend.state.codes.get(u.email));
        type(reset.findViewById(R.id.et_password), "newpassword");
        View submit = reset.findViewById(R.id.tv_submit);
        await("submit enabled", submit::isEnabled);
        click(submit);
        await("the new password", () -> "newpassword".equals(u.password));
        assertTrue(nextStarted().getComponent().getClassName().endsWith("LoginActivity"));
    }

    // Account recovery binds an email and password to the account with the given user id and signs that one in.
    @Test
    public void recoveryBindsEmailToTheOldAccount() throws Exception {
        StandInState.User old = backend.state.addUser(null, null, "old");
        Activity back = Robolectric.buildActivity(FbBackActivity.class).setup().get();
        type(back.findViewById(R.id.etUserId), old.chatid);
        click(back.findViewById(R.id.tvCheck));
        await("the email step", () -> back.findViewById(R.id.llBindEmail).getVisibility() == View.VISIBLE);
        type(back.findViewById(R.id.etEmail), "back@example.com");
        click(back.findViewById(R.id.tvSend));
        await("a code sent", () -> backend.state.codes.containsKey("back@example.com"));
        type(back.findViewById(R.id.etCode), backend.state.codes.get("back@example.com"));
        type(back.findViewById(R.id.etPwd1), "password2");
        type(back.findViewById(R.id.etPwd2), "password2");
        View bind = back.findViewById(R.id.tvBind);
        await("bind enabled", bind::isEnabled);
        click(bind);
        await("signed in", () -> UserSession.getInstance().loggedIn);
        assertEquals(old.userid, UserSession.getInstance().getUserInfo().userid);
        assertEquals("password2", old.password);
        assertTrue(back.isFinishing());
    }

    // The server's advert: the main screen keeps it; the next splash shows its image until a tap
    // follows its link, and the main screen pops it up. Taken down, the splash goes straight on.
    @Test
    public void splashShowsTheServersAdvert() throws Exception {
        Screens.saveSession(backend.state, user("advert@example.com", 1));
        backend.state.setAdvert("advert", 3);
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            await("the advert kept", () -> AppConfigStore.getInstance().getAdConfig() != null);
            while (nextStartedOrNull() != null) ;
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            ImageView ad = splash.findViewById(R.id.ivAd);
            await("the advert's image", () -> ad.getDrawable() != null);
            click(splash.findViewById(R.id.viewClick));
            Intent next = nextStarted();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(GameRoutes.pageUrl("advert"), ((Link) next.getParcelableExtra("PARCELABLE")).tg);

            backend.state.setAdvert(null, 0);
            follow(next);
            await("the advert pop-up", () -> Screens.latestDialog() != null
                    && ((ViewGroup) Screens.latestDialog().findViewById(android.R.id.content)).getChildAt(0) instanceof ImageView);
            ImageView popup = (ImageView) ((ViewGroup) Screens.latestDialog().findViewById(android.R.id.content)).getChildAt(0);
            await("the pop-up's image", () -> popup.getDrawable() != null);
            while (nextStartedOrNull() != null) ;
            click(popup); // at a size: a 0x0 pop-up can't be tapped
            assertEquals(GameRoutes.pageUrl("advert"), nextStarted().getStringExtra("WEB_URL"));
            await("the advert taken down", () -> AppConfigStore.getInstance().getAdConfig().banner.isEmpty());
            while (nextStartedOrNull() != null) ;
            Robolectric.buildActivity(SplashActivity.class).setup();
            assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        } finally {
            backend.state.setAdvert(null, 0);
        }
    }

    // Me -> Settings -> Logout, confirmed, ends the session and goes back to a login screen.
    @Test
    public void logoutGoesBackToLogin() throws Exception {
        Screens.saveSession(backend.state, user("logout@example.com", 1));
        Activity settings = meRow("Settings");
        click(settings.findViewById(R.id.tvLogout));
        click(Screens.latestDialog().findViewById(R.id.tvSure));
        assertFalse(UserSession.getInstance().loggedIn);
        // the stored copy is cleared on a background thread
        await("stored token cleared", () -> SharedPref.getInstance(RuntimeEnvironment.getApplication()).getString("TOKEN", "").isEmpty());
        assertEquals("", UserSession.getInstance().getToken());
        assertTrue(nextStarted().getComponent().getClassName().contains(".Login"));
    }

    /** Opens the Me tab and follows a tap on the row or cell that says `name`. */
    private static Activity meRow(String name) throws Exception {
        Intent meTab = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("TYPE", 5);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, meTab).setup().get();
        View menu = main.findViewById(R.id.llMenu);
        await("the " + name + " entry on screen", () -> Screens.findText(menu, name) != null && Screens.findText(menu, name).getWidth() > 0);
        while (nextStartedOrNull() != null) ;
        click(Screens.rowOf(Screens.findText(menu, name)));
        return follow(nextStarted());
    }

    // The Me tab's grid opens its entries: Wallet opens the wallet.
    @Test
    public void meGridOpensWallet() throws Exception {
        Screens.saveSession(backend.state, user("wallet@example.com", 1));
        assertTrue(meRow("Wallet") instanceof MyPurseActivity);
    }

    // The main screen loads the app config, switches tabs and shows queued start dialogs.
    @Test
    public void mainShowsTabsAndLoadsConfig() throws Exception {
        Screens.saveSession(backend.state, user("main@example.com", 1));
        int themeCallbacksBefore = themeCallbacks().size();
        Intent meTab = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("TYPE", 5);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, meTab).setup();
        MainActivity main = controller.get();
        await("the app config", () -> AppConfigStore.getInstance().getLocalServer() != null);
        ViewGroup tabs = main.findViewById(R.id.llMainTab);
        assertEquals(4, tabs.getChildCount());
        assertEquals(5, main.getCurrentTab());
        click(tabs.getChildAt(2));
        assertEquals(4, main.getCurrentTab());
        click(tabs.getChildAt(3));
        boolean meShown = false;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof InfoCenterFragment && f.isVisible()) meShown = true;
        }
        assertTrue(meShown);
        assertNotNull(AppConfigStore.getInstance().getAppConfig());

        // The start-dialog queue: activity banners come up over the main screen.
        ActivityBannerBean banner = new ActivityBannerBean();
        banner.img = "";
        LinkRouter.enqueueStartDialog(new StartDialogBean(9, Collections.singletonList(banner)));
        Screens.idle();
        assertNotNull(Screens.latestDialog().findViewById(R.id.vpBanner));

        // Closed, the main screen's tabs leave no theme callback behind.
        click(tabs.getChildAt(0));
        click(tabs.getChildAt(1));
        controller.pause().stop().destroy();
        assertEquals(themeCallbacksBefore, themeCallbacks().size());
    }

    private static List<?> themeCallbacks() throws ReflectiveOperationException {
        Field field = AppConfigStore.class.getDeclaredField("themeCallbacks");
        field.setAccessible(true);
        return (List<?>) field.get(AppConfigStore.getInstance());
    }

    // The party tab's banner comes with the first app config, with no relaunch.
    @Test
    public void partyBannerShowsOnTheFirstMainScreen() throws Exception {
        Screens.saveSession(backend.state, user("banner@example.com", 1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await("the party banner", () -> main.findViewById(R.id.flBanner) != null && main.findViewById(R.id.flBanner).isShown());
    }

    // Another user's open room has someone in it: 50 s after the main screen loads the config,
    // the invite card names that room and its host.
    @Test
    public void roomInviteComesAfterItsDelay() throws Exception {
        Screens.saveSession(backend.state, user("invited@example.com", 1));
        StandInState.User host = user("inviter@example.com", 2);
        StandInState.Room room = backend.state.ownRoom(host);
        room.members.add(host.userid);
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            await("the app config", () -> AppConfigStore.getInstance().getLocalServer() != null);
            assertNull(RoomsTestSupport.dialogWith(R.id.tv_invite_enter));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
            Screens.idle();
            Dialog card = RoomsTestSupport.dialogWith(R.id.tv_invite_enter);
            assertNotNull(card);
            assertEquals(room.name, ((TextView) card.findViewById(R.id.tv_invite_name)).getText().toString());
            assertEquals("ID:" + room.roomid, ((TextView) card.findViewById(R.id.tv_invite_id)).getText().toString());
        } finally {
            room.members.remove(host.userid);
        }
    }

    // A newer release on the server: the main screen prompts for the update with its notes,
    // once a day: again on the next day's main screen.
    @Test
    public void newerReleaseOfferedOnceADay() throws Exception {
        Screens.saveSession(backend.state, user("update@example.com", 1));
        backend.state.release(2, "Faster rooms@Fewer bugs");
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            await("the update prompt", () -> updatePrompts() == 1);
            assertEquals("Faster rooms\nFewer bugs", ((TextView) Screens.latestDialog().findViewById(R.id.tvContent)).getText().toString());
            click(Screens.latestDialog().findViewById(R.id.ivUpdateClose));

            SharedPref prefs = SharedPref.getInstance(RuntimeEnvironment.getApplication());
            prefs.putLong("TODAY", prefs.getLong("TODAY", 0) - 86400001L); // a day has passed
            Robolectric.buildActivity(MainActivity.class).setup();
            await("the update prompt on the next day", () -> updatePrompts() == 2);
        } finally {
            backend.state.release(0, null);
        }
    }

    private static int updatePrompts() {
        int n = 0;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.tvGoDownload) != null) n++;
        }
        return n;
    }
}
