/*
 * Lists reward icons with their values for a room box. The number of rewards passed to the
 * constructor picks one of two cell sizes. Every bound cell is resized and padded to that size,
 * then its icon is loaded from the network.
 */
package com.chat.rooka.ui.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.RewardItemBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ItemRoomBoxRewardBinding;

import java.util.List;

import app.util.AppUtils;

public class RoomBoxRewardAdapter extends BaseVbAdapter<ItemRoomBoxRewardBinding, RewardItemBean> {

    private final int width;
    private final int height;
    private final int padding;

    /**
     * size is the reward count. More than one uses a 40x42dp cell with 10dp padding; one or fewer
     * uses 80x85dp with 15dp padding.
     */
    public RoomBoxRewardAdapter(Context context, int size, @Nullable List<RewardItemBean> data) {
        super(context, R.layout.item_room_box_reward, data);
        // 单个和多个尺寸区别
        if (size > 1) {
            padding = AppUtils.dipToPx(10);
            width = AppUtils.dipToPx(40);
            height = AppUtils.dipToPx(42);
        } else {
            padding = AppUtils.dipToPx(15);
            width = AppUtils.dipToPx(80);
            height = AppUtils.dipToPx(85);
        }
    }


    @Override
    protected void convert(ItemRoomBoxRewardBinding binding, RewardItemBean item, int position) {
        // Layout params and padding are reapplied on every bind, so recycled cells always have the
        // size chosen at construction.
        binding.llBox.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        binding.ivBoxReward.setPadding(padding, padding, padding, padding);
        ILFactory.getLoader().loadNet(binding.ivBoxReward, item.icon, ILoader.Options.defaultCenterOptions());
        binding.tvBoxRewardDesc.setText(item.value);
    }
}
