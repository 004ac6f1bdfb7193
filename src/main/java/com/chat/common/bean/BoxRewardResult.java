/*
 * Wraps a list of RewardItemBean entries, null until it is assigned.
 */
package com.chat.common.bean;

import java.util.List;

public class BoxRewardResult {
    public List<RewardItemBean> reward;
}
