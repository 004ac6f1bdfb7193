/*
 * Handles events from the main chat WebSocket for MainSocketManager by writing its fields
 * directly. Opening marks it connected and restarts the heartbeat and timeout timers. Incoming
 * text is posted to the manager's handler, split into JSON frames and dispatched by action, with
 * an acknowledgement sent for each frame that asks for one. Close and error clear the state and
 * call scheduleReconnect, which releases the connection when the user is logged out.
 */
package app.chat.net;

import android.text.TextUtils;

import cn.droidlover.xdroidmvp.util.ActivityManager;

import com.blankj.rxbus.RxBus;
import com.chat.common.bean.RewardResult;
import com.chat.common.bean.SweetResult;
import com.chat.common.bean.im.BaseImBean;
import com.chat.common.bean.im.BaseImResult;
import com.chat.common.bean.im.SimpleImBean;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.rooka.App;
import com.chat.rooka.dialog.RewardHintDialog;

import app.bridge.WebSocketWrapper;
import json.JsonUtil;
import app.util.ToastHelper;

import org.java_websocket.handshake.ServerHandshake;

class MainSocketListener implements WebSocketWrapper.WebSocketListener {

    final MainSocketManager manager;

    MainSocketListener(MainSocketManager manager) {
        this.manager = manager;
    }

    @Override
    public void onOpen(ServerHandshake serverHandshake) {
        manager.lastHeartbeatTime = System.currentTimeMillis();
        manager.connecting = false;
        manager.connected = true;
        // Drops any pending reconnect and old timers before rescheduling them.
        manager.handler.removeCallbacksAndMessages(null);
        manager.scheduleHeartbeat();
        manager.scheduleTimeoutCheck();
    }

    private void handleServerMessages(String messageString) {
        try {
            // Frames are separated by # and a newline; empty pieces and those of two characters or
            // fewer are ignored.
            String[] split = messageString.split("#\n");
            for (String message : split) {
                if (TextUtils.isEmpty(message) || message.length() <= 2) {
                    continue;
                }
                // Each frame has its own try, so one bad frame does not skip the rest.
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
                    // The ack, echoing result.T.cid, goes out before the action is handled.
                    if (result.needAck()) {
                        manager.sendMessage(new BaseImBean<>("ack", new SimpleImBean(result.T.cid)).toString());
                    }
                    if ("login".equals(result.A)) {
                        // After login the client announces itself with in and then reports the
                        // daily status code.
                        manager.sendMessage(new BaseImBean<>("in", new Object()).toString());
                        manager.sendDailyStatus(ChatServiceProxy.getStatusCode());
                    } else if ("gemMonthlyReward".equals(result.A)) {
                        RewardResult rewardResult = manager.gson.fromJson(result.D, RewardResult.class);
                        // The dialog is shown on whatever activity is current when the frame is
                        // handled.
                        new RewardHintDialog(ActivityManager.getInstance().currentActivity()).showSingleReward(rewardResult);
                    } else if ("luckyValue".equals(result.A)) {
                        SweetResult sweetValue = manager.gson.fromJson(result.D, SweetResult.class);
                        // Both luckyValue and burstGift post a SweetResult on RxBus; only
                        // luckyValue sets isLuckyValue.
                        sweetValue.isLuckyValue = true;
                        RxBus.getDefault().post(sweetValue);
                    } else if ("burstGift".equals(result.A)) {
                        SweetResult sweetValueRain = manager.gson.fromJson(result.D, SweetResult.class);
                        RxBus.getDefault().post(sweetValueRain);
                    }
                } else {
                    // Error code 4 closes the socket; other failures are shown through
                    // DefaultContent.
                    if (result.C == 4) {
                        if (manager.socket != null) {
                            manager.socket.close();
                        }
                    } else {
                        DefaultContent.showResult(App.getAppContext(), result);
                    }
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessage(String message) {
        // Processing runs on the manager's handler thread, not on the socket's callback thread.
        manager.handler.post(() -> handleServerMessages(message));
    }

    @Override
    public void onClose(int i, String s, boolean b) {
        manager.connected = false;
        manager.connecting = false;
        // There is no released check here; scheduleReconnect decides by login state.
        manager.scheduleReconnect();
    }

    @Override
    public void onError(Exception e) {
        manager.connecting = false;
        manager.connected = false;
        manager.scheduleReconnect();
    }


}
