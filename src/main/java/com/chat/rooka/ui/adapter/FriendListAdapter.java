/*
 * Binds each ListItemBean to a friend-list row, showing avatar, nickname, level, country flag, an
 * optional creation time and an alphabetical index header. Every bind first resets the create-time
 * visibility, name colour and head background, because rows are recycled and can otherwise keep
 * another item's state. Tapping a row opens that user's profile.
 */
package com.chat.rooka.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.common.bean.ListItemBean;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.common.view.LevelView;
import com.chat.rooka.R;

import java.util.List;

public class FriendListAdapter extends RecycleViewAdapter<ListItemBean> {

    public FriendListAdapter(@Nullable List<ListItemBean> data) {
        super(R.layout.item_friend_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListItemBean item, int position) {
        // The create-time view is hidden here and shown again further down only when created_at is
        // non-empty, so a recycled row never keeps an earlier item's time.
        TextView tvCreateTime=helper.getView(R.id.tvCreateTime);
        tvCreateTime.setVisibility(View.GONE);
        TextView tvName = helper.getView(R.id.tv_friend_nickname);
        LevelView levelView = helper.getView(R.id.level_view);
        tvName.setTextColor(Color.parseColor("#333333"));
        // Passing 0 removes any background resource on the head frame.
        helper.getView(R.id.fl_head_bg).setBackgroundResource(0);
        if (item.userInfo != null) {
            levelView.setLevel(item.userInfo);
            ILFactory.getLoader().loadCircle(item.userInfo.avatar, (ImageView) helper.getView(R.id.iv_friend_head));
            tvName.setText(item.userInfo.nickname);
            ILFactory.getLoader().loadNet((ImageView) helper.getView(R.id.iv_friend_country), item.userInfo.countryImg, ILoader.Options.defaultCenterOptions());
        }
        TextView tvIndex = helper.getView(R.id.tv_index);
        // Show the index header only on the first item of each group
        if (!TextUtils.isEmpty(item.index) && (position <= 0 || !TextUtils.equals(getData().get(position - 1).index, item.index))) {
            // Example with indexes A, A, B: position 0 shows "A", position 1 hides its header
            // because the previous index equals its own, and position 2 shows "B".
            tvIndex.setVisibility(View.VISIBLE);
            tvIndex.setText(item.index);
        } else {
            tvIndex.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.created_at)) {
            tvCreateTime.setVisibility(View.VISIBLE);
            tvCreateTime.setText(item.created_at);
        }
        // The listener checks userInfo when the tap happens and passes the numeric userid to the
        // profile screen as a string.
        helper.itemView.setOnClickListener(v -> { if (item.userInfo != null) ChatServiceProxy.openUserInfo(mContext, String.valueOf(item.userInfo.userid)); });
    }
}
