/*
 * Dialog that accumulates rule text. Each call appends titles and their lines to the same text
 * view, one per line, and shows the dialog. Nothing clears earlier text, so repeated calls on one
 * instance grow the content.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.view.View;

import com.chat.common.bean.RuleBean;
import com.chat.rooka.databinding.DialogSsVipRewardRuleBinding;

import java.util.List;

import app.permission.BaseBindingDialog;
import app.util.DrawableUtils;

public class VipRewardRuleDialog extends BaseBindingDialog<DialogSsVipRewardRuleBinding, String> {
    public VipRewardRuleDialog(Activity context) {
        super(context);
    }

    private void onCloseClicked(View v) {
        dismissDialog();
    }

    @Override
    protected void init() {
        binding.clBg.setBackground(DrawableUtils.createHexRoundRect("#441C00", 16));
        binding.scrollView.setBackground(DrawableUtils.createHexRoundRect("#2E1300", 8));
        binding.ivClose.setOnClickListener(this::onCloseClicked);

    }

    /**
     * Appends one rule's title, then each of its lines. A null rule leaves the dialog hidden.
     */
    public void appendRule(RuleBean r) {
        if (r != null) {
            {
                binding.tvDesc.append(r.tle);
                binding.tvDesc.append("\n");
                for (String temp : r.txt) {
                    binding.tvDesc.append(temp);
                    binding.tvDesc.append("\n");
                }
                show();
            }
        }
    }

    /**
     * Appends every rule in order, and shows the dialog even for an empty list, which adds no
     * text.
     */
    public void appendRules(List<RuleBean> r) {
        if (r != null) {
            for (RuleBean temp2 : r) {
                binding.tvDesc.append(temp2.tle);
                binding.tvDesc.append("\n");
                for (String temp : temp2.txt) {
                    binding.tvDesc.append(temp);
                    binding.tvDesc.append("\n");
                }
            }
            show();
        }
    }
}
