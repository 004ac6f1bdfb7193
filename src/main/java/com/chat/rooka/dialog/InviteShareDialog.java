/*
 * Shows an invite card with a message and a link. showShareContent fills both and opens the
 * dialog, and the copy button closes it and copies the two to the clipboard. The close icon only
 * dismisses.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.chat.common.R;
import com.chat.common.bean.ShareContentResult;
import com.chat.rooka.databinding.DialogShareBinding;

import app.permission.BaseBindingDialog;
import app.util.AppUtils;
import app.util.DrawableUtils;
import app.util.ToastHelper;

public class InviteShareDialog extends BaseBindingDialog<DialogShareBinding, String> {

    public InviteShareDialog(Activity activity) {
        super(activity, R.style.intro_dialog);
        setFullWidth();
    }

    @Override
    protected void init() {
        binding.llShareContent.setBackground(DrawableUtils.createRoundedRect(Color.WHITE, AppUtils.dipToPx(15)));
        binding.tvCopy.setBackground(DrawableUtils.createGradientRoundedRect(Color.parseColor("#4971F8"), Color.parseColor("#6727F6"), AppUtils.dipToPx(22)));
        binding.ivCloseShare.setOnClickListener(v -> onCloseClicked(v));
    }

    public void showShareContent(ShareContentResult result) {
        if (result != null) {
            binding.tvShareContent.setText(result.inviteTips);
            binding.tvShareUrl.setText(result.url);
            // The copy listener is bound here rather than in init because it needs this result;
            // each call replaces the previous listener.
            binding.tvCopy.setOnClickListener(v -> onCopyClicked(result, v));
            show();
        }
    }

    private void onCloseClicked(View v) {
        dismissDialog();
    }

    private void onCopyClicked(ShareContentResult result, View v) {
        dismissDialog();
        // The clipboard text is the tips, a space, then the url. The toast appears only when the
        // copy reports success.
        if (AppUtils.copyToClipboard(activity, result.inviteTips + " " + result.url)) {
            ToastHelper.show(activity.getApplicationContext(), activity.getResources().getString(R.string.ROOKA_APP_KEY_216));
        }
    }
}
