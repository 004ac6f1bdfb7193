/*
 * Binds ReceiveGiftBean items into item_receive_gift rows, each showing the gift image from img
 * and its count from num on a rounded light background.
 */
package com.chat.rooka.ui.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.common.bean.ReceiveGiftBean;
import com.chat.rooka.R;

import java.util.List;

import app.util.DrawableUtils;
import app.util.AppUtils;

public class ReceiveGiftAdapter extends BaseQuickAdapter<ReceiveGiftBean, BaseViewHolder> {

    public ReceiveGiftAdapter(@Nullable List<ReceiveGiftBean> data) {
        super(R.layout.item_receive_gift, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReceiveGiftBean item) {

        // The 8 dp rounded background is rebuilt as a new drawable on every bind.
        helper.getView(R.id.ll_item).setBackground(DrawableUtils.createRoundRect(Color.parseColor("#F4F3F7"), AppUtils.dipToPx(8)));

        // The gift image is loaded from img through loadNetSkipMemory, centered by the default
        // options.
        ILFactory.getLoader().loadNetSkipMemory((ImageView) helper.getView(R.id.iv_gift), item.img, ILoader.Options.defaultCenterOptions());
        helper.setText(R.id.tv_gift_num, item.num);
    }
}
