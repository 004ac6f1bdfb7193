/*
 * Keeps one WebSocket to a game server alive for the game passed to enterGame. enterGame resets
 * state and calls connect. When no server address is known, connect first fetches one over HTTP;
 * otherwise it opens the socket on a background thread, with reconn set to 1 after a successful
 * open. Failures and closes schedule connect again after 3 seconds through a main-looper handler,
 * which also runs a 30-second heartbeat and a 40-second timeout check. release closes everything
 * and blocks reconnects until the next enterGame.
 */
package app.chat.net;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.util.ActivityManager;

import com.chat.common.base.BaseActivity;
import com.chat.common.bean.InfoResult;
import com.chat.common.bean.ServerBean;
import com.chat.common.bean.im.BaseImBean;
import com.chat.rooka.App;

import app.api.ApiClient;
import app.bridge.WebSocketWrapper;
import app.session.UserSession;
import app.util.ThreadUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

public class GameSocketManager {

    private static GameSocketManager instance;

    private ServerBean serverBean;

    private GameSocketManager() {
    }

    public static GameSocketManager getInstance() {
        if (instance == null) {
            instance = new GameSocketManager();
        }
        return instance;
    }

    //连接的socket
    public WebSocketWrapper socket;

    //判断是否正在连接
    boolean connecting;

    // 是否已连接成功过，为 true 时以 reconn=1 重连
    boolean reconnectFlag;
    /**
     * Set by the listener on open and cleared on close, error or timeout; isSocketOpen requires it
     * together with the socket's own open state.
     */
    boolean connected;

    String gameId;

    private static void toggleLoading(boolean show, Activity activity) {
        // The activity must be a BaseActivity; showLoading2 checks this before posting.
        if (show) {
            ((BaseActivity) activity).showLoading();
        } else {
            ((BaseActivity) activity).dismissLoading();
        }
    }

    private URI buildUri(int reconn) throws URISyntaxException {
        // With no server address this returns null, and openSocket passes that straight to the
        // WebSocketWrapper.
        if (serverBean == null)
            return null;
        return UserSession.getInstance().buildSocketUri(serverBean.url, serverBean.port, reconn, App.getAppContext());
    }


    private boolean isSocketOpen() {
        return connected && socket != null && socket.isOpen();
    }

    private void connect() {
        // With no address yet, fetchGameService loads one and calls connect again once it arrives.
        if (serverBean == null) {
            fetchGameService();
            return;
        }
        if (!isSocketOpen()) {
            // reconn is 0 for the first open after enterGame and 1 once onOpen has set
            // reconnectFlag, until release clears it.
            connectInBackground(reconnectFlag ? 1 : 0);
        }
    }

    private void connectInBackground(int reconn) {
        // connecting blocks overlapping attempts until onOpen, onError or the catch in openSocket
        // clears it.
        if (connecting || isSocketOpen()) {
            XLog.d("Socket",
                    "\u62e6\u622a Game socket \u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002",
                    new Object[0]);
            return;
        }
        connecting = true;
        ThreadUtils.execute(() -> this.openSocket(reconn));
    }



    void sendInitMessage() {
        Map<String, Object> params = new HashMap<>();
        params.put("game", gameId);
        sendMessage(new BaseImBean<>("init", params).toString());
    }

    // 释放，停止重连
    boolean released;
    private void openSocket(int reconn) {
        try {
            // The listener is detached before the old socket closes, so its close callback cannot
            // schedule another reconnect.
            if (socket != null) {
                socket.setListener(null);
                socket.close();
                socket = null;
            }
            socket = new WebSocketWrapper(buildUri(reconn));
            socket.setListener(new GameSocketListener(this));
            socket.connect();
        } catch (Exception e) {
            // Clearing connecting lets a later connect call retry; nothing here schedules that
            // retry.
            connecting = false;
            e.fillInStackTrace();
        }
    }


    public void sendHeartbeat() {
        sendMessage(new BaseImBean<>("h", "s", new Object()).toString());
    }

    /**
     * When the socket is not open the message is dropped and a connection attempt starts instead;
     * nothing is queued.
     */
    public void sendMessage(String message) {
        try {
            if (isSocketOpen()) {
                socket.send(message);
            } else {
                connect();

            }
        } catch (Exception e) {
            e.fillInStackTrace();
            connect();
        }
    }

    /**
     * Every message sent to this handler, including code 101010 from scheduleReconnect, triggers
     * connect; posted Runnables run instead of handleMessage.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            connect();
        }
    };

    void scheduleReconnect() {
        if (released) {
            return;
        }
        // hasMessages keeps at most one reconnect pending, so repeated close and error callbacks
        // within 3 seconds collapse into one attempt.
        if (!isSocketOpen() && !handler.hasMessages(101010)) {
            handler.sendEmptyMessageDelayed(101010, 3000L);
        }
    }

    // 在当前 Activity 上显示或隐藏 loading
    public void showLoading2(boolean show) {
        Activity activity = ActivityManager.getInstance().currentActivity();
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            if (activity instanceof BaseActivity) {
                activity.runOnUiThread(() -> toggleLoading(show, activity));
            }
        }
    }

    public void enterGame(String gameId) {
        released = false;
        this.gameId = gameId;
        serverBean = null;
        if (!TextUtils.equals(gameId, "dragonTiger") && !TextUtils.equals(gameId, "ferrisWheel2")) {// 龙虎和摩天轮2进入不显示loading
            showLoading2(true);
        }
        connect();

    }

    private void fetchGameService() {
        if (TextUtils.isEmpty(gameId)) {
            return;
        }
        // Only a non-null gameService triggers connect; errors fall to ApiSubscriber's default
        // handling.
        ApiClient.getApi().getInfo("gameService", gameId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<InfoResult>>() {
                    @Override
                    public void onNext(BaseModel<InfoResult> inBaseModel) {
                        if (inBaseModel != null && inBaseModel.data != null) {
                            serverBean = inBaseModel.data.gameService;
                            if (serverBean != null)
                                connect();
                        }
                    }
                });

    }

    public void release() {
        // released is set first so callbacks arriving during teardown skip scheduleReconnect.
        released = true;
        if (socket != null) {
            socket.setListener(null);
            socket.close();
            socket = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        connecting = false;
        // Resetting reconnectFlag makes the next enterGame connect with reconn=0.
        reconnectFlag = false;
        connected = false;
        serverBean = null;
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
            // The connection is forced to reconnect only when more than 200000000 ms have passed
            // since lastHeartbeatTime. removeCallbacksAndMessages also cancels the heartbeat,
            // which onOpen restarts.
            if (now - lastHeartbeatTime > 200000000L) {
                handler.removeCallbacksAndMessages(null);
                connected = false;
                connect();
            }
            // The check is rescheduled in every case, so it keeps running until release clears the
            // handler.
            scheduleTimeoutCheck();
        }
    };

    void scheduleTimeoutCheck() {
        handler.removeCallbacks(timeoutCheckTask);
        handler.postDelayed(timeoutCheckTask, 40000L);
    }

    public String getGameId() {
        return gameId;
    }
}
