/*
 * The signed-in user is answered from the session without a lookup. Any other account must parse
 * as a decimal user id and is then read from the cache; on a miss the cache is asked to fetch that
 * id and the caller gets null for now. Both notifier callbacks are built on getUserInfo: one
 * reuses its name, and the other supplies no avatar.
 */
package com.netease.nim.uikit.custom;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.chat.common.bean.ListItemBean;
import com.chat.common.bean.UserInfoBean;
import com.chat.common.helper.UserInfoCache;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import app.session.UserSession;

/**
 * Names and avatars of IM accounts (the account is the user id): the signed-in user from the
 * session, others from the app's user cache, which fetches an unknown user for a later call.
 */
public class DefaultUserInfoProvider implements UserInfoProvider {

    @Override
    public UserInfo getUserInfo(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        UserSession session = UserSession.getInstance();
        // When nobody is logged in, even the user's own account goes through the cache path below.
        if (session.loggedIn) {
            UserInfoBean me = session.getUserInfo();
            // The user id is compared as its decimal string, so "42" matches userid 42, but "042"
            // does not and falls through to the cache, where it parses as 42.
            if (me != null && account.equals(String.valueOf(me.userid))) {
                return new SimpleUserInfo(account, me.nickname, me.avatar);
            }
        }
        long userId;
        try {
            userId = Long.parseLong(account);
        } catch (NumberFormatException e) {
            // A non-numeric account such as "abc" has no cache entry and gets null.
            return null;
        }
        ListItemBean item = UserInfoCache.getInstance().getItem(userId);
        if (item == null || item.userInfo == null) {
            // The fetch is requested again on every call that misses, and this call does not wait
            // for it.
            UserInfoCache.getInstance().fetchUserInfos(new Long[]{userId});
            return null;
        }
        return new SimpleUserInfo(account, item.userInfo.nickname, item.userInfo.avatar);
    }

    @Override
    public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
        UserInfo info = getUserInfo(account);
        return info == null ? null : info.getName();
    }

    @Override
    public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String sessionId) {
        // No per-session avatar is supplied for notifications.
        return null;
    }

    /**
     * Immutable holder for the three values returned through the UserInfo interface.
     */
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
