/*
 * Drives a password reset by email: the user asks for a code, then submits email, code and new
 * password through ResetPasswordPresenter. Text watchers on all three fields re-run
 * checkConfirmStatus. That method checks the email on a worker thread and sets the submit button
 * state back on the UI thread. The get-code button is enabled only for a valid email while no
 * countdown runs. countTime starts that countdown, and the timer field it shares with the email
 * watcher and the timer callbacks shows whether one is active.
 */
package com.chat.rooka.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.R;
import com.chat.rooka.databinding.ActivityResetPasswordBinding;
import com.chat.rooka.dialog.LoadingDialog;

import callback.SimpleTextWatcher;

import app.util.AppUtils;
import app.util.DrawableUtils;
import app.util.ThreadUtils;

import app.presenter.ResetPasswordPresenter;

public class ResetPasswordActivity extends XActivity<ResetPasswordPresenter> {

    private ActivityResetPasswordBinding binding;


    /**
     * True while the password is shown as plain text; the eye icon toggles it.
     */
    private boolean isOpenEye;
    /**
     * Non-null while a resend countdown is active; the email watcher reads it to keep the get-code
     * button disabled until onFinish clears it.
     */
    private CountDownTimer downTimer;
    /**
     * Counter stamped on each checkConfirmStatus call so that results from older async checks can
     * be dropped.
     */
    private int confirmCheckSeq;


    @Override
    public ResetPasswordPresenter newP() {
        return new ResetPasswordPresenter();
    }

    @Override
    public int getLayoutId() {
        return com.chat.rooka.R.layout.activity_reset_password;
    }

    @Override
    public ViewBinding getViewBinding() {
        binding = ActivityResetPasswordBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both buttons start disabled; 22 and 15 are corner radii in dp for the submit and
        // get-code buttons.
        setBtnStatus(binding.tvSubmit, false, 22);
        setBtnStatus(binding.tvGetCode, false, 15);

        binding.etEmail.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String email = editable.toString();
                // The email check runs off the UI thread, and its result is applied through
                // runOnUiThread because views may only be touched there.
                ThreadUtils.execute(() -> {
                    boolean isValidEmail = AppUtils.isValidEmail(email);
                    runOnUiThread(() -> {
                        setBtnStatus(binding.tvGetCode, isValidEmail && downTimer == null, 15);
                        checkConfirmStatus();
                    });
                });
            }
        });

        binding.etPassword.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                checkConfirmStatus();
            }
        });

        binding.etVerifyCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                checkConfirmStatus();
            }
        });

        binding.tvGetCode.setOnClickListener(view -> {
            getP().sendVerifyCode(binding.etEmail.getText().toString());
        });

        binding.tvSubmit.setOnClickListener(view -> {
            getP().resetPassword(binding.etEmail.getText().toString(), binding.etVerifyCode.getText().toString(), binding.etPassword.getText().toString());
        });
        binding.ivPasswordEye.setOnClickListener(view -> {
            isOpenEye = !isOpenEye;
            if (isOpenEye) {
                //密码可见
                binding.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                binding.ivPasswordEye.setImageResource(R.drawable.icon_eye_open);
            } else {
                binding.ivPasswordEye.setImageResource(R.drawable.icon_eye_close);
                //密码不可见
                binding.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Keeps the cursor at the end of the text after the transformation changes.
            binding.etPassword.setSelection(binding.etPassword.getText().length());
        });
    }

    private void checkConfirmStatus() {
        String password = binding.etPassword.getText().toString();
        boolean hasCode = !TextUtils.isEmpty(binding.etVerifyCode.getText().toString());
        // Password length must be 8 to 19: a 7-character password fails, 19 characters pass and 20
        // fail.
        boolean validPassword = !TextUtils.isEmpty(password) && password.length() > 7 && password.length() < 20;
        // Code and password are checked here on the calling thread, and only the email check is
        // asynchronous. When several checks overlap, only the latest one started sets the button state.
        String email = binding.etEmail.getText().toString();
        int seq = ++confirmCheckSeq;
        ThreadUtils.execute(() -> {
            boolean isValidEmail = AppUtils.isValidEmail(email);
            runOnUiThread(() -> {
                // Example: typing two characters quickly starts checks 5 and 6; if check 5
                // finishes last, it sees confirmCheckSeq at 6 and returns without touching the
                // button.
                if (seq != confirmCheckSeq) {
                    return;
                }
                if (isValidEmail && hasCode && validPassword) {
                    binding.tvSubmit.setTextColor(Color.WHITE);
                    binding.tvSubmit.setEnabled(true);
                    binding.tvSubmit.setBackground(DrawableUtils.createGradient(Color.parseColor("#8175F7"), Color.parseColor("#5AA8FC"), AppUtils.dipToPx(22)));
                } else {
                    binding.tvSubmit.setTextColor(Color.parseColor("#516271"));
                    binding.tvSubmit.setEnabled(false);
                    binding.tvSubmit.setBackground(DrawableUtils.createRound(Color.parseColor("#2E3547"), AppUtils.dipToPx(22)));
                }
            });
        });
    }

    /**
     * Shared look for both buttons: enabled means white text on a gradient, disabled means a flat
     * fill with grey text; radius is in dp.
     */
    private void setBtnStatus(TextView textView, boolean isEnable, int radius) {
        if (isEnable) {
            textView.setTextColor(Color.WHITE);
            textView.setEnabled(true);
            textView.setBackground(DrawableUtils.createGradient(Color.parseColor("#8076F8"), Color.parseColor("#5BA7FC"), AppUtils.dipToPx(radius)));
        } else {
            textView.setEnabled(false);
            textView.setBackground(DrawableUtils.createRound(Color.parseColor("#2E3547"), AppUtils.dipToPx(radius)));
            textView.setTextColor(Color.parseColor("#516271"));
        }
    }

    /**
     * time is in seconds, and ticks come once per second. Any running countdown is cancelled first
     * so that two timers never write to the button. The button stays disabled until onFinish,
     * which restores its text and re-enables it without re-checking the email.
     */
    public void countTime(long time) {
        if (downTimer != null) {
            downTimer.cancel();
        }
        setBtnStatus(binding.tvGetCode, false, 15);
        downTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // Integer division shows whole seconds left; for example, 4500 ms remaining shows
                // "4s".
                binding.tvGetCode.setText(l / 1000 + "s");
            }

            @Override
            public void onFinish() {
                downTimer = null;
                binding.tvGetCode.setText(R.string.ROOKA_APP_KEY_11);
                setBtnStatus(binding.tvGetCode, true, 15);
            }
        }.start();
    }

    public void submitSuccess() {
        LoadingDialog.close(getSupportFragmentManager());
        // Opens the login screen with the entered email passed as "USER_ID".
        Router.newIntent(context).putString("USER_ID", binding.etEmail.getText().toString()).to(LoginActivity.class).launch();
    }

    @Override
    public void finish() {
        AppUtils.hideKeyboard(context);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels a running countdown so its callbacks stop touching views once the activity is
        // destroyed.
        if (downTimer != null) {
            downTimer.cancel();
        }
        super.onDestroy();
    }
}
