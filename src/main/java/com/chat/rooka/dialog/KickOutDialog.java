/*
 * Builds the kick-out choices at runtime from a list of config entries and returns the chosen
 * entry's integer type through the dialog's callback. showKickItems rebuilds one outlined text row
 * per entry and then shows the dialog. A row tap turns that row red, closes the dialog and
 * forwards the type.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chat.common.bean.InfoResult;
import com.chat.rooka.databinding.DialogKickOutRoomBinding;

import java.util.List;

import app.permission.BaseBindingDialog;
import app.util.AppUtils;
import app.util.DrawableUtils;

public class KickOutDialog extends BaseBindingDialog<DialogKickOutRoomBinding, Integer> {
    public KickOutDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void init() {
        binding.llBg.setBackground(DrawableUtils.roundRectDrawable(Color.WHITE, AppUtils.dipToPx(15)));
    }

    /**
     * Null or empty input leaves the dialog hidden. Old rows are removed first, so calling this
     * again replaces the choices rather than adding to them. Each row is a 200x43dp pill with a
     * 1dp outline, 22dp corners and a 16dp gap below it.
     */
    public void showKickItems(List<InfoResult.KickConfigBean> kickConfigBeans) {
        if (kickConfigBeans != null && kickConfigBeans.size() > 0) {
            binding.llKickItems.removeAllViews();
            int size = kickConfigBeans.size();
            for (int i = 0; i < size; i++) {
                InfoResult.KickConfigBean kickConfigBean = kickConfigBeans.get(i);
                TextView textView = new TextView(activity);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.dipToPx(200), AppUtils.dipToPx(43));
                layoutParams.bottomMargin = AppUtils.dipToPx(16);
                textView.setText(kickConfigBean.name);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.parseColor("#7592F6"));
                textView.setBackground(DrawableUtils.strokeRoundRectDrawable(AppUtils.dipToPx(22), Color.parseColor("#7592F6"), AppUtils.dipToPx(1)));
                textView.setTextSize(15.0f);
                textView.setLayoutParams(layoutParams);
                binding.llKickItems.addView(textView);
                textView.setOnClickListener(view -> onKickItemClick(textView, kickConfigBean, view));
            }
            show();
        }
    }

    /**
     * The red highlight is applied just before the dialog closes. Because rows are rebuilt on the
     * next showKickItems call, the highlight does not carry over. The callback receives item.type,
     * not the display name.
     */
    private void onKickItemClick(TextView tvItem, InfoResult.KickConfigBean item, View view) {
        tvItem.setTextColor(Color.parseColor("#FF6867"));
        tvItem.setBackground(DrawableUtils.strokeRoundRectDrawable(AppUtils.dipToPx(22), Color.parseColor("#FF6867"), AppUtils.dipToPx(1)));
        dismissDialog();
        if (callback != null) {
            callback.onCallBack(item.type);
        }
    }
}
