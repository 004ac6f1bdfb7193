/*
 * Turns a numeric update type into yes/no checks, one per code; any type outside 2 to 6, such as
 * 0, matches none.
 */
package com.chat.common.bean;

/*
* 2	好友列表
* 3	好友申请
* 4	战队申请
* 5	新手引导
* 6	Emo
* */
public class UpdateDataBean {
    public int type;

    public boolean isFriendList() {
        return type == 2;
    }

    public boolean isFriendApplyList() {
        return type == 3;
    }

    public boolean isClubApplyList() {
        return type == 4;
    }

    public boolean isNewerGuide() {
        return type == 5;
    }
    public boolean isEmo() {
        return type == 6;
    }
}
