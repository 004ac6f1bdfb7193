/*
 * Plain data holder that pairs a balance string with a hot int array and a list of
 * GameListBean.GameRetBean entries.
 */
package com.chat.common.bean;

import java.util.List;

public class GoldenListBean {
    public String balance;
    public int[] hot;
    public List<GameListBean.GameRetBean> list;
}
