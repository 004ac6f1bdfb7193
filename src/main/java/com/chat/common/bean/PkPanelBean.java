/*
 * Holds the state of a PK battle between two sides, each described by a nested PkUserBean, plus
 * reward, gift and result data. Status 2 means in progress; win 1 means our side won and win 0
 * means it lost.
 */
package com.chat.common.bean;

/**
 * PK对战
 */
public class PkPanelBean {

    public String pkid;
    public PkUserBean fromUser;
    public PkUserBean toUser;
    public int status;// 1pk提出 2pk中 3pk结束
    public int otime;
    public String reward;
    public String gifts;// 礼物集合
    public String avatar; //我方打PK,对方房间头像

    public int win;//胜负 1我方胜 0负
    public int value;

    public boolean isPkGoing(){
        return status == 2;
    }

    public boolean isWin(){
        return win == 1;
    }

    public boolean isLose(){
        // A win value other than 0 or 1 makes both isWin and isLose false.
        return win == 0;
    }

    public static class PkUserBean {
        public long userid;
        public UserInfoBean userInfo;
        public String roomid;
        public int value;
    }

}
