/*
 * Reacts to game WebSocket events for a GameSocketManager by writing its package-private fields
 * directly. Opening marks the manager connected, turns on reconnect-with-flag, clears pending
 * handler work and starts the heartbeat and timeout timers. Messages go to the manager's
 * main-looper handler, where they are split into frames and dispatched. Close and error clear the
 * state and ask for a reconnect unless the manager was released.
 */
package app.chat.net;

import android.text.TextUtils;

import com.chat.common.bean.im.BaseImResult;
import com.chat.rooka.App;

import app.bridge.GameRoomManager;
import app.bridge.WebSocketWrapper;
import json.JsonUtil;
import app.util.ToastHelper;

import org.java_websocket.handshake.ServerHandshake;

class GameSocketListener implements WebSocketWrapper.WebSocketListener {

    final GameSocketManager manager;

    GameSocketListener(GameSocketManager manager) {
        this.manager = manager;
    }

    @Override
    public void onOpen(ServerHandshake serverHandshake) {
        manager.lastHeartbeatTime = System.currentTimeMillis();
        manager.connecting = false;
        manager.connected = true;
        manager.reconnectFlag = true;
        // Clears any pending reconnect message and old timers before the two schedule calls
        // restart them.
        manager.handler.removeCallbacksAndMessages(null);
        manager.scheduleHeartbeat();
        manager.scheduleTimeoutCheck();
    }


    private void handleServerMessages(String messageString) {
        try {
            // One payload may carry several JSON frames separated by # and a newline; pieces of
            // two characters or fewer are skipped.
            String[] split = messageString.split("#\n");
            for (String message : split) {
                if (TextUtils.isEmpty(message) || message.length() <= 2) {
                    continue;
                }
                // Each frame has its own try, so one malformed frame does not drop the rest of the
                // batch.
                try {
                BaseImResult result = JsonUtil.getGson().fromJson(message, BaseImResult.class);
                if (result == null) {
                    continue;
                }
                if (!TextUtils.isEmpty(result.E)) {
                    ToastHelper.show(App.getAppContext(), result.E);
                }
                if (result.isHeartPop()) {
                    manager.lastHeartbeatTime = System.currentTimeMillis();
                }
                if (result.isSuccess()) {
                    // A login reply triggers the init message naming the game. A leave reply
                    // releases the manager, which also stops reconnects. Any other successful
                    // result goes to GameRoomManager under the current gameId.
                    if ("login".equals(result.A)) {
                        manager.sendInitMessage();
                    } else if ("leave".equals(result.A)) {
                        manager.release();
                    } else {
                        GameRoomManager.getInstance().onImMessage(manager.gameId, result);

                    }
                } else {
                    // Error code 4 closes the socket instead of showing the result.
                    if (result.C == 4) {
                        if (manager.socket != null) {
                            manager.socket.close();
                        }
                    } else {
                        DefaultContent.showResult(App.getAppContext(), result);
                    }
                }
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }


    @Override
    public void onMessage(String s) {
        // Parsing runs on the main looper, so toasts and manager state changes happen on the main
        // thread.
        manager.handler.post(() -> handleServerMessages(s));
    }

    @Override
    public void onClose(int i, String s, boolean b) {
        manager.connected = false;
        manager.connecting = false;
        if (!manager.released) {
            manager.scheduleReconnect();
        }
    }

    @Override
    public void onError(Exception e) {
        manager.connecting = false;
        manager.connected = false;
        if (!manager.released) {
            manager.scheduleReconnect();
        }
    }


}
