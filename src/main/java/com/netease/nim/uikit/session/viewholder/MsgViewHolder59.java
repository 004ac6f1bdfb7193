package com.netease.nim.uikit.session.viewholder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.bean.Attachment59Bean;
import com.chat.common.helper.ChatServiceProxy;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.attchment.Attachment59;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.List;

import app.util.DrawableUtils;
import app.util.AppUtils;

/**
 * Reward card with a title plus one inflated row per reward. The card and each row open their own
 * link.
 */
public class MsgViewHolder59 extends MsgViewHolderBase {

    public MsgViewHolder59(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_59;
    }

    @Override
    protected void inflateContentView() {
        LinearLayout llRewardMsg = findViewById(R.id.ll_reward_msg);
        llRewardMsg.setBackground(DrawableUtils.strokeFillRect(AppUtils.dpToPx(10), Color.WHITE, Color.parseColor("#7177F6"), AppUtils.dpToPx(1)));
        LinearLayout llRewardList = findViewById(R.id.ll_reward_list);
        TextView tvRewardTitle = findViewById(R.id.tv_reward_title);
        // Rows are rebuilt on every bind. Without clearing, a reused holder would keep the
        // previous message's rows.
        llRewardList.removeAllViews();
        MsgAttachment attachment = message.getAttachment();
        if (attachment instanceof Attachment59) {
            Attachment59 data = (Attachment59) attachment;
            llRewardMsg.setOnClickListener(v -> ChatServiceProxy.openLink(context, data.link));
            if (data.bean != null) {
                tvRewardTitle.setText(data.bean.tle);
                List<Attachment59Bean.RewardBean> list = data.bean.list;
                // A null list leaves the container empty, so only the title shows.
                if (list != null) {
                    for (Attachment59Bean.RewardBean rewardBean : list) {
                        // With no parent, the row's root layout_ attributes are not applied.
                        // addView gives it the LinearLayout's default params instead.
                        View rewardView = LayoutInflater.from(context).inflate(R.layout.nim_message_item_59_item, null, false);
                        ImageView ivIcon = rewardView.findViewById(R.id.iv_icon);
                        ILFactory.getLoader().loadNet(ivIcon, rewardBean.icon, ILoader.Options.defaultCenterOptions());
                        TextView tvRewardTle = rewardView.findViewById(R.id.tv_reward_tle);
                        tvRewardTle.setText(rewardBean.tle);
                        TextView tvRewardDesc = rewardView.findViewById(R.id.tv_reward_desc);
                        tvRewardDesc.setText(rewardBean.desc);
                        // Each row opens its own link. Taps outside the rows fall through to the
                        // card's link.
                        rewardView.setOnClickListener(v -> ChatServiceProxy.openLink(context, rewardBean.link));
                        llRewardList.addView(rewardView);
                    }
                }
            }
        }
    }

    @Override
    protected void bindContentView() {

    }
}
