/*
 * Shows each reward as a bordered, rounded tile with its icon loaded from the network and centred.
 * Below the icon, the quantity is written as "x" plus the value, so a value of 5 displays as "x5".
 */
package com.chat.rooka.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.common.bean.RewardItemBean;
import com.chat.rooka.R;

import java.util.List;

import app.util.AppUtils;
import app.util.DrawableUtils;

public class BoxRewardAdapter extends BaseQuickAdapter<RewardItemBean, BaseViewHolder> {
    public BoxRewardAdapter(@Nullable List<RewardItemBean> data) {
        super(R.layout.item_box_reward, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RewardItemBean item) {
        ImageView ivBg = holder.getView(R.id.iv_bg);
        // A new background drawable is built for each bind rather than shared, with a 10dp corner,
        // a fill colour, a stroke colour and a 2dp stroke.
        Drawable bg = DrawableUtils.filledStrokeRoundRect(AppUtils.dipToPx(10),
                0xFF7D23E4,
                0xFFFFE778,
                AppUtils.dipToPx(2));
        ivBg.setBackground(bg);
        ImageView ivReward = holder.getView(R.id.iv_reward);
        ILFactory.getLoader().loadNet(ivReward, item.icon, ILoader.Options.defaultCenterOptions());
        holder.setText(R.id.tv_desc, "x" + item.value);
    }
}
