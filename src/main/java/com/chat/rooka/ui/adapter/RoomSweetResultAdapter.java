/*
 * Shows reward results as fixed-size cards. The card width depends on how many rewards there are,
 * and the height is always 150dp. Each card gets a dark rounded background, a price strip
 * background, the reward image, a tag icon, the price and the count.
 */
package com.chat.rooka.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.SweetDrawResult;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ItemRoomSweetResultBinding;

import java.util.List;

import app.util.AppUtils;
import app.util.DrawableUtils;

public class RoomSweetResultAdapter extends BaseVbAdapter<ItemRoomSweetResultBinding, SweetDrawResult.SweetDrawResultReward> {

    private int itemWidth, itemHeight, radius;

    public RoomSweetResultAdapter(Context context, int size) {
        super(context, R.layout.item_room_sweet_result);
        // The context is cast to Activity to read the screen width, so it must be one.
        setItemWH(size, AppUtils.getRealScreenWidth((Activity) context));
    }

    /**
     * Two or three rewards give 120dp cards; any other count gives a third of the screen minus
     * 16dp, less 8dp. For example, 5 rewards on a 1080px screen at 3x: (1080 - 48) / 3 = 344,
     * minus 24 gives 320px.
     */
    private void setItemWH(int size, int screenWidth) {
        radius = AppUtils.dipToPx(7);
        if (size == 2 || size == 3) {
            itemWidth = AppUtils.dipToPx(120);
        }else if (size >= 4) {
            itemWidth = (int) ((screenWidth - AppUtils.dipToPx(16)) / 3f) - AppUtils.dipToPx(8);
        }else{
            itemWidth = (int) ((screenWidth - AppUtils.dipToPx(16)) / 3f) - AppUtils.dipToPx(8);
        }
        itemHeight = AppUtils.dipToPx(150);

    }

    public RoomSweetResultAdapter(Context context, List<SweetDrawResult.SweetDrawResultReward> list) {
        super(context, R.layout.item_room_sweet_result, list);
        // With a null list setItemWH is skipped, leaving width, height and radius at 0.
        if (list != null)
            setItemWH(list.size(), AppUtils.getRealScreenWidth((Activity) context));
    }

    @Override
    protected void convert(ItemRoomSweetResultBinding binding, SweetDrawResult.SweetDrawResultReward item, int position) {

        binding.llItemBg.setBackground(DrawableUtils.createRoundDrawable(Color.parseColor("#27262E"), radius));
        binding.llPriceBg.setBackground(DrawableUtils.createCornerDrawable(Color.parseColor("#34323D"), new float[]{0, 0, 0, 0, radius, radius, radius, radius}));
        // Applied on every bind so each card takes the computed size regardless of the row layout.
        binding.llItemBg.setLayoutParams(new FrameLayout.LayoutParams(itemWidth, itemHeight));

        ILFactory.getLoader().loadNet(binding.ivResultIcon, item.getImg(), ILoader.Options.defaultCenterOptions());

        ILFactory.getLoader().loadNet(binding.ivTag, item.icon, ILoader.Options.defaultCenterOptions());

        binding.tvResultPrice.setText(item.price);
        binding.tvCount.setText(item.count);
    }
}
