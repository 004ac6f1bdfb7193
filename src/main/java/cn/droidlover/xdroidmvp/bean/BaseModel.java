/*
 * Generic response envelope with a code, a message and a data payload. A code of zero means
 * success, and every other code is reported as an error through the IModel methods.
 */
package cn.droidlover.xdroidmvp.bean;

import cn.droidlover.xdroidmvp.net.IModel;

public class BaseModel<T> implements IModel {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_LIVE_ROOM_COST = 18003;//需要花费金币
    public static final int CODE_COMMON_DIALOG = 103;//通用对话框
    //房间已锁定且需输入密码
    public static final int CODE_ENTER_ROOM_WITH_PASSWORD = 100012;
    //当前页面需要finish信息类提示
    public static final int CODE_INFO_DISMISS = 4;
    //Token失效
    public static final int CODE_LOGIN_INVALID = 6;
    //无需处理，页面finish
    public static final int CODE_PAGE_FINISH = 10;
    //账户被封禁
    public static final int CODE_USER_LOCK = 2042;

    public static final int CODE_LIVE_ROOM_CLOSE = 18004;
    public static final int CODE_COMMON_LINK = 105;//进行再次跳转
    public int    code;
    public String msg;
    public T      data;

    @Override
    public boolean isError() {
        return code != CODE_SUCCESS;
    }

    @Override
    public int getErrorCode() {
        return code;
    }

    @Override
    public String getErrorMsg() {
        return msg;
    }

    /**
     * True only for the page-finish code 10 and the account-locked code 2042.
     */
    public boolean needFinish() {
        return code == CODE_PAGE_FINISH || code == CODE_USER_LOCK;
    }

    /**
     * Only code 6 counts as an invalid login token.
     */
    public boolean isInvalidToken(){
        return code == CODE_LOGIN_INVALID;
    }
}
