/*
 * Plain data holder with price, title and typeid strings plus a RewardItemBean list.
 */
package com.chat.common.bean;

import java.util.List;

public class GuideRechargeBean {
    public String price;
    public List<RewardItemBean> reward;
    public String title;
    public String typeid;
}
