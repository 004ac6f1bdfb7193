/*
 * Reward popup that shows a title and a reward value from an InviteRewardResult. The withdraw
 * button closes it and opens AgainActivity; the close icon only closes it.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.R;
import com.chat.common.bean.InviteRewardResult;
import com.chat.rooka.databinding.DialogInviteRewardBinding;
import com.chat.rooka.ui.activity.AgainActivity;

import app.permission.BaseDialog;
import app.util.AppUtils;
import app.util.DrawableUtils;

/**
 * 邀请奖励弹窗
 */
public class InviteRewardDialog extends BaseDialog<String> {
    /**
     * Set only in createBinding, so init and bindResult depend on that method having run first.
     */
    private DialogInviteRewardBinding binding;

    public InviteRewardDialog(Activity activity) {
        super(activity, R.style.intro_dialog);
        setFullWidth();
    }

    @Override
    protected ViewBinding createBinding() {
        binding = DialogInviteRewardBinding.inflate(activity.getLayoutInflater());
        return binding;
    }

    @Override
    protected void init() {
        binding.tvWithdraw.setBackground(DrawableUtils.gradientButton(Color.parseColor("#FE957A"), Color.parseColor("#FF579D"), AppUtils.dipToPx(22)));
        binding.tvWithdraw.setOnClickListener(v->onWithdrawClick(v));
        binding.ivRewardClose.setOnClickListener(v->onCloseClick(v));
    }

    private void onWithdrawClick(View v) {
        // Dismissed before launching, so the popup does not stay open behind the newly opened
        // screen.
        dismissDialog();
        Router.newIntent(activity).to(AgainActivity.class).launch();
    }

    private void onCloseClick(View v) {
        dismissDialog();
    }

    public void bindResult(InviteRewardResult result){
        // A null result returns before show, so the popup never appears with empty fields.
        if(result == null) return;
        binding.tvTitle.setText(result.tle);
        binding.tvRewardValue.setText(result.reward);

        show();
    }
}
