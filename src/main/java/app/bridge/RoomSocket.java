/*
 * Keeps one WebSocket connection to the room server for the current room, keeps it alive, and
 * turns each incoming frame into a call on the room listener. connect hands connectSocket to
 * ThreadUtils, which builds the URL from the server, session token and room id. The inner Listener
 * then drives state: onOpen starts the 30-second heartbeat and timeout-check loops on a
 * main-looper Handler, onMessage posts text back to that Handler for handleMessage2, and onClose
 * asks for a reconnect unless disconnect set the closed flag. The connecting, connected and closed
 * flags are shared by these callbacks and gate every new attempt.
 */
package app.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import cn.droidlover.xdroidmvp.helper.LanguageChangeHelper;
import cn.droidlover.xdroidmvp.log.XLog;

import com.chat.common.bean.ApplyJoinRoomResult;
import com.chat.common.bean.BoxRewardResult;
import com.chat.common.bean.CrystalOpenBean;
import com.chat.common.bean.FaceBean;
import com.chat.common.bean.FetchRedPackageResult;
import com.chat.common.bean.GuessResult;
import com.chat.common.bean.GuessingAcceptBean;
import com.chat.common.bean.GuessingCartoonBean;
import com.chat.common.bean.GuessingInitBean;
import com.chat.common.bean.GuessingSquareBean;
import com.chat.common.bean.ListItemBean;
import com.chat.common.bean.LuckyRewardBean;
import com.chat.common.bean.PkInitBean;
import com.chat.common.bean.PkPanelBean;
import com.chat.common.bean.PkSquareBean;
import com.chat.common.bean.RoleInfoResult;
import com.chat.common.bean.RoomBroadcast;
import com.chat.common.bean.RoomChatBean;
import com.chat.common.bean.RoomInBean;
import com.chat.common.bean.RoomPkAnimBean;
import com.chat.common.bean.RoomPkBean;
import com.chat.common.bean.RoomPlayBean;
import com.chat.common.bean.RoomRelationBean;
import com.chat.common.bean.RoomResult;
import com.chat.common.bean.RoomTypeResult;
import com.chat.common.bean.RoomVoiceIdBean;
import com.chat.common.bean.SendGiftBean;
import com.chat.common.bean.ServerBean;
import com.chat.common.bean.Super777Bean;
import com.chat.common.bean.im.BaseImBean;
import com.chat.common.bean.im.BaseImResult;
import com.chat.rooka.App;
import com.google.gson.reflect.TypeToken;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import json.JsonUtil;

import org.java_websocket.handshake.ServerHandshake;

import app.room.RoomListenerAdapter;
import app.chat.net.DefaultContent;
import app.resource.AppConfigStore;
import app.session.UserSession;
import app.util.AppUtils;
import app.util.ThreadUtils;
import app.util.ToastHelper;

public class RoomSocket {
    /**
     * Current connection; replaced on each connectSocket call and set to null by disconnect.
     */
    public WebSocketWrapper socket;
    private ServerBean server;
    private String roomId;
    /**
     * When true, the next scheduleReconnect posts with no delay instead of 2000 ms; it is cleared
     * after one use and set again by onOpen and by a failed send.
     */
    private boolean immediateRetry;
    private boolean connected;
    /**
     * Set by disconnect so onClose does not schedule a reconnect; connectSocket clears it before
     * opening a new socket.
     */
    private boolean closed = false;
    /**
     * Becomes true once a connection has opened and false on disconnect; it decides whether a
     * scheduled reconnect puts 1 or 0 into the reconn parameter.
     */
    private boolean isReconnecting = false;
    /**
     * True from connect until the attempt ends in onOpen, onClose, onError or an early exit in
     * connectSocket; while true, further connect calls are dropped.
     */
    private boolean connecting;
    /**
     * Wall-clock time in milliseconds of the latest non-empty frame, updated in handleMessage2.
     */
    public long messageReceivedAt = 0;

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static RoomSocket node;

