/*
 * Shows a rules card: setRules writes each rule on its own line and opens the dialog, and the OK
 * button dismisses it.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.chat.common.R;
import com.chat.rooka.databinding.DialogGuessingRuleBinding;

import app.permission.BaseBindingDialog;
import app.util.AppUtils;
import app.util.DrawableUtils;

public class GuessingRuleDialog extends BaseBindingDialog<DialogGuessingRuleBinding, String> {

    public GuessingRuleDialog(Activity context) {
        super(context, R.style.intro_dialog);
    }

    @Override
    protected void init() {
        binding.llBg.setBackground(DrawableUtils.createRoundedRect(Color.WHITE, AppUtils.dipToPx(15)));
        binding.tvOk.setOnClickListener(v -> onOkClicked(v));
    }

    /**
     * 设置规则
     */
    public void setRules(String[] rules) {
        // A null or empty array leaves the dialog closed. The text is cleared first, so rules from
        // an earlier call are replaced rather than added to.
        if (rules != null && rules.length > 0) {
            binding.tvRule.setText("");
            for (int i = 0; i < rules.length; i++) {
                binding.tvRule.append(rules[i]);
                binding.tvRule.append("\n");
            }
            show();
        }
    }

    private void onOkClicked(View view) {
        dismissDialog();
    }
}
