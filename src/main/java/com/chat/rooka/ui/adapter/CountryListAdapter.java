/*
 * Lists purchase types, each row showing its name and icon next to one shared price string held by
 * the adapter. setPrice changes that price for every row, and a tap on a row's pay area hands its
 * PurchaseTypeBean to simpleListener.
 */
package com.chat.rooka.ui.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.PurchaseTypeBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ItemCountryListBinding;

import java.util.List;

public class CountryListAdapter extends BaseVbAdapter<ItemCountryListBinding, PurchaseTypeBean> {

    private String price;

    /**
     * With isRefresh false only the field changes, and rows pick up the new price when they are
     * next bound; with true every current row is rebound.
     */
    public void setPrice(String price, boolean isRefresh) {
        this.price = price;
        if (isRefresh) {
            notifyItemRangeChanged(0, getItemCount());
        }
    }

    public CountryListAdapter(Context context, @Nullable List<PurchaseTypeBean> data) {
        super(context, R.layout.item_country_list, data);
    }

    @Override
    protected void convert(ItemCountryListBinding util, PurchaseTypeBean item, int position) {
        util.tvName.setText(item.name);
        // Every row shows the same price text, which is null until setPrice is called.
        util.tvItemPrice.setText(price);
        ILFactory.getLoader().loadNet(util.ivType, item.ico, ILoader.Options.defaultCenterOptions());
        util.llItemPay.setOnClickListener(v -> {
            if (simpleListener != null) {
                simpleListener.onCallBack(item);
            }
        });
    }

}
