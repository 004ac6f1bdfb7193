/*
 * Shows the intimacy ranking. Each row displays a rank marker, the partner's avatar and nickname,
 * and the intimacy text. The rank comes from the item's place in getData(), not from a field. The
 * first three rows show medal images, and later rows show "NO." text. Tapping a row opens that
 * user's profile.
 */
package com.chat.rooka.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.common.bean.IntimacyBean;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.rooka.R;

import java.util.List;

public class LoverAdapter extends BaseQuickAdapter<IntimacyBean, BaseViewHolder> {

    public LoverAdapter(@Nullable List<IntimacyBean> data) {
        super(R.layout.item_lover, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntimacyBean item) {
        // indexOf returns the first matching index. It returns -1 when the item is absent, which
        // falls to the default branch and shows "NO.0".
        int rank = getData().indexOf(item);
        TextView tvRank = helper.getView(R.id.tv_rank);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvValue = helper.getView(R.id.tv_value);
        // Both rank views are reset on every bind, and the switch then hides the one that is not
        // needed.
        tvRank.setVisibility(View.GONE);
        ImageView ivRank = helper.getView(R.id.iv_rank);
        ImageView ivHead = helper.getView(R.id.iv_head);
        ivRank.setVisibility(View.VISIBLE);
        switch (rank) {
            case 0:
                ivRank.setImageResource(com.chat.common.R.drawable.icon_lover_rank_1);
                break;
            case 1:
                ivRank.setImageResource(com.chat.common.R.drawable.icon_lover_rank_2);
                break;
            case 2:
                ivRank.setImageResource(com.chat.common.R.drawable.icon_lover_rank_3);
                break;
            default:
                ivRank.setVisibility(View.GONE);
                // Example: rank 3 (the fourth row) shows "NO.4".
                tvRank.setText("NO." + (rank + 1));
                tvRank.setVisibility(View.VISIBLE);
                break;
        }
        if (item.userInfo != null) {
            ILFactory.getLoader().loadCircle(item.userInfo.avatar, ivHead);
            tvName.setText(item.userInfo.nickname);
        }
        tvValue.setText(item.intimacyTips);
        // userInfo is checked again at tap time, so a row without user info ignores taps.
        helper.itemView.setOnClickListener(view -> {
            if (item.userInfo != null) {
                ChatServiceProxy.openUserInfo(mContext, String.valueOf(item.userInfo.userid));
            }
        });
    }
}
