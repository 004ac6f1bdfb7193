/*
 * Asks the user for an email address for a recharge. showInfo fills the star count, the amount and
 * a prefilled address, then opens the dialog. The recharge button passes the typed address to the
 * callback set by setCallback3. Tapping the card hides the keyboard, and the close icon dismisses
 * the dialog.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.chat.common.R;
import com.chat.rooka.databinding.DialogAgainBinding;

import app.permission.BaseDialog;
import callback.Callback;
import app.util.AppUtils;
import app.util.DrawableUtils;

public class EmailRechargeDialog extends BaseDialog<String> {

    private DialogAgainBinding binding;

    public EmailRechargeDialog(Activity activity) {
        super(activity, R.style.intro_dialog);
    }

    @Override
    protected ViewBinding createBinding() {
        binding = DialogAgainBinding.inflate(activity.getLayoutInflater());
        return binding;
    }

    @Override
    protected void init() {
        binding.llContainer.setBackground(DrawableUtils.createRoundedRect(Color.WHITE, AppUtils.dipToPx(15)));
        binding.llContainer.setOnClickListener(view -> hideKeyboard(view));
        binding.tvRecharge.setBackground(DrawableUtils.createGradientRoundedRect(Color.parseColor("#7D66F0"), Color.parseColor("#70B1F9"), AppUtils.dipToPx(22)));
        binding.tvRecharge.setOnClickListener(view -> submitEmail(view));
        binding.ivClose.setOnClickListener(view -> onCloseClicked(view));
        binding.etEmail.setBackground(DrawableUtils.createRoundedRect(Color.parseColor("#f6f6f6"), AppUtils.dipToPx(10)));
    }

    public void showInfo(String starCount, String money, String emailAddress) {
        binding.tvStarCount.setText(starCount);
        binding.tvMoney.setText(money);
        binding.etEmail.setText(emailAddress);
        show();
    }

    private void hideKeyboard(View view) {
        AppUtils.hideKeyboard(activity);
    }

    /**
     * Nothing is sent when there is no callback or the field is empty, and the dialog stays open
     * after sending.
     */
    private void submitEmail(View view) {
        if (callback != null) {
            String email = binding.etEmail.getText().toString();
            if (!TextUtils.isEmpty(email)) {
                callback.onCallBack(email);
            }
        }
    }

    private void onCloseClicked(View view) {
        dismissDialog();
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public EmailRechargeDialog setCallback3(Callback<String> callback) {
        this.callback = callback;
        return this;
    }
}
