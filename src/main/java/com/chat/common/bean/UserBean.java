/*
 * An application entry for either a friend or a club: a non-empty id marks it as a club
 * application, and that id then replaces applyId. For example id empty and applyId 77 gives 77
 * with TYPE_FRIEND.
 */
package com.chat.common.bean;

import android.text.TextUtils;

/*
* 好友战队申请
* */
public class UserBean {
    public static final int TYPE_FRIEND = 1;
    public static final int TYPE_CLUB = 2;
    public String id; //clubId
    public String num;
    public String level;
    public String value;
    public UserInfoBean userInfo;
    public String txt;
    public int fight;//0已经挑战
    public String applyId;//好友申请Id
    public String trophy;
    public String reward;

    public String getApplyId() {
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        return applyId;
    }

    public boolean isChallenged() {
        return fight == 0;
    }

    public int getApplyType() {
        if (!TextUtils.isEmpty(id)) {
            return TYPE_CLUB;
        }
        return TYPE_FRIEND;
    }
}
