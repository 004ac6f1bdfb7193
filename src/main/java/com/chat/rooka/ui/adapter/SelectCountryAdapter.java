/*
 * Lists countries with flag and name, grouped under section headers. A row shows its index header
 * only when it is the first row or its index differs from the previous row's, so the data must be
 * sorted by index for each group to get one header. Taps pass the bean to the Callback given to
 * setListener.
 */
package com.chat.rooka.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.common.bean.SelectCountryBean;
import com.chat.rooka.R;

import java.util.List;

import callback.Callback;

public class SelectCountryAdapter extends BaseQuickAdapter<SelectCountryBean, BaseViewHolder> {

    /**
     * Optional; taps are ignored while it is null.
     */
    private Callback<SelectCountryBean> listener;

    public SelectCountryAdapter(@Nullable List<SelectCountryBean> data) {
        super(R.layout.item_select_country, data);
    }

    public void setListener(Callback<SelectCountryBean> listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, SelectCountryBean bean) {

        // The position comes from indexOf, so among equal beans the first match decides the
        // header.
        int adapterPosition = getData().indexOf(bean);

        TextView tvAreaIndex = holder.getView(R.id.tv_area_index);

        if (adapterPosition == 0) {
            tvAreaIndex.setVisibility(View.VISIBLE);
            tvAreaIndex.setText(bean.index);
        } else {
            // For example, rows with indexes A, A, B show headers on rows 0 and 2 only.
            if (getData().get(adapterPosition - 1).index.equals(bean.index)) {
                tvAreaIndex.setVisibility(View.GONE);
            } else {
                tvAreaIndex.setVisibility(View.VISIBLE);
                tvAreaIndex.setText(bean.index);
            }
        }

        holder.setText(R.id.tv_area, bean.name);
        ILFactory.getLoader().loadNet(holder.getView(R.id.iv_area), bean.img, ILoader.Options.defaultCenterOptions());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCallBack(bean);
            }
        });
    }
}
