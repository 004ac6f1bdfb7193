/*
 * Full-width ranking popup listing entries with a one-based rank, name, avatar and value. showRank
 * ignores a null list; otherwise it sets a fresh adapter built from that list and shows the
 * dialog.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.RankListBean;
import com.chat.common.bean.UserInfoBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.DialogSeatStarRankBinding;
import com.chat.rooka.databinding.ItemStarRankBinding;

import java.util.List;

import app.permission.BaseBindingDialog;
import app.util.AppUtils;
import app.util.DrawableUtils;

public class SeatStarRankDialog extends BaseBindingDialog<DialogSeatStarRankBinding, String> {

    public SeatStarRankDialog(Activity activity) {
        super(activity);
        setFullWidth();
    }

    private void onCloseClick(View v) {
        dismissDialog();
    }

    @Override
    protected void init() {
        binding.ivClose.setOnClickListener(this::onCloseClick);
        binding.llBg.setBackground(DrawableUtils.createVerticalGradient(Color.parseColor("#FFB343"),
                Color.parseColor("#b3ffffff"), AppUtils.dipToPx(12)));
    }

    public void showRank(List<RankListBean> list) {
        if (list != null) {
            StarRankAdapter adapter = new StarRankAdapter(activity, list);
            binding.rvRank.setAdapter(adapter);
            show();
        }
    }

    /**
     * Shares the row layout with the star board dialog's adapter but hides its divider line.
     */
    private static class StarRankAdapter extends BaseVbAdapter<ItemStarRankBinding, RankListBean> {
        public StarRankAdapter(Context context, @Nullable List<RankListBean> data) {
            super(context, R.layout.item_star_rank, data);
        }

        @Override
        protected void convert(ItemStarRankBinding binding, RankListBean item, int position) {
            // The divider in the shared row layout is hidden for every row in this dialog.
            binding.viewLine.setVisibility(View.GONE);
            // Rank is position plus one, e.g. the first entry shows "1", so the list must arrive
            // already sorted.
            binding.tvStarRank.setText(String.valueOf(position + 1));
            UserInfoBean user = item.userInfo;
            // Name and avatar are set only when userInfo exists; the value below is set for every
            // row.
            if (user != null) {
                binding.tvStarName.setText(user.nickname);
                ILFactory.getLoader().loadCircle(item.userInfo.avatar, binding.ivStarHead);
            }
            binding.tvStarValue.setText(item.value);
        }

    }


}
