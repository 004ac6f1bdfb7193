/*
 * Shows gift cells on a light pink background with rounded corners, each with its icon loaded from
 * gimg and its price. A tap hands the gift to the callback registered with setListener.
 */
package com.chat.rooka.ui.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.common.bean.GiftItemBean;
import com.chat.rooka.R;

import java.util.List;

import callback.Callback;

import app.util.AppUtils;
import app.util.DrawableUtils;

public class LoverGiftAdapter extends BaseQuickAdapter<GiftItemBean, BaseViewHolder> {

    /**
     * The listener stays null until setListener is called, and taps are ignored until then.
     */
    private Callback<GiftItemBean> listener;

    public LoverGiftAdapter(@Nullable List<GiftItemBean> data) {
        super(R.layout.item_lover_gift, data);
    }

    public void setListener(Callback<GiftItemBean> listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftItemBean item) {
        // A new rounded drawable with an 8dp radius is created on every bind.
        helper.getView(R.id.fl_gift_item).setBackground(DrawableUtils.getRoundDrawable(Color.parseColor("#FEF0F3"), AppUtils.dipToPx( 8)));
        ImageView ivGift = helper.getView(R.id.iv_gift_icon);
        ILFactory.getLoader().loadNet(ivGift, item.gimg, ILoader.Options.defaultCenterOptions());
        helper.setText(R.id.tv_gift_price, item.price);
        helper.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCallBack(item);
            }
        });
    }
}
