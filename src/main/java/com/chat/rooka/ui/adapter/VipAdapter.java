/*
 * Binds each privilege to a row: its icon is loaded by URL into the image view, and its title and
 * description fill the two text views. The rows have no click handling.
 */
package com.chat.rooka.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.common.bean.PrivilegeBean;
import com.chat.rooka.R;

import java.util.List;

public class VipAdapter extends BaseQuickAdapter<PrivilegeBean, BaseViewHolder> {

    public VipAdapter(@Nullable List<PrivilegeBean> data) {
        super(R.layout.item_vip, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrivilegeBean item) {
        ImageView viewById = helper.getView(R.id.iv_vip_icon);
        // Loads the icon without explicit options, unlike the other adapters here, which pass the
        // default centred options.
        ILFactory.getLoader().loadNet(viewById, item.icon);
        helper.setText(R.id.tv_vip_name, item.title);
        helper.setText(R.id.tv_vip_desc, item.desc);
    }
}
