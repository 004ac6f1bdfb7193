/*
 * Recovers an account by user ID and then binds an email with a password. The user first enters an
 * ID and checks it through the presenter; `checkUserSuccess` locks that ID and reveals the email
 * section. There, text watchers keep the bind button enabled only while the email, code and
 * passwords pass `checkBindBtn`. Sending a code starts a 60-second countdown on the send button.
 * Binding calls `registerAndLogin`, and `loginSuccess` stores the session and closes the screen.
 */
package com.chat.rooka.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.chat.common.R;
import com.chat.common.base.BaseActivity;
import com.chat.common.bean.LoginResult;
import com.chat.rooka.databinding.ActivityFbBackBinding;
import com.chat.rooka.dialog.LoadingDialog;

import callback.SimpleTextWatcher;

import app.util.AppUtils;
import app.util.DrawableUtils;
import app.util.ThreadUtils;
import app.util.ToastHelper;

import app.session.UserSession;
import app.presenter.FbBackPresenter;

/**
 * 通过用户ID找回账号并绑定邮箱
 */
public class FbBackActivity extends BaseActivity<ActivityFbBackBinding, FbBackPresenter> {

    /**
     * Holds at most one countdown: `startTimer` replaces it, and it is cancelled by `finish` and
     * by every `showSendStatus` call.
     */
    private CountDownTimer downTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fb_back;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        vb.etEmail.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#F6F6F6"), AppUtils.dipToPx(10)));
        vb.etUserId.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#F6F6F6"), AppUtils.dipToPx(10)));
        vb.etCode.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#F6F6F6"), AppUtils.dipToPx(10)));
        vb.etPwd1.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#F6F6F6"), AppUtils.dipToPx(10)));
        vb.etPwd2.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#F6F6F6"), AppUtils.dipToPx(10)));
        // Only the first password is sent; the second exists only to enable the button in
        // `checkBindBtn`.
        vb.tvBind.setOnClickListener((v) -> {
            AppUtils.hideInputMethod(context, vb.etPwd2);
            getP().registerAndLogin(vb.etUserId.getText().toString(), vb.etEmail.getText().toString(),
                    vb.etCode.getText().toString(), vb.etPwd1.getText().toString());
        });
        // The email, code and both password fields re-run `checkBindBtn` on every edit.
        vb.etEmail.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                checkBindBtn();
            }
        });
        vb.etCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                checkBindBtn();
            }
        });
        vb.etPwd1.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                checkBindBtn();
            }
        });
        vb.etPwd2.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                checkBindBtn();
            }
        });
        vb.tvSend.setOnClickListener((v) -> {
            String email = vb.etEmail.getText().toString();
            // The email is validated on a worker thread. If valid, the code is sent, the button
            // disabled and the countdown started on the UI thread; if not, the toast is raised
            // from inside the worker task.
            ThreadUtils.execute(() -> {
                if (AppUtils.isValidEmail(email)) {
                    runOnUiThread(() -> {
                        getP().sendVerifyCode(email);
                        showSendStatus(false);
                        startTimer();
                    });
                } else {
                    ToastHelper.show(context, getString(R.string.ROOKA_APP_KEY_965));
                }
            });
        });
        showSendStatus(true);
        // Opens the keyboard on the user ID field 500 ms after setup.
        vb.tvSend.postDelayed(() -> AppUtils.showKeyboard(context, vb.etUserId), 500);
        // Only the ID-check section shows at first; the email section waits for
        // `checkUserSuccess`.
        vb.llCheck.setVisibility(View.VISIBLE);
        vb.llBindEmail.setVisibility(View.GONE);
        vb.etUserId.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    vb.tvCheck.setEnabled(false);
                    vb.tvCheck.setBackgroundResource(R.drawable.shape_btn_gray);
                } else {
                    vb.tvCheck.setEnabled(true);
                    vb.tvCheck.setBackgroundResource(R.drawable.shape_btn_theme);
                }
            }
        });
        // Check stays disabled until the user ID field has text; the watcher above keeps it in
        // step.
        vb.tvCheck.setEnabled(false);
        vb.tvCheck.setBackgroundResource(R.drawable.shape_btn_gray);
        vb.tvCheck.setOnClickListener((v) -> getP().checkUserExists(vb.etUserId.getText().toString()));
    }

    /**
     * Disabling the ID field after a successful check keeps the verified ID as the one
     * `registerAndLogin` receives.
     */
    public void checkUserSuccess() {
        vb.tvCheck.setVisibility(View.GONE);
        vb.etUserId.setEnabled(false);
        vb.llBindEmail.setVisibility(View.VISIBLE);
    }

    private void startTimer() {
        cancelTimer();
        // Ticks every 1000 ms for 60000 ms, and the label shows whole seconds left (59500 ms shows
        // "59"). When it finishes, the send button is restored.
        downTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                vb.tvSend.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                showSendStatus(true);
            }
        };
        downTimer.start();
    }

    @Override
    public void finish() {
        super.finish();
        // Stops the countdown so it no longer updates the button once the screen closes.
        cancelTimer();
    }

    @Override
    public void cancelTimer() {
        if (downTimer != null) {
            downTimer.cancel();
        }
    }

    /**
     * 检查绑定按钮状态
     */
    private void checkBindBtn() {
        String email = vb.etEmail.getText().toString();
        String code = vb.etCode.getText().toString();
        String pwd1 = vb.etPwd1.getText().toString();
        String pwd2 = vb.etPwd2.getText().toString();
        // The password must be 7 to 20 characters and equal to the confirmation: "abcdefg" typed
        // twice passes, while 21 characters fail.
        boolean pwdOk = !TextUtils.isEmpty(pwd1) && (pwd1.length() >= 7 && pwd1.length() <= 20)
                && TextUtils.equals(pwd1, pwd2);
        // Email validity is computed off the UI thread, and the button is then updated back on the
        // UI thread.
        ThreadUtils.execute(() -> {
            boolean emailOk = AppUtils.isValidEmail(email);
            runOnUiThread(() -> {
                if (emailOk && !TextUtils.isEmpty(code) && pwdOk) {
                    vb.tvBind.setEnabled(true);
                    vb.tvBind.setBackgroundResource(R.drawable.shape_btn_theme);
                } else {
                    vb.tvBind.setBackgroundResource(R.drawable.shape_btn_gray);
                    vb.tvBind.setEnabled(false);
                }
            });
        });
    }

    /**
     * `true` restores an enabled, blue-outlined send button with its default label; `false` shows
     * a disabled gray one. Either way any running countdown is cancelled first.
     */
    public void showSendStatus(boolean success) {
        cancelTimer();
        if (success) {
            vb.tvSend.setTextColor(Color.parseColor("#7592f6"));
            vb.tvSend.setEnabled(true);
            vb.tvSend.setText(getString(R.string.ROOKA_APP_KEY_11));
            vb.tvSend.setBackground(DrawableUtils.createStrokeRect(AppUtils.dipToPx(24), Color.parseColor("#7592f6"), AppUtils.dipToPx(1)));

        } else {
            vb.tvSend.setEnabled(false);
            vb.tvSend.setTextColor(Color.parseColor("#999999"));
            vb.tvSend.setBackground(DrawableUtils.createStrokeRect(AppUtils.dipToPx(24), Color.parseColor("#999999"), AppUtils.dipToPx(1)));
        }
    }

    /**
     * Closes the loading dialog, saves the login result into the user session, then finishes,
     * which also cancels the countdown.
     */
    public void loginSuccess(LoginResult loginResult) {
        LoadingDialog.close(getSupportFragmentManager());
        UserSession.getInstance().saveLoginResult(loginResult, context);
        finish();
    }
}
