/*
 * Lists family members with their avatar, name, ID, validity and value details, plus a delete mode
 * switched by readyDeleteMember. In that mode, every member other than the current user shows a
 * delete icon. Tapping the icon passes the member's userid to the listener and removes the row
 * from the list at once.
 */
package com.chat.rooka.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.common.bean.FamilyDataItemBean;
import com.chat.rooka.R;

import java.util.List;

import callback.Callback;

import app.session.UserSession;

public class FamilyDataAdapter extends BaseQuickAdapter<FamilyDataItemBean, BaseViewHolder> {

    /**
     * Rebinds all rows when toggled so that the delete icons appear or vanish together.
     */
    private boolean isDeleteMember;
    private Callback<Long> listener;

    public void readyDeleteMember(boolean ready) {
        this.isDeleteMember = ready;
        notifyDataSetChanged();
    }

    public void setListener(Callback<Long> listener) {
        this.listener = listener;
    }

    public FamilyDataAdapter(@Nullable List<FamilyDataItemBean> data) {
        super(R.layout.item_family_data, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FamilyDataItemBean item) {
        ImageView deleteIv = holder.getView(R.id.iv_member_delete);
        // userInfo is needed to exclude the current user, so members without it never show the
        // icon.
        if (isDeleteMember && item.userInfo != null && !UserSession.getInstance().isSelf(item.userInfo.userid)) {
            deleteIv.setVisibility(View.VISIBLE);
            deleteIv.setOnClickListener(v -> {
                if (listener != null && item.userInfo != null) {
                    listener.onCallBack(item.userInfo.userid);
                }
                //前端自己移除view
                remove(getData().indexOf(item));
                notifyDataSetChanged();
            });
        } else {
            deleteIv.setVisibility(View.GONE);
            // Clearing the listener stops a recycled row from deleting after the mode is turned
            // off.
            deleteIv.setOnClickListener(null);
        }
        if (item.userInfo != null) {
            ILFactory.getLoader().loadCircle(item.userInfo.avatar, holder.getView(R.id.iv_member));
            holder.setText(R.id.tv_member_name, item.userInfo.nickname);
            holder.setText(R.id.tv_member_id, "ID: " + item.userInfo.chatid);
        }
        if (item.item != null) {
            holder.setText(R.id.tv_valid_day, item.item.validDays);
            holder.setText(R.id.tv_valid_hours, item.item.validHours);
            holder.setText(R.id.tv_value, item.item.valueStr);
            ILFactory.getLoader().loadNet(holder.getView(R.id.iv_value), item.item.valueImg, ILoader.Options.defaultCenterOptions());
        }
    }


}
