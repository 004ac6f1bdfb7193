/*
 * Adds setup fields to GameListBean's round state, such as iconDir, rule, top, prices, maximum and
 * index, with no logic.
 */
package com.chat.common.bean;

import java.util.List;

public class GameInitBean extends GameListBean{
    public String iconDir;
    public RuleBean rule;
    public List<RankListBean> top;

    public String tle;
    public int[] prices;//筹码
    public int maximum;//选中筹码各个位置最大数量
    public int index;//倒计时 秒
}
