package app.api;

import android.content.Context;

import cn.droidlover.xdroidmvp.MvpApp;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.rooka.App;
import com.chat.rooka.R;

import app.session.UserSession;

/**
 * The one ChatApi, built through XApi (whose registered NetProvider adds the session headers).
 * The base URL follows UserSession's server type: 1 test, 2 production.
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
        Context context = App.getAppContext() != null ? App.getAppContext() : MvpApp.getContext();
        int id = UserSession.getInstance().getServerType() == 2 ? R.string.api_base_url : R.string.api_base_url_test;
        return context.getString(id);
    }
}
