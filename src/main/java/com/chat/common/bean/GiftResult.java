/*
 * A gift list with send counts, level info, balances as strings, a Link and tabs.
 */
package com.chat.common.bean;

import java.util.List;

public class GiftResult {
    public List<GiftItemBean> list;
    public int[] sendNum;
    public LevelBean experienceInfo;
    public String coins;
    public String freeCoins;
    public Link link;
    public List<GiftTypeBean> tabs;
}
