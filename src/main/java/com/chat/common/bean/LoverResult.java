package com.chat.common.bean;

import java.util.List;

/** One user's lover page: the pair (loverUserInfo null when single), the pair's level and privileges, and the intimacy ranking. */
public class LoverResult {
    public UserInfoBean userInfo;
    public UserInfoBean loverUserInfo;
    public String tips;
    public String levelImg;
    public List<RewardItemBean> privileges;
    public List<IntimacyBean> intimacy;

    public boolean hasLover() {
        return loverUserInfo != null;
    }
}
