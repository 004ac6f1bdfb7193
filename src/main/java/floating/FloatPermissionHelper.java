/*
 * Checks and requests the overlay permission, reporting the result through a Callback.
 * requestPermission registers a one-time lifecycle listener on the application, then opens the
 * system settings screen for this package. The next resume of the same activity unregisters the
 * listener and reports the current permission state. If the activity is destroyed first, the
 * listener is unregistered without any report.
 */
package floating;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import callback.Callback;

/** The "draw over other apps" permission that the floating room window needs. */
public class FloatPermissionHelper {

    public static boolean hasPermission(Activity activity) {
        // Settings.canDrawOverlays is available from API 23 onward.
        return Settings.canDrawOverlays(activity);
    }

    /**
     * Opens the system page for the permission; when the activity comes back, the callback gets
     * whether it was granted. Granted already: the callback gets true at once.
     */
    public static void requestPermission(Activity activity, Callback<Boolean> callback) {
        if (hasPermission(activity)) {
            callback.onCallBack(true);
            return;
        }
        Application app = activity.getApplication();
        // Registered before startActivity so that the resume after returning from settings is not
        // missed.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity resumed) {
                if (resumed == activity) {
                    app.unregisterActivityLifecycleCallbacks(this);
                    // Reads the permission again at resume time; the callback runs once, because
                    // the listener has already been removed.
                    callback.onCallBack(hasPermission(activity));
                }
            }

            @Override
            public void onActivityDestroyed(Activity destroyed) {
                // If the activity is destroyed before it resumes, the callback never runs.
                if (destroyed == activity) {
                    app.unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }
        });
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
