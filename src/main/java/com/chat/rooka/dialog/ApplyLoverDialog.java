/*
 * A centred confirmation dialog for sending a gift. setGift fills in the gift's price and icon,
 * ties the confirm button to that gift and shows the dialog. Confirm closes the dialog and passes
 * the gift's gid to the callback, while cancel only closes it. The confirm button gets a listener
 * only inside setGift, so setGift is what makes the dialog usable.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.R;
import com.chat.common.bean.GiftItemBean;
import com.chat.rooka.databinding.DialogApplyBeLoverBinding;

import app.permission.BaseBindingDialog;
import app.util.AppUtils;
import app.util.DrawableUtils;

public class ApplyLoverDialog extends BaseBindingDialog<DialogApplyBeLoverBinding, Integer> {
    public ApplyLoverDialog(Activity activity) {
        super(activity, R.style.intro_dialog);
    }

    private void onCancelClick(View view) {
        dismissDialog();
    }

    /**
     * The dialog is dismissed before the callback runs, so the receiver sees it already closed. A
     * null callback just skips the notification.
     */
    private void onConfirmClick(GiftItemBean bean, View view) {
        dismissDialog();
        if (callback != null) {
            callback.onCallBack(bean.gid);
        }
    }

    @Override
    protected void init() {
        binding.llBg.setBackground(DrawableUtils.getRoundDrawable(Color.WHITE, AppUtils.dipToPx(15)));
        binding.tvConfirm.setBackground(DrawableUtils.getGradientRoundDrawable(Color.parseColor("#4971F8"), Color.parseColor("#6727F6"), AppUtils.dipToPx(22)));
        binding.tvCancel.setBackground(DrawableUtils.getStrokeRoundDrawable(AppUtils.dipToPx(22), Color.parseColor("#BFBFBF"), 1));
        binding.tvCancel.setOnClickListener(this::onCancelClick);
        binding.flGiftBg.setBackground(DrawableUtils.getRoundDrawable(Color.parseColor("#FEF0F3"), AppUtils.dipToPx(8)));
    }

    /**
     * A null bean leaves the dialog hidden and unchanged. Each call replaces the confirm listener,
     * so the gift from the latest call is the one reported. Returns this so calls can be chained.
     */
    public ApplyLoverDialog setGift(GiftItemBean bean) {
        if (bean != null) {
            binding.tvGiftPrice.setText(bean.price);
            ILFactory.getLoader().loadNet(binding.ivGiftIcon, bean.gimg, ILoader.Options.defaultCenterOptions());
            binding.tvConfirm.setOnClickListener(view -> onConfirmClick(bean, view));
            show();
        }
        return this;
    }
}
