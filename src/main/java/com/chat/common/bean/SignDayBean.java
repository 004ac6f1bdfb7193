/*
 * One sign-in day with its rewards; stage 7 counts as the last day and only status 1 counts as
 * signed.
 */
package com.chat.common.bean;

import java.util.List;

public class SignDayBean {
    public int stage;
    public int status;//签到状态 0-未签到 1-已签到
    public List<RewardItemBean> reward;//签到奖励
    public boolean isSign(){
        return status == 1;
    }
    public boolean isLastDay(){
        return stage == 7;
    }
}
