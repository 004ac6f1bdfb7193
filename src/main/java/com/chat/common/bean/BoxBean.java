/*
 * Models a treasure box whose status and two countdowns drive its state: status above 0 means
 * unlocked, after which otime counts down to opening and then canOpen turns true.
 */
package com.chat.common.bean;

import android.content.Context;
import android.text.TextUtils;

import com.chat.common.R;

import java.util.List;

import app.util.AppUtils;

//宝箱
public class BoxBean {
    public String box;
    public String open;
    public String boxid;
    public String boxs;
    public int level;
    //解锁倒计时
    public long time;
    //打开倒计时 单位秒
    public long otime;
    public UserInfoBean userInfo;
    //奖励
    public List<RewardItemBean> reward;
    //状态
    public int status;
    //本地数据
    public boolean isOpen;

    //是否能打开
    public boolean canOpen() {
        // Requires both an unlock (status > 0) and a finished open countdown (otime exactly 0).
        return status>0&&otime==0;
    }

    public boolean hasReward() {
        return reward!=null&&reward.size()>0;
    }

    //获取显示的图标
    public String getBoxImg() {
        // Picks the open image once the local isOpen flag is set, else the closed box image.
        if (isOpen) return open;
        return box;
    }

    public String getBoxTime(Context context) {
        // Locked boxes show the unlock countdown time; unlocked ones show otime while it is above
        // 0, then a string resource once it reaches 0 or below.
        if(isUnlock()){//解锁了 开始开启
            //如果开启了显示开启时间
            if(otime>0){
                return AppUtils.formatDurationHms(otime);
            }else {
              return   context.getString(R.string.ROOKA_APP_KEY_541);
            }
        }
        return AppUtils.formatDurationHms(time);
    }

    public boolean isEmptyBox() {
        return TextUtils.isEmpty(boxid);
    }

    //已解锁
    public boolean isUnlock() {
        return status>0;
    }
}
