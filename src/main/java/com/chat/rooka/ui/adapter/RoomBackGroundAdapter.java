/*
 * Binds RoomBackgroundBean items into item_room_background rows in one of two layouts. Static
 * backgrounds show a tall preview whose height is fixed in the constructor, add a tick when
 * selected, and report taps to simpleListener. Dynamic backgrounds show a prop-style card with
 * remaining time, days or price and an in-use badge. They set isPlay before calling simpleListener
 * so the listener can tell the two taps apart. Items that are neither static nor dynamic show
 * nothing.
 */
package com.chat.rooka.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.RoomBackgroundBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ItemRoomBackgroundBinding;

import java.util.List;

import app.util.DrawableUtils;
import app.util.AppUtils;

public class RoomBackGroundAdapter extends BaseVbAdapter<ItemRoomBackgroundBinding, RoomBackgroundBean> {

    /**
     * Pixel height shared by every static preview; it depends only on the screen width passed in.
     */
    private final int height;

    public RoomBackGroundAdapter(Context context, int screenWidth, @Nullable List<RoomBackgroundBean> list) {
        super(context, R.layout.item_room_background, list);
        // two columns, each preview keeps a 375:667 aspect ratio
        int realWidth = (int) ((screenWidth - AppUtils.dipToPx(40)) / 2F);
        // Example: screenWidth 1080 and a density where 40 dp is 120 px give realWidth (1080 -
        // 120) / 2 = 480 and height 480 * 667 / 375 = 853.76, truncated to 853.
        height = (int) (realWidth * 667F / 375F);
    }

    @Override
    protected void convert(ItemRoomBackgroundBinding binding, RoomBackgroundBean bean, int layoutPosition) {
        // All three views start hidden, so a recycled row keeps nothing from a bean of the other
        // kind.
        binding.ivBackground.setVisibility(View.GONE);
        binding.ivSelect.setVisibility(View.GONE);
        binding.flPropItem.setVisibility(View.GONE);
        if (bean.isStatic()) {
            binding.ivBackground.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams lpImb = (FrameLayout.LayoutParams) binding.ivBackground.getLayoutParams();
            lpImb.height = height;
            binding.ivBackground.setLayoutParams(lpImb);
            ILFactory.getLoader().loadCornerSkipMemory(bean.pic, binding.ivBackground, AppUtils.dipToPx(5));
            if (bean.isSelect()) {
                binding.ivSelect.setVisibility(View.VISIBLE);
            } else {
                binding.ivSelect.setVisibility(View.GONE);
            }
            binding.ivBackground.setOnClickListener(view -> {
                if (simpleListener != null) {
                    simpleListener.onCallBack(bean);
                }
            });
        } else if(bean.isDynamic()){
            binding.flPropItem.setVisibility(View.VISIBLE);
            ILFactory.getLoader().loadNet(binding.ivPropIcon, bean.pic, ILoader.Options.defaultCenterOptions());
            binding.tvInUse.setVisibility(View.GONE);
            binding.tvPropPrice.setVisibility(View.GONE);
            binding.tvRestTime.setVisibility(View.GONE);
            // When remain is empty, a used item shows getDays and an unused one shows its price. A
            // non-empty remain is shown as it is, whether or not the item is used.
            if (TextUtils.isEmpty(bean.remain)) {
                if(bean.isUsed()){
                    binding.tvRestTime.setVisibility(View.VISIBLE);
                    binding.tvRestTime.setText(bean.getDays());
                }else {
                    binding.tvPropPrice.setVisibility(View.VISIBLE);
                    binding.tvPropPrice.setText(bean.getPriceStr());
                }
            } else {
                binding.tvRestTime.setVisibility(View.VISIBLE);
                binding.tvRestTime.setText(bean.remain);
            }

            if(bean.isUsed()){
                binding.tvInUse.setVisibility(View.VISIBLE);
                int r =AppUtils.dipToPx(10);
                binding.tvInUse.setBackground(DrawableUtils.createCornerRect(Color.parseColor("#7592F6"), new float[]{r, r, 0f, 0f, r,r, 0f, 0f}));
                binding.flPropItem.setBackground(DrawableUtils.createStrokeRoundRect(AppUtils.dipToPx(10), Color.parseColor("#f7f7f7"),Color.parseColor("#7592F6"),AppUtils.dipToPx(1)));
            }else {
                binding.flPropItem.setBackground(DrawableUtils.createRoundRect( Color.parseColor("#f7f7f7"), AppUtils.dipToPx(10)));
            }

            // The play button sets isPlay to true before the callback; without a listener the flag
            // is not touched.
            binding.ivPropStart.setOnClickListener(view -> {
                if(simpleListener!=null){
                    bean.isPlay = true;
                    simpleListener.onCallBack(bean);
                }
            });

            binding.flPropItem.setOnClickListener(view -> {
                if(simpleListener!=null){
                    // Tapping the card of an item already in use is ignored. Otherwise isPlay is
                    // set to false, so the listener can tell this tap from a play-button tap.
                    if (!bean.isUsed()) {
                        bean.isPlay = false;
                        simpleListener.onCallBack(bean);
                    }
                }
            });
        }
    }
}
