/*
 * Shows a fixed rule layout in a dialog whose only behaviour is the close icon dismissing it.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.view.View;

import com.chat.rooka.databinding.DialogFruitSlotRuleBinding;

import app.permission.BaseBindingDialog;

public class FruitSlotRuleDialog extends BaseBindingDialog<DialogFruitSlotRuleBinding, String> {
    public FruitSlotRuleDialog(Activity context) {
        super(context);
    }

    private void onCloseClicked(View v) {
        dismissDialog();
    }


    @Override
    protected void init() {
        binding.ivClose.setOnClickListener(this::onCloseClicked);

    }
}
