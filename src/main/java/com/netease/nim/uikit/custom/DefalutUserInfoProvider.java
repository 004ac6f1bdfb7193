package com.netease.nim.uikit.custom;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.chat.common.bean.UserInfoBean;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.session.UserSession;

/**
 * Names and avatars of IM accounts: the signed-in user from the session, others as the app learns them.
 */
public class DefalutUserInfoProvider implements UserInfoProvider {
    private static final Map<String, UserInfo> CACHE = new ConcurrentHashMap<>();

    public static void putUser(String account, String name, String avatar) {
        if (!TextUtils.isEmpty(account)) {
            CACHE.put(account, new SimpleUserInfo(account, name, avatar));
        }
    }

    @Override
    public UserInfo getUserInfo(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        UserSession session = UserSession.getInstance();
        if (session.loggedIn) {
            UserInfoBean me = session.getUserInfo();
            if (me != null && account.equals(String.valueOf(me.userid))) {
                return new SimpleUserInfo(account, me.nickname, me.avatar);
            }
        }
        return CACHE.get(account);
    }

    @Override
    public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
        UserInfo info = getUserInfo(account);
        return info == null ? null : info.getName();
    }

    @Override
    public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String sessionId) {
        return null;
    }

    private static final class SimpleUserInfo implements UserInfo {
        private final String account;
        private final String name;
        private final String avatar;

        SimpleUserInfo(String account, String name, String avatar) {
            this.account = account;
            this.name = name;
            this.avatar = avatar;
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAvatar() {
            return avatar;
        }
    }
}
