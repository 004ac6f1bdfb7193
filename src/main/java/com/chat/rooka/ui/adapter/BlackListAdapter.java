/*
 * Lists blocked users with an unblock button. Pressing it drops the row immediately and then
 * reports that user's id to the listener, so the caller can carry out the unblock.
 */
package com.chat.rooka.ui.adapter;

import android.content.Context;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.ListItemBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ItemBlackListBinding;

import callback.Callback;

import app.util.AppUtils;
import app.util.DrawableUtils;

public class BlackListAdapter extends BaseVbAdapter<ItemBlackListBinding, ListItemBean> {
    private Callback<Long> listener;

    public BlackListAdapter(Context context) {
        super(context,R.layout.item_black_list);
    }

    public void setUserListener(Callback<Long> listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(ItemBlackListBinding binding, final ListItemBean item, int position) {
        if (item.userInfo != null) {
            ILFactory.getLoader().loadCircle(item.userInfo.avatar, binding.ivBlackHead);
            binding.tvUserName.setText(item.userInfo.nickname);
        }
        binding.tvUnblock.setBackground(DrawableUtils.strokeRoundRect(AppUtils.dipToPx(15),0xFF6727F6,1));
        binding.tvUnblock.setOnClickListener(v -> {
            // The row is removed by the position captured when it was bound. All remaining rows
            // are then rebound so their own captured positions match the shortened list.
            remove(position);
            notifyItemRangeChanged(0, getData().size());
            // The listener is only told when userInfo exists, so entries without it disappear from
            // the list without any report.
            if (listener != null && item.userInfo != null) {
                listener.onCallBack(item.userInfo.userid);
            }
        });
    }
}
