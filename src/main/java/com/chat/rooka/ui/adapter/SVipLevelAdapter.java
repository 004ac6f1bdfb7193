/*
 * Lists SVIP levels with icon and title. Levels where hasPrivilege is true get dark grey titles,
 * and others light grey. A tap opens an SVipLevelDialog bound to the item only for levels with the
 * privilege; taps on other levels do nothing.
 */
package com.chat.rooka.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.common.bean.SVipItemBean;
import com.chat.rooka.R;
import com.chat.rooka.dialog.SVipLevelDialog;

import java.util.List;

public class SVipLevelAdapter extends BaseQuickAdapter<SVipItemBean, BaseViewHolder> {
    public SVipLevelAdapter(@Nullable List<SVipItemBean> data) {
        super(R.layout.item_s_vip_level, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SVipItemBean bean) {

        ImageView iv_level = holder.getView(R.id.iv_level);
        TextView tv_level = holder.getView(R.id.tv_level);

        ILFactory.getLoader().loadNet(iv_level, bean.icon, ILoader.Options.defaultCenterOptions());

        tv_level.setText(bean.title);

        // The same hasPrivilege check drives both the colour here and the tap handling below.
        if (bean.hasPrivilege()) {
            tv_level.setTextColor(Color.parseColor("#666666"));
        } else {
            tv_level.setTextColor(Color.parseColor("#cccccc"));
        }

        // The dialog is built from mContext cast to Activity, so the adapter must run with an
        // Activity context.
        holder.itemView.setOnClickListener(v -> {
            if (bean.hasPrivilege()) {
                new SVipLevelDialog((Activity) mContext)
                        .bindItem(bean);
            }
        });
    }
}
