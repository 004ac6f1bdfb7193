/*
 * Maintains the main chat WebSocket for the logged-in user. connect opens the socket on a
 * background thread with a URI built from the server address plus token, version, channel and
 * language. The address comes from withServerBean or else from AppConfigStore. While the user is
 * logged in, closes and errors lead to a reconnect with reconn=1 after 3 seconds; when logged out
 * they lead to release. A handler also drives a 30-second heartbeat and a 40-second timeout check.
 */
package app.chat.net;

import android.os.Handler;
import android.text.TextUtils;

import cn.droidlover.xdroidmvp.helper.LanguageChangeHelper;
import cn.droidlover.xdroidmvp.log.XLog;

import com.chat.common.bean.ServerBean;
import com.chat.common.bean.im.BaseImBean;
import com.chat.rooka.App;
import com.google.gson.Gson;

import app.bridge.WebSocketWrapper;
import app.resource.AppConfigStore;
import app.session.UserSession;
import app.util.AppUtils;
import app.util.ThreadUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

public class MainSocketManager {

    private static MainSocketManager instance;

    private MainSocketManager() {
    }

    public static MainSocketManager getInstance() {
        if (instance == null) {
            instance = new MainSocketManager();
        }
        return instance;
    }

    //连接的socket
    public WebSocketWrapper socket;

    //判断是否正在连接
    boolean connecting;
    boolean connected;

    /**
     * Shared with MainSocketListener to parse reward and sweet payloads.
     */
    final Gson gson = new Gson();
    private ServerBean serverBean;

    private URI buildUri(int reconn) throws URISyntaxException {
        // Falls back to the locally stored server only when none was set, and keeps the result in
        // serverBean.
        if (serverBean == null) {
            serverBean = AppConfigStore.getInstance().getLocalServer();
        }
        if (serverBean == null)
            return null;
        // Values are joined as they are; new URI throws URISyntaxException if any of them makes
        // the string invalid, and openSocket catches it.
        String url = serverBean.url + ":" + serverBean.port + "?" + "token=" + UserSession.getInstance().getToken() + "&reconn=" + reconn + "&version=" + AppUtils.getVersionName(App.getAppContext()) + "&channel=" + AppUtils.getChannelName(App.getAppContext()) + "&a=" + AppUtils.getDefaultValue(App.getAppContext()) + "&system=2" + "&language=" + LanguageChangeHelper.getHelper().getLanguage();
        return new URI(url);
    }

    private boolean isSocketOpen() {
        // Requires both the library's open state and the connected flag set in onOpen.
        return socket != null && socket.isOpen() && connected;
    }

    public void connect(int reconn) {
        if (!isSocketOpen()) {
            connectInBackground(reconn);
        }
    }

    private void connectInBackground(int reconn) {
        // connecting blocks a second attempt while one started on the worker thread has not yet
        // reported open, error or failure.
        if (connecting || isSocketOpen()) {
            XLog.d("Socket",
                    "\u62e6\u622a main socket \u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002",
                    new Object[0]);
            return;
        }
        connecting = true;
        ThreadUtils.execute(() -> this.openSocket(reconn));
    }

    // 未登录时释放连接，否则 3 秒后重连
    void scheduleReconnect() {
        if (!UserSession.getInstance().loggedIn) {
            release();
            return;
        }
        // At most one reconnect message, code 101010, is pending, so bursts of close and error
        // callbacks produce one attempt 3 seconds later.
        if (!isSocketOpen() && !handler.hasMessages(101010)) {
            handler.sendEmptyMessageDelayed(101010, 3000L);
        }
    }

    private void openSocket(int reconn) {
        try {
            // The old socket's listener is removed before closing, so that socket cannot report
            // onClose into this manager.
            if (socket != null) {
                socket.setListener(null);
                socket.close();
                socket = null;
            }
            socket = new WebSocketWrapper(buildUri(reconn));
            socket.setListener(new MainSocketListener(this));
            socket.connect();
        } catch (Exception e) {
            connecting = false;
            e.printStackTrace();
        }
    }

    public void sendHeartbeat() {
        sendMessage(new BaseImBean<>("h", "s", new Object()).toString());
    }

    public void sendMessage(String message) {
        try {
            if (isSocketOpen()) {
                socket.send(message);
            } else {
                // Unsent messages are dropped; reconnect always uses reconn=1.
                reconnect();
            }

        } catch (Exception e) {
            e.printStackTrace();
            reconnect();
        }
    }

    public void sendDailyStatus(int sendDailyStatus) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", sendDailyStatus);
        sendMessage(new BaseImBean<>("daily", params).toString());
    }


    /**
     * Created without a Looper argument, so it binds to the looper of the thread that first calls
     * getInstance. Any message triggers connect(1), and returning false lets normal message
     * handling go on.
     */
    final Handler handler = new Handler(message -> {
        connect(1);
        return false;
    });

    public void reconnect() {
        connect(1);
    }

    public void release() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        connecting = false;
        // Clearing serverBean makes the next buildUri reload the address from AppConfigStore
        // unless withServerBean sets a new one first.
        serverBean = null;
    }

    public MainSocketManager withServerBean(ServerBean serverBean) {
        this.serverBean = serverBean;
        return this;
    }

    /**
     * Returns true when either address is unknown or when the url or port differs; for example,
     * the same url with a new port counts as a change.
     */
    public boolean isServerChanged(ServerBean serverBean) {
        if (serverBean != null && this.serverBean != null) {
            return !TextUtils.equals(this.serverBean.url, serverBean.url) || !TextUtils.equals(this.serverBean.port, serverBean.port);
        }
        return true;
    }

    public long lastHeartbeatTime = 0;

    // 30 秒一次心跳
    private final Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            if (socket != null) {
                sendHeartbeat();
                scheduleHeartbeat();
            }
        }
    };

    void scheduleHeartbeat() {
        handler.removeCallbacks(heartbeatTask);
        handler.postDelayed(heartbeatTask, 30000L);
    }

    // 每 40 秒检查一次心跳是否超时
    private final Runnable timeoutCheckTask = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            // A reconnect happens only after more than 200000000 ms with no heartbeat mark.
            // Clearing the handler also cancels the heartbeat and any pending reconnect until
            // onOpen restarts them.
            if (now - lastHeartbeatTime > 200000000L) {
                handler.removeCallbacksAndMessages(null);
                connected = false;
                connect(1);
            }
            scheduleTimeoutCheck();
        }
    };

    void scheduleTimeoutCheck() {
        handler.removeCallbacks(timeoutCheckTask);
        handler.postDelayed(timeoutCheckTask, 40000L);
    }
}