    // 1: reconnect, 2: heartbeat, 3: timeout check
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // The handler runs on the main looper, so scheduled reconnects, heartbeats and frame
            // dispatch all run on the UI thread.
            switch (msg.what) {
                case 1:
                    if (isReconnecting) {
                        // reconn=1 goes into the URL once a connection has opened since the last
                        // disconnect; otherwise 0.
                        RoomSocket.this.connect(1);
                    } else {
                        RoomSocket.this.connect(0);
                    }
                    break;
                case 2:
                    // Each heartbeat posts the next one, so the loop repeats every 30 s until
                    // disconnect removes message 2.
                    RoomSocket.this.sendHeartbeat();
                    RoomSocket.this.scheduleHeartbeat();
                    break;
                case 3:
                    // This case only posts message 3 again for 30 s later.
                    RoomSocket.this.scheduleTimeoutCheck();
                    break;
            }
        }
    };

    private RoomSocket() {
    }

    private synchronized void scheduleReconnect() {
        // A logged-out user gets a full disconnect instead, which also sets closed so a later
        // onClose stays quiet.
        if (!UserSession.getInstance().loggedIn) {
            disconnect();
            return;
        }
        // hasMessages keeps at most one reconnect pending; a request made while one waits is
        // ignored and immediateRetry stays as it was. Example: after onOpen sets immediateRetry,
        // the first drop posts with delay 0, and if that attempt closes again the next retry waits
        // 2000 ms.
        if (!handler.hasMessages(1)) {
            long delayMs = immediateRetry ? 0 : 2000;
            handler.sendEmptyMessageDelayed(1, delayMs);
            immediateRetry = false;
        }
    }

    private void cancelReconnect() {
        handler.removeMessages(1);
    }

    private void sendHeartbeat() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("roomid", roomId);
        BaseImBean<?> bean = new BaseImBean<>("h", "s", headers);
        // Goes through sendMessage, so while disconnected the heartbeat is not sent but schedules
        // a reconnect instead.
        sendMessage(bean.toString());
    }

    private void scheduleHeartbeat() {
        // Removing first leaves a single pending heartbeat even if onOpen runs again.
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, 30000);
    }

    private void scheduleTimeoutCheck() {
        handler.removeMessages(3);
        handler.sendEmptyMessageDelayed(3, 30000);
    }

    public static RoomSocket getInstance() {
        if (node == null) {
            node = new RoomSocket();
        }
        return node;
    }

    /**
     * The URL is url:port followed by the query token, reconn, roomid, version, channel, a, system
     * (fixed at 2) and language, joined with &; values are appended as they are. For a first
     * attempt with port 9000 it reads <url>:9000?token=...&reconn=0&roomid=... and so on.
     */
    private String buildUrl(int reconnCount) {
        Context ctx = App.getAppContext();
        return server.url + ":" + server.port
                + "?" +
                "token=" + UserSession.getInstance().getToken()
                + "&" +
                "reconn=" + reconnCount
                + "&" +
                "roomid=" + roomId
                + "&" +
                "version=" + AppUtils.getVersionName(ctx)
                + "&" +
                "channel=" + AppUtils.getChannelName(ctx)
                + "&" +
                "a=" + AppUtils.getDefaultValue(ctx)
                + "&" +
                "system=" + 2
                + "&" +
                "language=" + LanguageChangeHelper.getHelper().getLanguage();
    }

    private URI createUri(int reconnCount) throws URISyntaxException {
        // A server given through setServer wins; otherwise it is read from AppConfigStore once and
        // kept for later attempts. With none available, null makes connectSocket end this attempt.
        if (server == null) server = AppConfigStore.getInstance().getRoomServer();
        if (server == null) return null;
        return new URI(buildUrl(reconnCount));
    }

    private void connectSocket(int reconnCount) {
        try {
            // The old socket's listener is cleared before it is closed, so its close is not
            // handled by this class as a drop of the new connection.
            if (socket != null) {
                socket.setListener(null);
                socket.close();
                socket = null;
            }
            URI uri = createUri(reconnCount);
            if (uri == null) {
                Log.d("Socket", "Room : server error");
                // connecting must be reset on every path that ends the attempt early, or every
                // later connect call would be refused.
                connecting = false;
                return;
            }
            // Clears a closed flag left by disconnect, so drops of the new socket lead to
            // reconnects again.
            closed = false;
            socket = new WebSocketWrapper(uri);
            socket.setListener(new Listener(this));
            // connecting stays true past this call until a Listener callback reports the outcome.
            socket.connect();
        } catch (Exception e) {
            e.printStackTrace();
            connecting = false;
        }
    }

    /**
     * Receives the socket's callbacks, which the WebSocket library delivers on its own threads; it
     * updates the outer flags directly and hands message text to the main-looper handler.
     */
    class Listener implements WebSocketWrapper.WebSocketListener {
        final RoomSocket roomSocket;

        Listener(RoomSocket roomSocket) {
            this.roomSocket = roomSocket;
        }

        private void deliverMessage(String str) {
            handleMessage2(str);
        }

        @Override
        public void onOpen(ServerHandshake serverHandshake) {
            // immediateRetry makes the next drop reconnect without delay, and cancelReconnect
            // drops any retry still queued because this attempt succeeded. The heartbeat and
            // timeout loops then start before RoomManager is asked to rejoin.
            isReconnecting = true;
            connected = true;
            connecting = false;
            immediateRetry = true;
            cancelReconnect();
            scheduleHeartbeat();
            scheduleTimeoutCheck();
            RoomManager.getInstance().rejoinIfPending();
        }

        @Override
        public void onMessage(String str) {
            // Posting keeps frames in arrival order and moves parsing and listener calls onto the
            // main thread.
            roomSocket.handler.post(() -> deliverMessage(str));
        }

        @Override
        public void onClose(int code, String s, boolean b) {
            // Both flags are cleared first so isConnected turns false and connect can start a new
            // attempt from scheduleReconnect.
            connected = false;
            connecting = false;
            XLog.d("Socket", "Room onMessage onClose " + code + " remote : " + b + " isCloseRoom: " + closed);
            if (!closed) {
                scheduleReconnect();
            }
        }

        @Override
        public void onError(Exception e) {
            // No reconnect is scheduled here; one comes from onClose, sendMessage or
            // ensureConnected.
            connected = false;
            connecting = false;
            if (e != null) {
                XLog.d("Socket", "Room onMessage onError" + e.getMessage());
            }
        }
    }

    /**
     * Copied once when this object is built, so a listener assigned to RoomManager later is not
     * seen; it may be null, hence the checks before each call.
     */
    private final RoomListenerAdapter roomListener = RoomManager.getInstance().listener;

    private void handleMessage2(String str) {
        try {
            // frames are separated by "#\n"
            for (String str2 : str.split("#\n")) {
                // Empty pieces are skipped, as in "a#\n#\nb", which splits to "a", "" and "b". An
                // exception in any frame ends the whole batch through the outer catch, so later
                // frames in the same text are lost.
                if (!TextUtils.isEmpty(str2)) {
                    this.messageReceivedAt = System.currentTimeMillis();
                    BaseImResult fs = JsonUtil.getGson().fromJson(str2, BaseImResult.class);
                    // A non-empty E is shown as a toast whether or not the frame reports success.
                    if (!TextUtils.isEmpty(fs.E)) {
                        ToastHelper.show(App.getAppContext(), fs.E);
                    }
                    if (fs.isSuccess()) {
                        // A selects the action and D carries its payload, which Gson parses into
                        // the bean type for that action; an unknown action makes no listener call.
                        if ("in".equals(fs.A)) {
                            RoomInBean bean = JsonUtil.getGson().fromJson(fs.D, RoomInBean.class);
                            if (bean != null && roomListener != null) {
                                roomListener.onRoomIn(bean);
                            }
                        } else if ("play".equals(fs.A)) {
                            RoomPlayBean bean = JsonUtil.getGson().fromJson(fs.D, RoomPlayBean.class);
                            if (bean != null && roomListener != null) {
                                roomListener.onPlayUpdated(bean);
                            }
                        } else if ("leaved".equals(fs.A)) {
                            if (roomListener != null) {
                                roomListener.onSpeakerToggled(false);
                            }
                        } else if ("sitdown".equals(fs.A)) {
                            RoomResult roomResult = JsonUtil.getGson().fromJson(fs.D, RoomResult.class);
                            if (roomResult != null && roomListener != null) {
                                roomListener.onSeatIndexChanged(roomResult.seat);
                            }
                        } else if ("guessInit".equals(fs.A)) {
                            // guessInit, guessStart and several later actions pass the parsed bean
                            // on without a null check, so the listener may receive null.
                            Super777Bean super777Bean = JsonUtil.getGson().fromJson(fs.D, Super777Bean.class);
                            if (roomListener != null) {
                                roomListener.onSuper777Update(super777Bean);
                            }
                        } else if ("guessStart".equals(fs.A)) {
                            GuessResult super777Bean = JsonUtil.getGson().fromJson(fs.D, GuessResult.class);
                            if (roomListener != null) {
                                roomListener.onGuessResult(super777Bean);
                            }
                        } else if ("voiceId".equals(fs.A)) {
                            // A TypeToken is used because D holds a JSON array, which Gson maps to
                            // List<RoomVoiceIdBean> only with the full generic type.
                            List<RoomVoiceIdBean> bean = JsonUtil.getGson().fromJson(fs.D, new TypeToken<List<RoomVoiceIdBean>>() {
                            }.getType());
                            if (bean != null && roomListener != null) {
                                roomListener.onVoiceIdsUpdated(bean);
                            }
                        } else if ("room".equals(fs.A)) {
                            RoomResult bean = JsonUtil.getGson().fromJson(fs.D, RoomResult.class);
                            if (bean != null && roomListener != null) {
                                roomListener.onRoomResult(bean);
                            }
                        } else if ("gift".equals(fs.A)) {
                            SendGiftBean bean = JsonUtil.getGson().fromJson(fs.D, SendGiftBean.class);
                            if (bean != null && roomListener != null) {
                                roomListener.onGiftSent(bean);
                            }
                        } else if ("chat".equals(fs.A)) {
                            RoomChatBean bean = JsonUtil.getGson().fromJson(fs.D, RoomChatBean.class);
                            if (bean != null && roomListener != null) {
                                roomListener.onChatMessage(bean);
                            }
                        } else if ("mem".equals(fs.A)) {
                            // mem, late, inviteMember and invmic all parse RoomResult and pass on
                            // one field each: list, late, txt and rand.
                            RoomResult bean = JsonUtil.getGson().fromJson(fs.D, RoomResult.class);
                            if (bean != null && roomListener != null) {
                                roomListener.onSeatsUpdated(bean.list);
                            }
                        } else if ("late".equals(fs.A)) {
                            RoomResult bean = JsonUtil.getGson().fromJson(fs.D, RoomResult.class);
                            if (bean != null && roomListener != null) {
                                roomListener.onUserListUpdated(bean.late);
                            }
                        } else if ("roleInfo".equals(fs.A)) {
                            RoleInfoResult bean = JsonUtil.getGson().fromJson(fs.D, RoleInfoResult.class);
                            if (bean != null && roomListener != null) {
                                roomListener.onRoleInfo(bean.roleInfo);
                            }
                        } else if ("joinInfo".equals(fs.A)) {
                            ApplyJoinRoomResult bean = JsonUtil.getGson().fromJson(fs.D, ApplyJoinRoomResult.class);
                            if (bean != null && roomListener != null) {
                                roomListener.onJoinApplyResult(bean);
                            }
                        } else if ("inviteMember".equals(fs.A)) {
                            RoomResult bean = JsonUtil.getGson().fromJson(fs.D, RoomResult.class);
                            if (bean != null && roomListener != null) {
                                roomListener.onNoticeReceived(bean.txt);
                            }
                        } else if ("invmic".equals(fs.A)) {
                            RoomResult bean = JsonUtil.getGson().fromJson(fs.D, RoomResult.class);
                            if (bean != null && roomListener != null) {
                                roomListener.onOnlineCount(bean.rand);
                            }
                        } else if ("relation".equals(fs.A)) {
                            RoomRelationBean bean = JsonUtil.getGson().fromJson(fs.D, RoomRelationBean.class);
                            if (bean != null && roomListener != null) {
                                roomListener.onRelationUpdated(bean);
                            }
                        } else if ("manager".equals(fs.A)) {
                            ListItemBean bean = JsonUtil.getGson().fromJson(fs.D, ListItemBean.class);
                            if (bean != null && roomListener != null) {
                                roomListener.onListItemClick(bean);
                            }
                        } else if ("actEntrance".equals(fs.A)) {
                            RoomRelationBean bean = JsonUtil.getGson().fromJson(fs.D, RoomRelationBean.class);
                            if (bean != null && roomListener != null) {
                                roomListener.onBannersUpdated(bean.list);
                            }
                        } else if ("luckgiftTips".equals(fs.A)) {
                            LuckyRewardBean luckyRewardBean = JsonUtil.getGson().fromJson(fs.D, LuckyRewardBean.class);
                            if (luckyRewardBean != null && roomListener != null) {
                                roomListener.onLuckyReward(luckyRewardBean);
                            }
                        } else if ("face".equals(fs.A)) {
                            FaceBean faceBean = JsonUtil.getGson().fromJson(fs.D, FaceBean.class);
                            if (faceBean != null && roomListener != null) {
                                roomListener.onFaceReceived(faceBean);
                            }
                        } else if ("luckyInit".equals(fs.A) || "luckyList".equals(fs.A)) {
                            Super777Bean as = JsonUtil.getGson().fromJson(fs.D, Super777Bean.class);
                            if (roomListener != null) {
                                roomListener.onSuper777Result(as);
                            }
                        } else if ("luckyWin".equals(fs.A)) {
                            Super777Bean as = JsonUtil.getGson().fromJson(fs.D, Super777Bean.class);
                            if (roomListener != null) {
                                roomListener.onSuper777Spin(as);
                            }
                        } else if ("luckyAlter".equals(fs.A)) {
                            if (roomListener != null) {
                                roomListener.onRoomReset();
                            }
                        } else if ("luckyLottery".equals(fs.A)) {
                            LuckyRewardBean as = JsonUtil.getGson().fromJson(fs.D, LuckyRewardBean.class);
                            if (roomListener != null) {
                                roomListener.onLuckyRewardNotice(as);
                            }
                        } else if ("roomPk".equals(fs.A)) {
                            RoomPkBean as = JsonUtil.getGson().fromJson(fs.D, RoomPkBean.class);
                            if (roomListener != null) {
                                roomListener.onRoomPk(as);
                            }
                        } else if ("pkCartoon".equals(fs.A) || "pkAnimate".equals(fs.A)) {
                            RoomPkAnimBean as = JsonUtil.getGson().fromJson(fs.D, RoomPkAnimBean.class);
                            if (roomListener != null) {
                                roomListener.onPkAnimation(as);
                            }
                        } else if ("pkAlter".equals(fs.A)) {
                            if (roomListener != null) roomListener.onRefresh();
                        } else if ("crystalOpen".equals(fs.A)) {
                            CrystalOpenBean bean = JsonUtil.getGson().fromJson(fs.D, CrystalOpenBean.class);
                            if (roomListener != null) roomListener.onCrystalOpened(bean);
                        } else if ("crystalReward".equals(fs.A)) {
                            BoxRewardResult bean = JsonUtil.getGson().fromJson(fs.D, BoxRewardResult.class);
                            // A null bean is skipped.
                            if (bean != null && roomListener != null) roomListener.onRewardList(bean.reward);
                        } else if ("pkInit".equals(fs.A)) {
                            PkInitBean bean = JsonUtil.getGson().fromJson(fs.D, PkInitBean.class);
                            if (roomListener != null) roomListener.onPkInit(bean);
                        } else if ("pkPanel".equals(fs.A)) {
                            PkPanelBean bean = JsonUtil.getGson().fromJson(fs.D, PkPanelBean.class);
                            if (roomListener != null) roomListener.onPkPanel(bean);
                        } else if ("pkSquare".equals(fs.A)) {
                            PkSquareBean bean = JsonUtil.getGson().fromJson(fs.D, PkSquareBean.class);
                            if (roomListener != null) roomListener.onPkSquare(bean);
                        } else if ("squareAlter".equals(fs.A)) {
                            if (roomListener != null) roomListener.onRoomClosed();
                        } else if ("panelAlter".equals(fs.A)) {
                            PkPanelBean bean = JsonUtil.getGson().fromJson(fs.D, PkPanelBean.class);
                            // A null bean is skipped.
                            if (bean != null && roomListener != null) roomListener.onToast(bean.pkid);
                        } else if ("guessingInit".equals(fs.A)) {
                            GuessingInitBean bean = JsonUtil.getGson().fromJson(fs.D, GuessingInitBean.class);
                            if (roomListener != null) roomListener.onGuessingInit(bean);
                        } else if ("guessingSquare".equals(fs.A)) {
                            GuessingSquareBean bean = JsonUtil.getGson().fromJson(fs.D, GuessingSquareBean.class);
                            if (roomListener != null) roomListener.onGuessingSquare(bean);
                        } else if ("guessingAlter".equals(fs.A)) {
                            if (roomListener != null) roomListener.onRoomBackground();
                        } else if ("guessingAccept".equals(fs.A)) {
                            GuessingAcceptBean bean = JsonUtil.getGson().fromJson(fs.D, GuessingAcceptBean.class);
                            if (roomListener != null) roomListener.onGuessingAccepted(bean);
                        } else if ("guessingCartoon".equals(fs.A)) {
                            GuessingCartoonBean bean = JsonUtil.getGson().fromJson(fs.D, GuessingCartoonBean.class);
                            if (roomListener != null) roomListener.onGuessingCartoon(bean);
                        } else if ("receive".equals(fs.A)) {
                            FetchRedPackageResult bean = JsonUtil.getGson().fromJson(fs.D, FetchRedPackageResult.class);
                            if (roomListener != null) roomListener.onRedPackageFetched(bean);
                        } else if ("roomType".equals(fs.A)) {
                            RoomTypeResult bean = JsonUtil.getGson().fromJson(fs.D, RoomTypeResult.class);
                            if (roomListener != null) roomListener.onRoomTypeLoaded(bean);
                        } else if ("clear".equals(fs.A)) {
                            if (roomListener != null) roomListener.onKickedOut();
                        }

                        // continue leaves only this frame. For email logins the broadcast handling
                        // below is skipped and the next frame in the batch is handled. The same
                        // holds for the banner check below.
                        if (UserSession.getInstance().isEmailLogin()) continue;

                        // Only broadcast frames reach the listener from this point, and D is
                        // parsed only while the gift banner setting is on.
                        if ("broadcast".equals(fs.A)) {
                            if (!AppConfigStore.getInstance().isGiftBannerEnabled()) continue;
                            RoomBroadcast broadcast = JsonUtil.getGson().fromJson(fs.D, RoomBroadcast.class);
                            if (roomListener != null) roomListener.onBroadcast(broadcast);
                        }
                    } else {
                        // C 4 closes the socket without setting closed, so if the close reaches
                        // onClose it is handled as a drop and a reconnect is scheduled.
                        if (fs.C == 4) {
                            if (socket != null) socket.close();
                        } else if (fs.C == 100012) {
                            if (roomListener != null) {
                                roomListener.onRoomIn(new RoomInBean());
                            }
                        } else {
                            // Any other failure code is handed to DefaultContent.showResult with
                            // the whole result.
                            DefaultContent.showResult(App.getAppContext(), fs);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendMessage(String str) {
        try {
            // A message sent while disconnected is not queued; it is dropped and a reconnect is
            // scheduled instead.
            if (isConnected()) {
                if (socket != null) socket.send(str);
            } else {
                scheduleReconnect();
            }
        } catch (Exception e) {
            // After a send failure, setting immediateRetry and removing any queued retry lets
            // scheduleReconnect post a new one with no delay, instead of leaving a 2000 ms one in
            // place.
            immediateRetry = true;
            cancelReconnect();
            scheduleReconnect();
            e.printStackTrace();
        }
    }

    /**
     * Takes effect at the next connection and the next heartbeat, since both read roomId when they
     * build their data.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Replaces the cached server for the next connection and returns this for chaining, as in
     * setServer(s).connect(0).
     */
    public RoomSocket setServer(ServerBean serverBean) {
        server = serverBean;
        return this;
    }

    /**
     * Only schedules; the attempt runs when the handler delivers message 1, at once or after 2000
     * ms.
     */
    public void ensureConnected() {
        if (!isConnected()) {
            scheduleReconnect();
        }
    }

    public void disconnect() {
        // closed keeps onClose from reconnecting and isReconnecting sends reconn back to 0 for the
        // next connect; the heartbeat loop is stopped and the socket dropped.
        closed = true;
        isReconnecting = false;
        connected = false;
        handler.removeMessages(2);
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    public void connect(int reconnCount) {
        // The guard refuses a second attempt while one is in progress or open; connecting is set
        // before the socket work is handed to ThreadUtils, so the guard holds at once.
        if (!connecting && !isConnected()) {
            connecting = true;
            ThreadUtils.runOnThread(() -> connectSocket(reconnCount));
        } else {
            XLog.d("Socket", "拦截 room socket 。。。。。。。。。。。。。。。。。。。", new Object[0]);
        }
    }

    public String getServerPort() {
        // Both getters return an empty string before a server is known.
        return server != null ? server.port : "";
    }

    public String getServerUrl() {
        return server != null ? server.url : "";
    }

    public boolean isConnected() {
        // All three must hold: a socket exists, its transport is open, and onOpen has run with no
        // close or error since.
        return socket != null && socket.isOpen() && connected;
    }
}
