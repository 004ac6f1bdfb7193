/*
 * Binds each draw record to a row showing its description, its creation time as given, its count
 * and a gift image loaded from the record's image URL. The rows have no click handling.
 */
package com.chat.rooka.ui.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.SweetDrawRecordBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ItemSweetDrawRecordBinding;

import java.util.List;

public class SweetDrawRecordAdapter extends BaseVbAdapter<ItemSweetDrawRecordBinding, SweetDrawRecordBean> {

    public SweetDrawRecordAdapter(Context context, @Nullable List<SweetDrawRecordBean> data) {
        super(context, R.layout.item_sweet_draw_record, data);
    }

    @Override
    protected void convert(ItemSweetDrawRecordBinding viewBind, SweetDrawRecordBean item, int position) {
        viewBind.tvSweetDesc.setText(item.desc);
        viewBind.tvSweetTime.setText(item.created_at);
        viewBind.tvRecordCount.setText(item.count);
        // The gift image is loaded with the loader's default centred options, the same ones used
        // for the ranking gift strip.
        ILFactory.getLoader().loadNet(viewBind.ivSweetGift, item.img, ILoader.Options.defaultCenterOptions());
    }
}
