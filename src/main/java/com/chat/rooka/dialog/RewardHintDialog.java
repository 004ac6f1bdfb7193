/*
 * Shows rewards in one of two modes: a single reward line with a title and coins, or a grid of
 * reward items. showSingleReward hides the grid. showSignRewards and showRewardList show the grid,
 * set its column count from the number of items, and load the items into the one adapter created
 * in init. Each method shows the dialog only when its input is non-null.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.chat.common.R;
import com.chat.common.bean.RewardItemBean;
import com.chat.common.bean.RewardResult;
import com.chat.common.bean.SignRewardResult;
import com.chat.rooka.databinding.DialogHintBinding;
import com.chat.rooka.ui.adapter.RewardAdapter;

import java.util.List;

import app.permission.BaseDialog;
import app.util.AppUtils;
import app.util.DrawableUtils;

public class RewardHintDialog extends BaseDialog<String> {


    /**
     * Assigned in createBinding and read by init and every show method.
     */
    private DialogHintBinding binding;
    private RewardAdapter rewardAdapter;

    public RewardHintDialog(@NonNull Activity activity) {
        super(activity, R.style.intro_dialog);
        setFullWidth();
    }

    @Override
    protected void init() {
        binding.llContainer.setBackground(DrawableUtils.roundRect(Color.WHITE, AppUtils.dipToPx(15)));
        binding.rewardRv.setHasFixedSize(true);
        // Created empty and reused. Each list call swaps its data in through setNewData.
        rewardAdapter = new RewardAdapter(null);
        binding.rewardRv.setAdapter(rewardAdapter);
    }



    @Override
    protected ViewBinding createBinding() {
        binding = DialogHintBinding.inflate(activity.getLayoutInflater());
        return binding;
    }

    public void showSingleReward(RewardResult result) {
        if (result != null){
            binding.rewardRv.setVisibility(View.GONE);
            binding.llSingleReward.setVisibility(View.VISIBLE);
            binding.tvRewardHint.setText(result.tle);
            binding.tvReward.setText(result.coins);
            show();
        }
    }

    public void showSignRewards(SignRewardResult signResult) {
        if (signResult != null){
            binding.rewardRv.setVisibility(View.VISIBLE);
            binding.llSingleReward.setVisibility(View.GONE);
            binding.tvRewardHint.setText(signResult.tle);
            // With a null item list, the grid is made visible and the title is set, but the dialog
            // is not shown.
            if (signResult.item != null){
                int size = signResult.item.size();
                // An empty list still gets one column, because GridLayoutManager rejects a span
                // count below 1.
                if (size == 0){
                    size = 1;
                }
                // Columns are capped at three. For example, 5 items give 3 columns over two rows,
                // and 2 items give 2 columns.
                if (size > 3){
                    binding.rewardRv.setLayoutManager(new GridLayoutManager(activity,3));
                }else {
                    binding.rewardRv.setLayoutManager(new GridLayoutManager(activity,size));
                }
                rewardAdapter.setNewData(signResult.item);
                show();
            }

        }
    }

    public void showRewardList(String title, List<RewardItemBean> items) {
        // The title and visibility are updated before the null check. A null items list therefore
        // changes these views but does not show the dialog.
        binding.tvRewardHint.setText(title);
        binding.rewardRv.setVisibility(View.VISIBLE);
        binding.llSingleReward.setVisibility(View.GONE);
        if (items != null){
            int size = items.size();
            if (size == 0){
                size = 1;
            }
            if (size > 3){
                binding.rewardRv.setLayoutManager(new GridLayoutManager(activity,3));
            }else {
                binding.rewardRv.setLayoutManager(new GridLayoutManager(activity,size));
            }
            rewardAdapter.setNewData(items);
            show();
        }
    }
}
