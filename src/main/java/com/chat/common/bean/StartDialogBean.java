package com.chat.common.bean;

import java.util.List;

public class StartDialogBean {
    public List<ActivityBannerBean> bannerList;
    public PurchaseItemBean itemBean;
    public InviteRewardResult rewardResult;
    public int type;
}
