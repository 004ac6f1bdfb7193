/*
 * Shows a one-button hint card from a CommonHintBean: an optional circular avatar, a top image,
 * description text and a button that opens the bean's link. A null bean shows nothing.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.bean.CommonHintBean;
import com.chat.rooka.databinding.DialogCommonHintBinding;

import app.permission.BaseBindingDialog;
import app.util.AppUtils;
import app.util.DrawableUtils;
import app.bridge.LinkRouter;

public class CommonHintDialog extends BaseBindingDialog<DialogCommonHintBinding, String> {


    public CommonHintDialog(Activity activity) {
        super(activity);
    }

    private void onLinkClick(CommonHintBean bean, View v) {
        // The link goes to LinkRouter first, then the dialog closes, so every button press ends
        // the hint.
        LinkRouter.handleLink(activity, bean.link);
        dismissDialog();
    }

    @Override
    protected void init() {
        binding.clBg.setBackground(DrawableUtils.createRoundRect(Color.WHITE, AppUtils.dipToPx(16)));
    }

    public void showHint(CommonHintBean bean) {
        if (bean != null) {
            // A null or empty avatar hides the head view; otherwise it gets a 2dp white ring
            // behind the circular image.
            if (TextUtils.isEmpty(bean.avatar)) {
                binding.ivHead.setVisibility(View.GONE);
            } else {
                binding.ivHead.setVisibility(View.VISIBLE);
                binding.ivHead.setBackground(DrawableUtils.createStrokedOval(Color.TRANSPARENT, Color.WHITE, AppUtils.dipToPx(2)));
                ILFactory.getLoader().loadCircle(bean.avatar, binding.ivHead);
            }
            ILFactory.getLoader().loadNet(binding.ivTopIcon, bean.img, ILoader.Options.defaultCenterOptions());
            binding.tvDesc.setText(bean.txt);
            binding.tvBtn.setText(bean.btn);
            // The lambda captures this bean, so a later showHint call rebinds the button to the
            // newer bean's link.
            binding.tvBtn.setOnClickListener(v -> onLinkClick(bean, v));
            show();
        }

    }
}
