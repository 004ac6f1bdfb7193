/*
 * Keeps one process-wide Context for code with no view at hand; getContext returns null until init
 * runs.
 */
package cn.droidlover.xdroidmvp;

import android.app.Application;
import android.content.Context;

import cn.droidlover.xdroidmvp.util.ActivityManager;

public class MvpApp {
    private static Context context;

    public static void init(Context ctx) {
        // Prefers the application context, so no Activity is held in this static field.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (context instanceof Application) {
            ActivityManager.getInstance().register((Application) context);
        }
    }

    public static Context getContext() {
        return context;
    }
}
