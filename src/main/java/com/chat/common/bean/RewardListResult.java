/*
 * Reward list with a tle string and a type; isRechargeBag is true only for type 1.
 */
package com.chat.common.bean;

import java.util.List;

public class RewardListResult {
    public List<RewardItemBean> list;
    public String tle;
    public int type;

    public boolean isRechargeBag() {
        return type == 1;
    }
}
