package com.chat.rooka;

import static com.chat.rooka.Screens.click;
import static com.chat.rooka.Screens.follow;
import static com.chat.rooka.Screens.followNext;
import static com.chat.rooka.Screens.latestDialog;
import static com.chat.rooka.Screens.show;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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

        Activity login = followNext("LoginEmailActivity");
        show("02-login-email", login);
        EditText email = login.findViewById(R.id.etEmail);
        EditText password = login.findViewById(R.id.etPassword);
        email.setText("newcomer@example.com");
        password.setText("secret123");
        View go = login.findViewById(R.id.ivGo);
        Screens.await("the go button to enable", go::isEnabled);
        show("03-login-email-filled", login);
        click(go);
        Dialog confirm = latestDialog();
        if (confirm != null) {
            show("04-login-confirm", confirm.getWindow().getDecorView());
            click(confirm.findViewById(com.chat.common.R.id.tvSure));
        }

        Activity complete = followNext("CompleteInfoActivity");
        show("05-complete-info", complete);
        ((EditText) complete.findViewById(R.id.etNickname)).setText("Newcomer");
        click(complete.findViewById(R.id.tvMale));
        click(complete.findViewById(R.id.tvSubmit));

        MainActivity main = (MainActivity) followNext("MainActivity");
        Screens.await("the app config", () -> AppConfigStore.getInstance().getLocalServer() != null);
        show("06-main", main);
        ViewGroup tabs = main.findViewById(R.id.llMainTab);
        System.out.println("main tabs: " + tabs.getChildCount());
        for (int i = 0; i < tabs.getChildCount(); i++) {
            click(tabs.getChildAt(i));
            show("07-main-tab-" + (i + 1), main);
        }
        com.chat.rooka.rooms.RoomsWalk.enterUseAndLeave(main);
    }
}
