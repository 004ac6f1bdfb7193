package com.chat.rooka;

import static com.chat.rooka.Screens.click;
import static com.chat.rooka.Screens.follow;
import static com.chat.rooka.Screens.followNext;
import static com.chat.rooka.Screens.show;
import static com.chat.rooka.Screens.type;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.chat.rooka.ui.activity.LoginEmailActivity;
import com.chat.rooka.ui.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.resource.AppConfigStore;
import backend.BackendStandIn;

/**
 * The start command (README "Start"): the backend stand-in, then the app as the system starts it
 * (the Application, the MAIN/LAUNCHER activity), then a new user's way in by email to the main
 * screen and its tabs. Each screen's view tree is printed and saved under target/screens/.
 * Surefire skips this class in `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class LaunchApp {

    @BeforeClass
    public static void startBackend() {
        BackendStandIn.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("launcher: " + launch.getComponent().getClassName());

        Activity splash = follow(launch);
        show("01-splash", splash);

        // A "normal" user gets the provider sign-in screen first; its email icon leads on.
        Activity login = followNext("Login");
        if (!(login instanceof LoginEmailActivity)) {
            show("02-login", login);
            click(login.findViewById(R.id.ivEmailLogin));
            login = followNext("LoginEmailActivity");
        }
        show("02-login-email", login);
        type(login.findViewById(R.id.etEmail), "newcomer@example.com");
        type(login.findViewById(R.id.etPassword), "secret123");
        View go = login.findViewById(R.id.ivGo);
        Screens.await("the go button to enable", go::isEnabled);
        show("03-login-email-filled", login);
        click(go);
        Screens.confirmIfAsked("04-login-confirm");

        Activity complete = followNext("CompleteInfoActivity");
        show("05-complete-info", complete);
        type(complete.findViewById(R.id.etNickname), "Newcomer");
        click(complete.findViewById(R.id.tvMale));
        click(complete.findViewById(R.id.tvSubmit));

        MainActivity main = (MainActivity) followNext("MainActivity");
        Screens.await("the app config", () -> AppConfigStore.getInstance().getLocalServer() != null);
        show("06-main", main);
        ViewGroup tabs = main.findViewById(R.id.llMainTab);
        System.out.println("main tabs: " + tabs.getChildCount());
        for (int i = 0; i < tabs.getChildCount(); i++) {
            click(tabs.getChildAt(i));
            // A tab's page fills in from its first answers; give them a few frames before the picture.
            for (int k = 0; k < 10; k++) {
                Thread.sleep(20);
                Screens.idle();
            }
            show("07-main-tab-" + (i + 1), main);
        }
        com.chat.rooka.rooms.RoomsWalk.enterUseAndLeave(main);
    }
}
