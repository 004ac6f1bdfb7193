/*
 * Prompts for an app update. setUpdateInfo stores the download URL and description and, when the
 * update is forced, hides the close button and blocks outside taps and the back key. The download
 * button then opens that URL or falls back to the app's store listing. setUpdateInfo returns the
 * dialog so that calls can be chained.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.chat.common.R;
import com.chat.rooka.databinding.DialogUpdateAppBinding;

import app.permission.BaseBindingDialog;
import app.util.AppUtils;
import app.util.DrawableUtils;

public class UpdateAppDialog extends BaseBindingDialog<DialogUpdateAppBinding, String> {
    private String downloadUrl;

    public UpdateAppDialog(Activity activity) {
        super(activity, R.style.intro_dialog);
    }

    @Override
    protected void init() {
        binding.tvGoDownload.setBackground(
                DrawableUtils.createLinearGradient(Color.parseColor("#8361F8"), Color.parseColor("#58B2FF"), AppUtils.dipToPx(22))
        );
        binding.tvGoDownload.setOnClickListener(v -> onDownloadClick(v));
        binding.ivUpdateClose.setOnClickListener(v -> onCloseClick(v));
        int radius = AppUtils.dipToPx(15);
        binding.llUpdateBottom.setBackground(DrawableUtils.createCornerBackground(Color.WHITE, new float[]{0f, 0f, 0f, 0f, radius, radius, radius, radius}));
    }

    /**
     * A usable downloadUrl is opened directly. Otherwise the market: URI is tried, then a store
     * web page chosen by channel. Each fallback is started only if some activity resolves it, so
     * when none does the tap does nothing.
     */
    private void onDownloadClick(View v) {
        String packageName = AppUtils.getPackageName(activity);
        PackageManager pm = activity.getApplicationContext().getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A null, empty or whitespace-only URL counts as missing.
        if (null != downloadUrl && !TextUtils.isEmpty(downloadUrl.trim())) {
            intent.setData(Uri.parse(downloadUrl));
            activity.startActivity(intent);
        } else {
            intent.setData(Uri.parse("market://details?id=" + packageName));
            if (intent.resolveActivity(pm) != null) {
                activity.startActivity(intent);
            } else {
                // The web fallback depends on the channel check; all other channels get the Play
                // Store page for this package name.
                if (AppUtils.isHuaweiChannel(activity)) {
                    intent.setData(Uri.parse("https://appgallery.huawei.com/app/YOUR_APP_ID"));
                } else {
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                }
                if (intent.resolveActivity(pm) != null) {
                    activity.startActivity(intent);
                }
            }
        }
    }

    private void onCloseClick(View v) {
        dismissDialog();
    }

    /**
     * When isForce is false the close button is shown, and the outside-touch and key settings on
     * the dialog are left as they are.
     */
    public UpdateAppDialog setUpdateInfo(String downloadUrl, boolean isForce, String desc) {
        this.downloadUrl = downloadUrl;
        binding.tvContent.setText(desc);
        if (isForce) {
            binding.ivUpdateClose.setVisibility(View.GONE);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener((dialog, keyCode, event) -> isBackPressed(dialog, keyCode, event));
        } else {
            binding.ivUpdateClose.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Consumes every back key event, both down and up, so back can never cancel a forced dialog;
     * other keys return false and pass through.
     */
    private static boolean isBackPressed(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
