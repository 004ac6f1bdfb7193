package com.chat.rooka;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chat.common.bean.LoginResult;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.api.ApiClient;
import app.resource.AppConfigStore;
import app.session.UserSession;
import backend.StandInState;
import cn.droidlover.xdroidmvp.cache.SharedPref;

/** What the start command and the start tests do as a user would: wait, tap, follow, look. */
public final class Screens {

    private Screens() {
    }

    /**
     * Runs the main looper 20 ms of clock on. Frames come every 16 ms instead of at once: the
     * splash screen skips frames while it waits, which would otherwise keep idle() busy for ever.
     */
    public static void idle() {
        pace();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    public static void pace() {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        boolean met;
        while (!(met = condition.getAsBoolean()) && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        assertTrue("waited for " + what, met);
    }

    /** The next activity that the app started (from any activity or the application). */
    public static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        await("an activity to start", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the activity that the intent names, the way the system would. */
    public static Activity follow(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        pace();
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Follows the next started activity whose class name starts with simpleName. */
    public static Activity followNext(String simpleName) throws Exception {
        Intent intent = nextStarted();
        System.out.println("started: " + intent);
        while (intent.getComponent() == null || !intent.getComponent().getClassName().contains("." + simpleName)) {
            intent = nextStarted();
            System.out.println("started: " + intent);
        }
        return follow(intent);
    }

    public static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Taps "sure" on the confirm dialog that sign-in shows; once a user has confirmed with "don't
     * remind again", sign-in goes on without it.
     */
    public static void confirmIfAsked(String screenName) throws Exception {
        Dialog dialog = latestDialog();
        View sure = dialog == null ? null : dialog.findViewById(com.chat.common.R.id.tvSure);
        if (sure != null) {
            if (screenName != null) show(screenName, dialog.getWindow().getDecorView());
            click(sure);
        }
    }

    /** Types into a field and lets the screen's checks of it settle, as between two fields. */
    public static void type(TextView field, String text) throws InterruptedException {
        field.setText(text);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    /** Taps the view as a finger would, once drawn: it must be enabled, shown and of some size on the screen. */
    public static void click(View view) {
        assertTrue("clickable: " + view, view.isEnabled());
        // a view just shown is laid out on the next frames, as a finger waits for the screen to draw
        for (int i = 0; i < 10 && view.isShown() && (view.getWidth() == 0 || view.isLayoutRequested()); i++) idle();
        assertTrue("on screen: " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && view.getGlobalVisibleRect(new Rect()));
        view.performClick();
        idle();
    }

    /** Prints the view tree and saves a PNG of it as target/screens/NAME.png. */
    public static void show(String name, View root) throws Exception {
        System.out.println("==== screen " + name);
        dump(root, "");
        int w = Math.max(1, root.getWidth()), h = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFFFFFF);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getPath() + " " + w + "x" + h);
    }

    public static void show(String name, Activity activity) throws Exception {
        idle();
        show(name, activity.getWindow().getDecorView());
    }

    /** Drops the singletons so that the next use builds them again (each test gets a fresh Application). */
    public static void forget(Class<?>... singletons) throws Exception {
        for (Class<?> c : singletons) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** The session singletons start over, with a new API client. */
    public static void freshSession() throws Exception {
        forget(SharedPref.class, UserSession.class, AppConfigStore.class);
        ApiClient.reset();
    }

    /** The stand-in's account with this email, added with password1 if there is none. */
    public static StandInState.User user(StandInState state, String email) {
        StandInState.User u = state.findByEmail(email);
        return u != null ? u : state.addUser(email, "password1", email.substring(0, email.indexOf('@')));
    }

    /** Signs in by email on the stand-in, as the email login screen does, and saves the session. */
    public static void logIn(String email) {
        LoginResult login = ApiClient.getService().login(9, email, "password1", "device", "", 0).blockingFirst().data;
        UserSession.getInstance().saveLoginResult(login, RuntimeEnvironment.getApplication());
    }

    /** A session saved as the app saves it after a sign-in. */
    public static void saveSession(StandInState state, StandInState.User u) throws Exception {
        LoginResult result = new Gson().fromJson("{\"token\":\"" + state.newSession(u) + "\",\"uimtoken\":\"im\",\"userInfo\":"
                + u.info() + "}", LoginResult.class);
        SharedPref pref = SharedPref.getInstance(RuntimeEnvironment.getApplication());
        pref.putBoolean("LOGIN", true);
        pref.putString("TOKEN", result.token);
        pref.putString("USER_INFO", new Gson().toJson(result.userInfo));
        forget(UserSession.class);
    }

    /** The account with this email (gender 1), its session saved as after a sign-in. */
    public static StandInState.User signedIn(StandInState state, String email) throws Exception {
        StandInState.User u = user(state, email);
        u.gender = 1;
        saveSession(state, u);
        return u;
    }

    /** A shown text view under root whose text is `text`, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row that a tap on v reaches: v or the nearest parent that takes clicks. */
    public static View rowOf(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        return v;
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (v.getId() > 0) {
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (Exception ignored) {
            }
        }
        String text = v instanceof TextView && ((TextView) v).getText().length() > 0 ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
