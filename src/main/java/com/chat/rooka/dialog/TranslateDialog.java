/*
 * Shows a titled text with a translate bar beneath it. Tapping the bar disables it, shows a
 * waiting label and hands the text to TextLanguageHelper. Its callback then replaces the content
 * with the result in blue and changes the bar label.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.chat.common.R;
import com.chat.common.helper.TextLanguageHelper;
import com.chat.rooka.databinding.DialogTranslateBinding;

import app.permission.BaseBindingDialog;
import app.util.AppUtils;
import app.util.DrawableUtils;

public class TranslateDialog extends BaseBindingDialog<DialogTranslateBinding, String> {
    public TranslateDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void init() {
        int radius = AppUtils.dipToPx(15);
        binding.llBg.setBackground(DrawableUtils.roundRect(Color.WHITE, radius));
        binding.llBottom.setBackground(DrawableUtils.cornerRect(Color.parseColor("#1A000000"), new float[]{0, 0, 0, 0, radius, radius, radius, radius}));
        binding.ivClose.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        dismissDialog();
    }

    public void bindContent(String title, String content){
        binding.tvName.setText(title);
        binding.tvContent.setText(content);
        // The listener is set on each bind, so it captures the content passed this time rather
        // than an earlier one.
        binding.llBottom.setOnClickListener(v -> onTranslateClick(content, v));
        show();
    }

    private void onTranslateClick(String content, View v) {
        // Disabled so repeated taps do not start more requests. Nothing in this class enables the
        // bar again, either after the result or on a new bindContent.
        binding.llBottom.setEnabled(false);
        binding.tvTranslate.setText(activity.getString(R.string.ROOKA_APP_KEY_1161));
        binding.tvTranslate.setAlpha(0.5f);
        TextLanguageHelper.getInstance().identifyLanguage(content, this::showTranslated);
    }

    private void showTranslated(String result){
        binding.tvContent.setText(result);
        binding.tvContent.setTextColor(Color.parseColor("#4971F8"));
        binding.tvTranslate.setText(activity.getString(R.string.ROOKA_APP_KEY_1162));
    }
}
