/*
 * Shows a reward's name, description and icon in a dialog whose single OK button closes it.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.bean.RewardItemBean;
import com.chat.rooka.databinding.DialogClubLevelRewardBinding;

import app.permission.BaseBindingDialog;
import app.util.AppUtils;
import app.util.DrawableUtils;

public class ClubLevelRewardDialog extends BaseBindingDialog<DialogClubLevelRewardBinding, String> {
    public ClubLevelRewardDialog(Activity context) {
        super(context);
    }

    private void onCloseClicked(View v) {
        dismissDialog();
    }

    @Override
    protected void init() {
        binding.tvOk.setOnClickListener(this::onCloseClicked);
        // Background is filled and edged with a 1dp white stroke at a 15dp corner radius.
        binding.llClubRewardBg.setBackground(DrawableUtils.createFillStrokeRoundRect(AppUtils.dipToPx(15), Color.parseColor("#20171A"), Color.WHITE, AppUtils.dipToPx(1)));
    }

    public void showReward(RewardItemBean r) {
        // A null reward leaves the dialog hidden. Otherwise the icon loads from the network, and
        // the dialog is shown without waiting for the load.
        if (r != null) {
            binding.tvTitle.setText(r.name);
            binding.tvDesc.setText(r.desc);
            ILFactory.getLoader().loadNet(binding.ivClubReward, r.icon, ILoader.Options.defaultCenterOptions());
            show();
        }
    }
}
