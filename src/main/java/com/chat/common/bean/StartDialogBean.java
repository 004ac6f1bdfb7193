/*
 * Describes a dialog to show at start, tagged by type and carrying banners, a purchase item or an
 * invite reward.
 */
package com.chat.common.bean;

import java.util.List;

public class StartDialogBean {
    public List<ActivityBannerBean> bannerList;
    public PurchaseItemBean itemBean;
    public InviteRewardResult rewardResult;
    public int type;

    /**
     * Each constructor sets type and at most one payload, so the other payload fields stay null.
     */
    public StartDialogBean(int type) {
        this.type = type;
    }

    public StartDialogBean(int type, InviteRewardResult rewardResult) {
        this.type = type;
        this.rewardResult = rewardResult;
    }

    public StartDialogBean(int type, PurchaseItemBean itemBean) {
        this.type = type;
        this.itemBean = itemBean;
    }

    public StartDialogBean(int type, List<ActivityBannerBean> bannerList) {
        this.type = type;
        this.bannerList = bannerList;
    }
}
