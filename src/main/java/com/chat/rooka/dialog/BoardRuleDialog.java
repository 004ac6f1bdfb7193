/*
 * Shows a full-width rules dialog whose rule lines are built at runtime as one text view per
 * string. showRules fills the scrolling list, showAlternateRules hides that list and fills a
 * second container, and showTitleAndRules sets the title before delegating to showRules. Close and
 * confirm both only dismiss.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chat.common.R;
import com.chat.rooka.databinding.DailogBoardRuleBinding;

import app.permission.BaseBindingDialog;
import app.util.AppUtils;
import app.util.DrawableUtils;

public class BoardRuleDialog extends BaseBindingDialog<DailogBoardRuleBinding, String> {

    public BoardRuleDialog(Activity activity) {
        super(activity, R.style.intro_dialog);
        setFullWidth();
    }

    private void onCloseClick(View v) {
        dismissDialog();
    }

    private void onConfirmClick(View v) {
        dismissDialog();
    }

    @Override
    protected void init() {
        binding.ivClose.setOnClickListener(this::onCloseClick);
        binding.tvConfirm.setOnClickListener(this::onConfirmClick);
        binding.llContent.setBackground(DrawableUtils.createRoundRect(Color.WHITE, AppUtils.dipToPx(15)));
    }

    public void showTitleAndRules(String title, String[] items) {
        binding.tvTitle.setText(title);
        // The title is set even when items is null or empty, but the dialog then stays hidden,
        // because showRules calls show() only for a non-empty array.
        showRules(items);

    }

    public void showRules(String[] items) {
        if (items != null && items.length > 0) {
            // Old rows are removed first, so calling this again on the same dialog replaces the
            // list instead of appending to it.
            binding.llRules.removeAllViews();
            for (int i = 0; i < items.length; i++) {
                TextView textView = new TextView(activity);
                // A lone rule is centred; with two or more, every row keeps the default gravity.
                if (items.length == 1) {
                    textView.setGravity(Gravity.CENTER);
                }
                textView.setTextColor(Color.parseColor("#999999"));
                textView.setTextSize(15);
                textView.setText(items[i]);
                // Only bottom padding is set, giving an 18dp gap under each row, including the
                // last.
                textView.setPadding(0, 0, 0, AppUtils.dipToPx(18));
                binding.llRules.addView(textView);
            }
            show();
        }

    }


    public void showAlternateRules(String[] items) {
        if (items != null && items.length > 0) {
            binding.scrollView.setVisibility(View.GONE);
            binding.llRules1.setVisibility(View.VISIBLE);
            // Rows are cleared here too, so repeated calls replace the alternate list rather than
            // growing it.
            binding.llRules1.removeAllViews();
            for (int i = 0; i < items.length; i++) {
                TextView textView = new TextView(activity);
                if (items.length == 1) {
                    textView.setGravity(Gravity.CENTER);
                }
                textView.setTextColor(Color.parseColor("#999999"));
                textView.setTextSize(15);
                textView.setText(items[i]);
                textView.setPadding(0, 0, 0, AppUtils.dipToPx(18));
                binding.llRules1.addView(textView);
            }
            show();
        }

    }
}
