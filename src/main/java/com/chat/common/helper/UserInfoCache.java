/*
 * Keeps an in-memory map from user id to list item, filled by fetchUserInfos from a batch network
 * request and directly by putItem. getItem reads the map, and it returns null for ids whose fetch
 * has not completed or failed. A single lazily created instance holds the map.
 */
package com.chat.common.helper;

import android.text.TextUtils;
import android.util.LongSparseArray;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.ListItemBean;
import com.chat.common.bean.UserInfoListResult;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import java.util.List;

import app.api.ApiClient;
import io.reactivex.Flowable;
import io.reactivex.subjects.BehaviorSubject;

public class UserInfoCache {
    private static UserInfoCache instance;

    private final LongSparseArray<ListItemBean> userInfoCache = new LongSparseArray<>();

    private UserInfoCache() {}

    public static UserInfoCache getInstance() {
        if (instance == null) {
            instance = new UserInfoCache();
        }
        return instance;
    }

    public ListItemBean getItem(long userId) {
        return userInfoCache.get(userId);
    }

    /**
     * Collects up to 20 positive ids not yet cached and joins them with commas; for example, ids
     * 5, 0, 7 (cached) and 9 produce "5,9". The loop stops at the twentieth id, so later misses
     * need another call. Nothing is sent when no id qualifies.
     */
    public void fetchUserInfos(Long[] userIds) {
        if (userIds == null || userIds.length <= 0) return;
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (int i = 0; i < userIds.length; i++) {
            Long uid = userIds[i];
            if (uid <= 0) continue;
            ListItemBean item = userInfoCache.get(uid);
            if (item == null) {
                if (count > 0) builder.append(",");
                count++;
                builder.append(uid);
                if (count >= 20) break;
            }
        }
        String uids = builder.toString();
        if (count <= 0 || TextUtils.isEmpty(uids)) return;

        Flowable<BaseModel<UserInfoListResult>> obs =
                ApiClient.getApi().getUserInfoList(uids)
                        .compose(XApi.getApiTransformer())
                        .compose(XApi.getScheduler())
                        .compose(RxLifecycleAndroid.bindActivity(BehaviorSubject.create()));
        ApiSubscriber<BaseModel<UserInfoListResult>> subscriber = new ApiSubscriber<BaseModel<UserInfoListResult>>() {
            // Failures are ignored, leaving the cache unchanged, so those ids are requested again
            // on the next call.
            @Override
            protected void onFail(NetError error) {

            }

            @Override
            public void onNext(BaseModel<UserInfoListResult> model) {
                // Entries are stored under userInfo.userid from the response, not under the
                // requested ids; items without userInfo are skipped.
                if (model != null && model.data != null) {
                    List<ListItemBean> list = model.data.list;
                    for (ListItemBean e : list) {
                        if (e.userInfo != null) {
                            userInfoCache.put(e.userInfo.userid, e);
                        }
                    }
                }
            }
        };
        obs.subscribe(subscriber);
    }

    /**
     * Overwrites any cached item for the id, including one stored by a fetch.
     */
    public void putItem(long userId, ListItemBean item) {
        userInfoCache.put(userId, item);
    }
}
