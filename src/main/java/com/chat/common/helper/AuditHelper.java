package com.chat.common.helper;

import com.chat.common.bean.event.TaskFinishResult;

import java.util.LinkedHashMap;
import java.util.Map;

import app.api.ApiClient;
import callback.Callback;
import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.XApi;

/**
 * The counts of friend and club applications waiting for the user's answer; listeners (keyed,
 * so a screen can remove its own) hear the total whenever it changes.
 */
public class AuditHelper {
    private static final AuditHelper instance = new AuditHelper();
    private final Map<String, Callback<Integer>> listeners = new LinkedHashMap<>();
    private int friendCount;
    private int clubCount;

    public static AuditHelper getInstance() {
        return instance;
    }

    /** The server's counts, as numbers or numeric text; anything else counts 0. */
    public void setAudit(Object friendAudit, Object clubAudit) {
        friendCount = toCount(friendAudit);
        clubCount = toCount(clubAudit);
        notifyListeners();
    }

    private static int toCount(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? 0 : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getCount() {
        return friendCount + clubCount;
    }

    public void addCountListener(String key, Callback<Integer> listener) {
        listeners.put(key, listener);
    }

    public void removeCountListener(String key) {
        listeners.remove(key);
    }

    public void clear() {
        friendCount = 0;
        clubCount = 0;
        notifyListeners();
    }

    /** A new friend application arrived: reload the counts from the server. */
    public void refreshFriendApply() {
        reload();
    }

    /** A new club application arrived: reload the counts from the server. */
    public void refreshClubApply() {
        reload();
    }

    private void reload() {
        ApiClient.getService().getTaskFinish()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<TaskFinishResult>>() {
                    @Override
                    public void onNext(BaseModel<TaskFinishResult> model) {
                        if (model.data != null) {
                            setAudit(model.data.friendAudit, model.data.clubAudit);
                        }
                    }
                });
    }

    private void notifyListeners() {
        int count = getCount();
        for (Callback<Integer> listener : listeners.values().toArray(new Callback[0])) {
            listener.onCallBack(count);
        }
    }
}
