/*
 * Holds one shared Gson and a lazily made AppDirs: getInstance builds the folders from the MvpApp
 * context if init was not called, and returns null if that context is missing too.
 */
package json;

import android.content.Context;

import com.google.gson.Gson;

import app.resource.AppDirs;
import cn.droidlover.xdroidmvp.MvpApp;

/** The shared Gson, and the app's folders (made by init). */
public class JsonUtil {
    private static final Gson gson = new Gson();
    private static AppDirs dirs;

    public static void init(Context context) {
        dirs = new AppDirs(context);
    }

    public static Gson getGson() {
        return gson;
    }

    public static AppDirs getInstance() {
        if (dirs == null && MvpApp.getContext() != null) {
            init(MvpApp.getContext());
        }
        return dirs;
    }
}
