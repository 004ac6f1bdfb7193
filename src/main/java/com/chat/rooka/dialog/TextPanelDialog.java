package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.permission.BaseDialog;
import app.util.AppUtils;
import app.util.DrawableUtils;

// A centred panel with one text: the base of the room's small game and hint dialogs.
abstract class TextPanelDialog extends BaseDialog<String> {
    // Assigned from BaseDialog's constructor through createBinding: no initializer.
    protected TextView textView;

    TextPanelDialog(Activity activity) {
        super(activity, com.chat.rooka.R.style.intro_dialog);
    }

    @Override
    protected ViewBinding createBinding() {
        textView = new TextView(activity);
        int pad = AppUtils.dipToPx(20);
        textView.setPadding(pad, pad, pad, pad);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        textView.setBackground(DrawableUtils.roundRect(0xFFFFFFFF, AppUtils.dipToPx(10)));
        TextView root = textView;
        return () -> root;
    }

    @Override
    protected void init() {
    }

    protected void showText(CharSequence text) {
        textView.setText(text);
        super.show();
    }
}
