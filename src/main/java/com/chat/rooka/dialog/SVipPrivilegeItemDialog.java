/*
 * Shows one privilege item with its description. The icon is an SVGA animation when the item's
 * animateShow has a non-empty svgaDir, and a static image otherwise. Dismissing the dialog stops
 * the icon animation.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.bean.SVipItemBean;
import com.chat.common.bean.SvgBean;
import com.chat.common.helper.SvgLoader;
import com.chat.rooka.databinding.DialogSsVipPrivilegeItemInfoBinding;

import app.permission.BaseBindingDialog;
import app.util.AppUtils;
import app.util.DrawableUtils;

public class SVipPrivilegeItemDialog extends BaseBindingDialog<DialogSsVipPrivilegeItemInfoBinding,String> {

    public SVipPrivilegeItemDialog(@NonNull Activity activity) {
        super(activity);
    }

    private void stopIconAnimation( ) {
        binding.ivIcon.stopAnimation(true);
    }

    @Override
    protected void init() {
        binding.viewBg.setBackground(DrawableUtils.hexStrokeRect(16,"#592400","#A94906",1));
        // Stopping the animation on dismiss keeps it from playing while the dialog is closed.
        setDismissListener(this::stopIconAnimation);
    }


    public void bindItem(SVipItemBean svipItem) {
        // A null item leaves the dialog hidden.
        if (svipItem == null) return;
        // Both animateShow and its svgaDir are checked, so a missing object or an empty path falls
        // back to the static image.
        if (svipItem.animateShow != null && !TextUtils.isEmpty(svipItem.animateShow.svgaDir)){
            SvgLoader.getInstance().playSvga(SvgBean.build(svipItem.animateShow),binding.ivIcon);
        }else {
            ILFactory.getLoader().loadNet(binding.ivIcon,svipItem.getImg(), ILoader.Options.defaultCenterOptions());
            int dipToPx = AppUtils.dipToPx(30);
            // The 30dp padding on every side is applied only in the static-image branch.
            binding.ivIcon.setPadding(dipToPx,dipToPx,dipToPx,dipToPx);
        }
        binding.tvDesc.setText(svipItem.desc);
        show();
    }
}
