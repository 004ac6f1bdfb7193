/*
 * Plain data holder with index and position ints, a RankItemBean list, a tips array and a url.
 */
package com.chat.common.bean;

import java.util.List;

public class RankConfigBean {
    public int index;
    public List<RankItemBean> items;
    public int position;
    public String[] tips;
    public String url;
}
