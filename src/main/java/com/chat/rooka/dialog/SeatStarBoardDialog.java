/*
 * Shows a bottom-sheet star leaderboard with a header for the current user's score and a ranked
 * list below it. The header gradient is chosen by isTop. Each showStarBoard call builds a new
 * adapter from the given list and shows the dialog.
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
import com.chat.rooka.databinding.DialogSeatStarBoardBinding;
import com.chat.rooka.databinding.ItemStarRankBinding;

import java.util.List;

import app.permission.BaseBindingDialog;
import app.util.AppUtils;
import app.util.DrawableUtils;

public class SeatStarBoardDialog extends BaseBindingDialog<DialogSeatStarBoardBinding, String> {

    public SeatStarBoardDialog(Activity activity) {
        super(activity);
        setupBottomDialog();
    }

    private void onCloseClick(View v) {
        dismissDialog();
    }

    @Override
    protected void init() {
        binding.ivClose.setOnClickListener(this::onCloseClick);
    }

    public void showStarBoard(int isTop, RankListBean myScore, List<RankListBean> list) {
        // Without a score or its userInfo, the header keeps whatever an earlier call put there.
        if (myScore != null && myScore.userInfo != null) {
            ILFactory.getLoader().loadCircle(myScore.userInfo.avatar, binding.ivHead);
            binding.tvName.setText(myScore.userInfo.nickname);
            binding.tvMyValue.setText(myScore.value);
        }
        // A new adapter per call replaces the previous list completely; the list is passed on as
        // given, null included.
        StarBoardAdapter adapter = new StarBoardAdapter(activity, list);
        binding.rvStar.setAdapter(adapter);
        // Only the value 1 selects the first gradient; any other value, 0 or 2 alike, gets the
        // second.
        if (isTop == 1) {
            binding.flTop.setBackground(DrawableUtils.createVerticalGradient(Color.parseColor("#DD3EEA"), Color.parseColor("#E45090"), AppUtils.dipToPx(16)));
        } else {
            binding.flTop.setBackground(DrawableUtils.createVerticalGradient(Color.parseColor("#97D03A"), Color.parseColor("#38C33B"), AppUtils.dipToPx(16)));
        }
        show();
    }


    private static class StarBoardAdapter extends BaseVbAdapter<ItemStarRankBinding, RankListBean> {
        public StarBoardAdapter(Context context, @Nullable List<RankListBean> data) {
            super(context, R.layout.item_star_rank, data);
        }

        @Override
        protected void convert(ItemStarRankBinding binding, RankListBean item, int position) {
            // Rank is position plus one, so the list order is taken as the rank order.
            binding.tvStarRank.setText(String.valueOf(position + 1));
            UserInfoBean user = item.userInfo;
            if (user != null) {
                binding.tvStarName.setText(user.nickname);
                ILFactory.getLoader().loadCircle(item.userInfo.avatar, binding.ivStarHead);
            } else {
                binding.tvStarName.setText("");
                binding.ivStarHead.setImageDrawable(null);
            }
            binding.tvStarValue.setText(item.value);
        }

    }


}
