/*
 * Result holder with reward-status helpers: only isReward 1 allows fetching, and getString shows
 * one resource string for 2 and the other for every other value, including 0 and 1.
 */
package com.chat.common.bean;

import android.content.Context;

import com.chat.common.R;

import java.util.List;

public class Super777MilePostResult {
    public List<Super777RewardBean> list;
    public int isReward;//1-可领取 2-已领取
    public String loseNum;
    public String winNum;
    public String todayWin;
    public String date;
    public UserInfoBean userInfo;
    public String getString(Context context){
        return isReward == 2 ? context.getResources().getString(R.string.ROOKA_APP_KEY_398) : context.getResources().getString(R.string.ROOKA_APP_KEY_372);
    }
    public boolean canFetch() {
        return isReward == 1;
    }
}
