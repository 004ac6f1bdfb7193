/*
 * Task entry whose kind is the task string; each is-method compares it to one fixed code with
 * TextUtils.equals, so a null or unknown code makes all of them false.
 */
package com.chat.common.bean;

import android.text.TextUtils;

import java.util.List;

/*
* 新手任务
* */
public class TaskBean {
    public String task;
    public List<RewardItemBean> reward;
    public String name;
    public String desc;//奖励描述
    public String act;//活动
    public String complete;//完成
    public String today;
    public String title;//奖励标题
    public String icon;
    public int status;
    public List<TextColor> caption;
    public Link link;
    public GuideRechargeBean bonus;
    // -ENTER_THE_ROOM 进入房间
    //-ON_MIC 上麦
    //-SEND_GIFTS 送礼物
    //-SAY_HI 打招呼
    //-INITIAL_CHARGE 首充礼包
    //-ADD_FRIENDS 加好友
    public boolean isEnterRoom() {
        return TextUtils.equals("ENTER_THE_ROOM",task);
    }
    public boolean isOnMic() {
        return TextUtils.equals("ON_MIC",task);
    }
    public boolean isSendGift() {
        return TextUtils.equals("SEND_GIFTS",task);
    }
    public boolean isSayHi() {
        return TextUtils.equals("SAY_HI",task);
    }
    public boolean isFirstRecharge() {
        return TextUtils.equals("INITIAL_CHARGE",task);
    }
    public boolean isAddFriend() {
        return TextUtils.equals("ADD_FRIENDS",task);
    }

    /**
     * Styled caption segment; its arrays and strings are plain data with no logic here.
     */
    public static class TextColor{
        public String[] num;
        public String clo;
        public String[] clr;
        public String str;
    }
}
