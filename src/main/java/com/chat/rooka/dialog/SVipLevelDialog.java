/*
 * Detail popup for one SVip item. bindItem sizes the preview by isBig, fills in the title and
 * description, loads the effect image when there is one, and shows the dialog. The OK button only
 * dismisses it.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.R;
import com.chat.common.bean.SVipItemBean;
import com.chat.rooka.databinding.DialogSVipLevelBinding;

import app.permission.BaseBindingDialog;
import app.util.AppUtils;
import app.util.DrawableUtils;

public class SVipLevelDialog extends BaseBindingDialog<DialogSVipLevelBinding, String> {
    public SVipLevelDialog(Activity activity) {
        super(activity, R.style.intro_dialog);
    }

    @Override
    protected void init() {
        binding.llBg.setBackground(DrawableUtils.roundRect(Color.WHITE, AppUtils.dipToPx(12)));
        binding.tvOk.setBackground(DrawableUtils.gradientButton(Color.parseColor("#FED995"),Color.parseColor("#F1C98B"), AppUtils.dipToPx(22)));
        binding.tvOk.setOnClickListener(v -> onOkClick(v));
    }

    private void onOkClick(View v) {
        dismissDialog();
    }

    public void bindItem(SVipItemBean item){
        if (item == null) {
            return;
        }
        // Layout params are replaced on every bind, so a reused dialog switches between the wide
        // 180 by 80 dp preview and the square 70 by 70 dp one.
        if(item.isBig()){
            binding.ivPreview.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dipToPx(180), AppUtils.dipToPx(80)));
        }else{
            binding.ivPreview.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dipToPx(70), AppUtils.dipToPx(70)));
        }
        binding.tvName.setText(item.title);
        binding.tvDesc.setText(item.desc);
        // A null or empty effect hides the preview instead of loading nothing into it;
        // TextUtils.isEmpty covers both cases.
        if (TextUtils.isEmpty(item.effect)) {
            binding.ivPreview.setVisibility(View.GONE);
        }else{
            binding.ivPreview.setVisibility(View.VISIBLE);
            ILFactory.getLoader().loadNet(binding.ivPreview,item.effect, ILoader.Options.defaultCenterOptions());
        }
        show();
    }
}
