/*
 * Lists rewards under a subtitle and closes when OK is tapped. It uses the reward adapter nested
 * in RechargeBagDialog. showRewards does nothing for a null result. Otherwise it attaches a fresh
 * adapter, loads the result's list and shows the dialog.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.chat.common.bean.RewardListResult;
import com.chat.rooka.databinding.DialogRewardListBinding;

import app.permission.BaseBindingDialog;
import app.util.DrawableUtils;

/**
 *   奖励列表弹窗
 */
public class RewardListDialog extends BaseBindingDialog<DialogRewardListBinding,String> {

    public RewardListDialog(@NonNull Activity activity) {
        super(activity);
    }


    private void onOkClick( View v) {
        dismissDialog();
    }


    @Override
    protected void init() {
        binding.tvOk.setOnClickListener(this::onOkClick);
        binding.tvOk.setBackground(DrawableUtils.hexGradient("#ED7D79", "#E93424", 60));
    }

    public void showRewards(RewardListResult rewardListResult) {
        if (rewardListResult == null) return;
        binding.tvSubTitle.setText(rewardListResult.tle);
        // A new adapter is attached on every call, so rows from an earlier result are dropped.
        RechargeBagDialog.RechargeRewardAdapter rewardAdapter = new RechargeBagDialog.RechargeRewardAdapter(this.activity);
        binding.rvRewards.setAdapter(rewardAdapter);
        rewardAdapter.setNewData(rewardListResult.list);

        show();

    }
}
