/*
 * A bottom sheet with one action button whose label and handler change per call, plus a cancel
 * button. Each show method stores the listener and sets the label before opening the dialog. An
 * action tap closes the dialog and runs whichever listener was stored last; cancel only closes it.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.chat.common.R;
import com.chat.rooka.databinding.DialogMoreActionBinding;

import app.permission.BaseBindingDialog;
import app.util.AppUtils;
import app.util.DrawableUtils;

public class MoreActionDialog extends BaseBindingDialog<DialogMoreActionBinding, String> {
    private View.OnClickListener actionListener;

    public MoreActionDialog(Activity activity) {
        super(activity);
        setupBottomDialog();
    }

    @Override
    protected void init() {
        int radius = AppUtils.dipToPx(12);
        // Only the first four radius values are non-zero, so the top corners are rounded by 12dp
        // and the bottom corners stay square.
        binding.clBg.setBackground(DrawableUtils.cornerRadiiDrawable(Color.WHITE, new float[]{radius, radius, radius, radius, 0, 0, 0, 0}));
        binding.tvCancel.setOnClickListener(this::onCancelClick);
        binding.tvAction.setOnClickListener(this::onActionClick);
    }

    public void showDelete(View.OnClickListener listener) {
        actionListener = listener;
        binding.tvAction.setText(activity.getString(R.string.ROOKA_APP_KEY_28));
        show();
    }

    public void showReport(View.OnClickListener listener) {
        actionListener = listener;
        binding.tvAction.setText(activity.getString(R.string.ROOKA_APP_KEY_26));
        show();
    }

    public void showAction(String action, View.OnClickListener listener) {
        actionListener = listener;
        binding.tvAction.setText(action);
        show();
    }

    private void onCancelClick(View view) {
        dismissDialog();
    }

    /**
     * The dialog closes before the stored listener runs. The listener receives the action button
     * view.
     */
    private void onActionClick(View view) {
        dismissDialog();
        if (actionListener != null) {
            actionListener.onClick(view);
        }
    }
}
