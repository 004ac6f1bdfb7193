/*
 * Email and password login. Each edit to either field re-runs changeRegisterStatus, which checks
 * the input on a background thread and enables or greys out the go button on the UI thread.
 * Tapping go asks for confirmation, shows a loading dialog and sends the raw field text to
 * LoginEmailPresenter.login. loginSuccess finishes every activity and stores the session, while
 * cancelLoading only closes the dialog.
 */
package com.chat.rooka.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.util.ActivityManager;

import com.chat.common.R;
import com.chat.common.base.BaseActivity;
import com.chat.common.bean.LoginResult;
import com.chat.rooka.databinding.ActivityLoginEmailBinding;
import com.chat.rooka.dialog.LoadingDialog;

import app.permission.TwoButtonDialog;

import callback.SimpleTextWatcher;

import app.util.DrawableUtils;
import app.util.ThreadUtils;
import app.util.AppUtils;

import app.session.UserSession;

import app.presenter.LoginEmailPresenter;

/**
 * describe:登录界面
 */
public class LoginEmailActivity extends BaseActivity<ActivityLoginEmailBinding, LoginEmailPresenter> implements LoginEmailPresenter.LoginView {

    /**
     * Password visibility; false at start, so the field begins masked.
     */
    private boolean isOpenEye;

    public static final String TAG = "LoginEmailActivity";

    @Override
    public int getLayoutId() {
        return com.chat.rooka.R.layout.activity_login_email;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTextDirection(vb.etEmail, vb.etPassword);
        vb.ivBack.setOnClickListener(v -> finish());
        vb.ivBack.setPadding(0, AppUtils.getStatusBarHeight(context), 0, 0);
        vb.llEmail.setBackground(DrawableUtils.getRoundDrawable(Color.parseColor("#f7f7f7"), AppUtils.dipToPx(26)));
        vb.llPwd.setBackground(DrawableUtils.getRoundDrawable(Color.parseColor("#f7f7f7"), AppUtils.dipToPx(26)));
        // Run once up front so the go button starts in the right state before any typing.
        changeRegisterStatus();
        vb.ivGo.setOnClickListener(v -> TwoButtonDialog.create(context).setSureListener(v1 -> {
            LoadingDialog.show(getSupportFragmentManager());
            // Both fields are read when the dialog is confirmed, not when go was tapped.
            getP().login(vb.etEmail.getText().toString(), vb.etPassword.getText().toString());
        }).showWithRemind(getString(R.string.ROOKA_APP_KEY_1146)));
        vb.etEmail.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                changeRegisterStatus();
            }
        });
        vb.etPassword.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                changeRegisterStatus();
            }
        });
        vb.ivPasswordEye.setOnClickListener(v -> {
            isOpenEye = !isOpenEye;
            if (isOpenEye) {
                vb.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                vb.ivPasswordEye.setImageResource(R.drawable.icon_eye_open);
            } else {
                vb.ivPasswordEye.setImageResource(R.drawable.icon_eye_close);
                vb.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Moves the cursor to the end of the text after the transformation method is swapped.
            vb.etPassword.setSelection(vb.etPassword.getText().length());
        });
        vb.etEmail.requestFocus();
        // The keyboard opens after a 500 ms delay and only if the binding still exists.
        timer(500, () -> {
            if (vb == null) {
                return;
            }
            AppUtils.showKeyboard(context, vb.etEmail);
        });
        vb.rlContainer.setOnClickListener(v -> AppUtils.hideKeyboard(context));
        vb.tvForgetPwd.setOnClickListener(v -> Router.newIntent(context).to(ResetPasswordActivity.class).launch());
    }

    public void loginSuccess(LoginResult result) {
        LoadingDialog.close(getSupportFragmentManager());
        // Every activity in ActivityManager is finished before the session is saved, and this one
        // is finished explicitly as well.
        ActivityManager.getInstance().finishAllActivity();
        UserSession.getInstance().saveLoginResult(result, context);
        finish();
    }

    public void cancelLoading() {
        LoadingDialog.close(getSupportFragmentManager());
    }

    /**
     * The field text is read on the UI thread before the background task starts. Each keystroke
     * starts its own task, and their results set the button in the order they arrive.
     */
    private void changeRegisterStatus() {
        String email = vb.etEmail.getText().toString();
        String password = vb.etPassword.getText().toString();
        ThreadUtils.runOnBackground(() -> {
            boolean emailIsFormat = AppUtils.isValidEmail(email);
            boolean enable = false;
            if (emailIsFormat) {
                // Enabled only for a valid email and a password of 7 to 20 characters inclusive: 6
                // characters stay grey, 7 enable the button, and 21 grey it again.
                if (!TextUtils.isEmpty(password) && password.length() >= 7 && password.length() <= 20) {
                    enable = true;
                }
            }
            boolean finalEnable = enable;
            runOnUiThread(() -> {
                if (finalEnable) {
                    vb.ivGo.setEnabled(true);
                    vb.ivGo.setImageResource(R.drawable.icon_login_go_light);
                } else {
                    vb.ivGo.setEnabled(false);
                    vb.ivGo.setImageResource(R.drawable.icon_login_go_gray);
                }
            });
        });
    }

}
