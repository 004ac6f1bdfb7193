/*
 * Lists gift recipients and turns a tap into an action code for OnSelectListener. Rows with
 * userInfo are individual users: they show the user's nickname in grey and report action 2. Rows
 * without it show the bean's own nickname in yellow and report 3 when first in the data, otherwise
 * 1.
 */
package com.chat.common.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.common.R;
import com.chat.common.bean.ListItemBean;

import java.util.List;

public class SendGiftUserAdapter extends BaseQuickAdapter<ListItemBean, BaseViewHolder> {
    private OnSelectListener listener;

    public SendGiftUserAdapter(@Nullable List<ListItemBean> data) {
        super(R.layout.item_send_gift_user, data);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, ListItemBean item) {
        TextView tvGiftUser = holder.getView(R.id.tv_gift_user);
        if (item.userInfo != null) {
            tvGiftUser.setText(item.userInfo.nickname);
            tvGiftUser.setTextColor(Color.parseColor("#CCCCCC"));
            tvGiftUser.setOnClickListener(v -> {
                if (listener != null) listener.onSelect(2, item);
            });
        } else {
            // Found with indexOf at bind time, so when beans are equal the index of the first
            // match is used.
            int index = getData().indexOf(item);
            tvGiftUser.setText(item.nickname);
            tvGiftUser.setTextColor(Color.parseColor("#FFD905"));
            tvGiftUser.setOnClickListener(v -> {
                if (listener != null) listener.onSelect((index == 0 ? 3 : 1), item);
            });
        }
    }

    public interface OnSelectListener {
        /**
         * action is 1, 2 or 3, as assigned in convert.
         */
        void onSelect(int action, ListItemBean bean);
    }

}
