/*
 * showResult stores the result, fills both texts and shows the panel; the OK listener set in init
 * reads that stored result, so the value passed back is the one from the last roll shown. A null
 * result is ignored and keeps any earlier one.
 */
package com.chat.rooka.dialog;

import android.app.Activity;

import com.chat.common.bean.GuessResult;
import com.chat.rooka.databinding.DialogRollPanelBinding;

import java.util.Arrays;

import app.permission.BaseBindingDialog;

/**
 * Result panel of a Super777 roll: win or loss, the dice and the value; OK hands the value back.
 */
public class RollPanel extends BaseBindingDialog<DialogRollPanelBinding, String> {
    private GuessResult result;

    public RollPanel(Activity activity) {
        super(activity);
    }

    @Override
    protected void init() {
        binding.tvOk.setOnClickListener(v -> {
            dismissDialog();
            if (callback != null) {
                callback.onCallBack(result == null ? null : result.value);
            }
        });
    }

    public void showResult(GuessResult result) {
        if (result == null) {
            return;
        }
        this.result = result;
        binding.tvResult.setText(result.isWin() ? "WIN" : "LOSE");
        // Example: pot 1, 2, 3 with value "50" gives "[1, 2, 3] 50"; with a null pot the brackets
        // and the space are left out.
        binding.tvPot.setText((result.pot == null ? "" : Arrays.toString(result.pot) + " ") + (result.value == null ? "" : result.value));
        show();
    }
}
