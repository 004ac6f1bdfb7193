/*
 * Starts SplashActivity under Robolectric against BackendStandIn and waits until the splash has
 * cached a language list containing "en" in SharedPref. The test also checks that the backend
 * served a request whose path contains "api/sys". The await helper is public and static so other
 * tests, such as RoomSocketTest, can use it.
 */
package app.presenter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.chat.rooka.ui.activity.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import backend.BackendStandIn;
import cn.droidlover.xdroidmvp.cache.SharedPref;

@RunWith(RobolectricTestRunner.class)
public class SplashPresenterTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    /**
     * Polls for up to 10 s, running the main looper's queued tasks each round so that posted
     * callbacks run, then sleeping 20 ms so background work can go on; the final assert fails the
     * test if the deadline passed first.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The splash's app init goes out signed through ApiClient and the stand-in's answer comes back to the splash, which caches it. */
    @Test
    public void appInitComesBackToSplash() throws Exception {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SharedPref pref = SharedPref.getInstance(activity);
        // The quotes around en match it as a JSON string value, not as part of a longer word.
        await(() -> pref.getString("LANGUAGE_LIST", "").contains("\"en\""));
        assertTrue(backend.served.contains("api/sys"));
    }
}
