package com.chat.rooka.dialog;

import android.content.Context;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.UserBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ItemPokerRankBinding;

public class PokerRankDialog$PokerRankAdapter extends BaseVbAdapter<ItemPokerRankBinding, UserBean> {

    public PokerRankDialog$PokerRankAdapter(Context context) {
        super(context, R.layout.item_poker_rank);
    }


    @Override
    protected void convert(ItemPokerRankBinding vb, UserBean item, int position) {
        // Ranks are 1-based, so the first row (position 0) shows "1".
        vb.tvRank.setText(String.valueOf(position + 1));
        // Without userInfo, only the rank and value are set for this row.
        if (null != item.userInfo) {
            ILFactory.getLoader().loadCircle(item.userInfo.avatar, vb.ivHead);
            vb.tvName.setText(item.userInfo.nickname);
        }
        vb.tvValue.setText(item.value);
    }

}
