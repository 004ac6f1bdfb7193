package app.api;

import android.content.Context;

import cn.droidlover.xdroidmvp.MvpApp;
import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.rooka.R;

/**
 * The one ChatApi, built through XApi (whose registered NetProvider adds the session headers).
 * The base URL follows the server type that UserSession saves (SERVER_TYPE, 1 test by default,
 * 2 production); it is read here without UserSession so the client builds on the framework alone.
 */
public class ApiClient {

    private static ChatApi api;
    private static String baseUrl;

    public static synchronized ChatApi getService() {
        if (api == null) {
            baseUrl = readBaseUrl();
            api = XApi.get(baseUrl, ChatApi.class);
        }
        return api;
    }

    public static ChatApi getApi() {
        return getService();
    }

    public static ChatApi service() {
        return getService();
    }

    public static ChatApi getInstance() {
        return getService();
    }

    public static synchronized String getBaseUrl() {
        if (baseUrl == null) {
            baseUrl = readBaseUrl();
        }
        return baseUrl;
    }

    // After a server switch the next call builds the service on the other base URL.
    public static synchronized void reset() {
        api = null;
        baseUrl = null;
    }

    private static String readBaseUrl() {
        Context context = MvpApp.getContext();
        int type = SharedPref.getInstance(context).getInt("SERVER_TYPE", 1);
        int id = type == 2 ? R.string.api_base_url : R.string.api_base_url_test;
        return context.getString(id);
    }
}
