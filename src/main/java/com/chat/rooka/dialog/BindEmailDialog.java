/*
 * Dialog for binding an email with a code and a password. Every edit to the four fields re-runs
 * validation: the address is checked on a worker thread, then the bind button is enabled or greyed
 * out on the UI thread. Send and bind only hand the entered values to a BindEmailListener set by
 * the caller. The one CountDownTimer field is shared by the resend countdown, the send-button
 * reset and the dismiss listener.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.chat.common.R;
import com.chat.rooka.databinding.DialogBindEmailBinding;

import callback.SimpleTextWatcher;

import app.permission.BaseBindingDialog;
import app.util.AppUtils;
import app.util.DrawableUtils;
import app.util.ThreadUtils;
import app.util.ToastHelper;

public class BindEmailDialog extends BaseBindingDialog<DialogBindEmailBinding, String> {
    /**
     * Holds the running resend countdown, or null before the first send. It is replaced on each
     * start and cancelled on reset or dismiss.
     */
    private CountDownTimer countDownTimer;
    private BindEmailListener listener;

    public BindEmailDialog(Activity context) {
        super(context);
        getDialog().setCanceledOnTouchOutside(false);
        setFullWidth();
        setFullHeight();
    }

    private void validateForm() {
        String email = binding.etEmail.getText().toString();
        String code = binding.etCode.getText().toString();
        String pwd1 = binding.etPwd1.getText().toString();
        String pwd2 = binding.etPwd2.getText().toString();

        // The password must be 7 to 20 characters and match the confirmation exactly. A
        // 7-character entry typed twice passes, while a 6-character one or a one-letter mismatch
        // fails.
        boolean pwdValid = !TextUtils.isEmpty(pwd1) && pwd1.length() >= 7 && pwd1.length() <= 20 && TextUtils.equals(pwd1, pwd2);
        // The email check runs on a worker thread. checkEmailAsync then posts the button update
        // back to the UI thread, since views may only be touched there.
        ThreadUtils.execute(() -> checkEmailAsync(email, code, pwdValid));
    }

    private void updateBindButton(boolean emailValid, String code, boolean pwdValid) {
        // Bind is enabled only when the email is valid, the code is non-empty and the password
        // rule passed. Any other combination swaps in the grey background and disables it.
        if (emailValid && !TextUtils.isEmpty(code) && pwdValid) {
            binding.tvBind.setEnabled(true);
            binding.tvBind.setBackgroundResource(R.drawable.shape_btn_theme);
        } else {
            binding.tvBind.setBackgroundResource(R.drawable.shape_btn_gray);
            binding.tvBind.setEnabled(false);
        }
    }

    private void checkEmailAsync(String email, String code, boolean pwdValid) {
        boolean emailValid = AppUtils.isValidEmail(email);
        activity.runOnUiThread(() -> updateBindButton(emailValid, code, pwdValid));
    }

    private void onCloseClicked(View v) {
        dismissDialog();
    }

    private void onBindClicked(View v) {
        // Hides the keyboard before closing so it does not stay up over the activity. The field
        // values are still read after dismissal, and only the first password is passed on because
        // the second serves the match check.
        AppUtils.hideInputMethod(activity, binding.etCode);
        dismissDialog();
        if (listener != null) {
            listener.onBindSubmit(binding.etEmail.getText().toString(), binding.etCode.getText().toString(), binding.etPwd1.getText().toString());
        }
    }

    private void onSendCodeSuccess(String email) {
        if (listener != null) {
            listener.onEmailSent(email);
        }
        // The send button is disabled before the countdown starts because setSendButtonEnabled
        // cancels any running timer. The reverse order would stop the new countdown at once.
        setSendButtonEnabled(false);
        startCountdown();
    }

    private void showEmailSendError() {
        ToastHelper.show(activity, activity.getString(R.string.ROOKA_APP_KEY_965));
    }

    /**
     * Runs on a worker thread and only validates the address locally. A valid one goes to
     * onSendCodeSuccess and an invalid one shows a toast, both posted to the UI thread.
     */
    private void onEmailChecked(String email) {
        if (AppUtils.isValidEmail(email)) {
            activity.runOnUiThread(() -> onSendCodeSuccess(email));
        } else {
            activity.runOnUiThread(this::showEmailSendError);
        }
    }

    private void onSendClicked(View v) {
        String email = binding.etEmail.getText().toString();
        ThreadUtils.execute(() -> onEmailChecked(email));
    }

    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void focusEmailInput() {
        AppUtils.showKeyboard(activity, binding.etEmail);
    }

    public interface BindEmailListener {
        void onBindSubmit(String email, String code, String password);

        void onEmailSent(String email);
    }

    private void startCountdown() {
        cancelCountdown();
        // Runs 60 seconds in 1-second ticks. onTick shows whole seconds left, so 42800 ms
        // remaining displays 42.
        countDownTimer = new CountDown(60000L, 1000L);
        countDownTimer.start();
    }

    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void setEmail(String email) {
        // Setting the text runs the watchers added in init, so the bind button is re-evaluated for
        // the prefilled address.
        binding.etEmail.setText(email);
        show();
    }

    public BindEmailDialog setListener(BindEmailListener listener) {
        this.listener = listener;
        return this;
    }

    public void setSendButtonEnabled(boolean isEnable) {
        // Any running countdown is cancelled first, so enabling from outside also ends a resend
        // wait. The disabled look keeps the current text, which the countdown then overwrites.
        cancelCountdown();

        if (isEnable) {
            binding.tvSend.setTextColor(Color.parseColor("#7592f6"));
            binding.tvSend.setEnabled(true);
            binding.tvSend.setText(activity.getString(R.string.ROOKA_APP_KEY_11));
            binding.tvSend.setBackground(DrawableUtils.createStrokeRoundRect(AppUtils.dipToPx(24), Color.parseColor("#7592f6"), AppUtils.dipToPx(1)));
        } else {
            binding.tvSend.setEnabled(false);
            binding.tvSend.setTextColor(Color.parseColor("#999999"));
            binding.tvSend.setBackground(DrawableUtils.createStrokeRoundRect(AppUtils.dipToPx(24), Color.parseColor("#999999"), AppUtils.dipToPx(1)));
        }
    }

    private class CountDown extends CountDownTimer {
        CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onFinish() {
            setSendButtonEnabled(true);
        }

        public void onTick(long millisUntilFinished) {
            binding.tvSend.setText(String.valueOf(millisUntilFinished / 1000L));
        }
    }

    @Override
    protected void init() {
        binding.ivClose.setOnClickListener(this::onCloseClicked);
        binding.llBg.setBackground(DrawableUtils.createRoundRect(Color.WHITE, AppUtils.dipToPx(15)));
        binding.etEmail.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#F6F6F6"), AppUtils.dipToPx(10)));
        binding.etCode.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#F6F6F6"), AppUtils.dipToPx(10)));
        binding.etPwd1.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#F6F6F6"), AppUtils.dipToPx(10)));
        binding.etPwd2.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#F6F6F6"), AppUtils.dipToPx(10)));
        binding.tvBind.setOnClickListener(this::onBindClicked);
        binding.etEmail.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                validateForm();
            }
        });
        binding.etCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                validateForm();
            }
        });
        binding.etPwd1.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                validateForm();
            }
        });
        binding.etPwd2.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                validateForm();
            }
        });
        binding.tvSend.setOnClickListener(this::onSendClicked);
        // Stops the countdown on dismissal so it no longer updates a hidden button.
        setDismissListener(this::cancelTimer);
        setSendButtonEnabled(true);
        // Delayed half a second so the keyboard is requested once the dialog is on screen.
        binding.tvSend.postDelayed(this::focusEmailInput, 500L);

    }
}
