/*
 * Login screen that gates several third-party sign-ins behind an agreement toggle and links to
 * LoginEmailActivity. Each provider button asks for confirmation with TwoButtonDialog, shows a
 * loading dialog, and gets a token back through LoginHelper. An empty token just closes the
 * dialog; otherwise the token goes to LoginPresenter.login with a per-route code. loginSuccess or
 * cancelLoading then ends the flow. onActivityResult forwards every result to the LoginHelper
 * singleton, and onDestroy clears its callback.
 */
package com.chat.rooka.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.base.BaseActivity;
import com.chat.common.bean.LoginResult;
import com.chat.rooka.App;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityLoginBinding;
import com.chat.rooka.dialog.LoadingDialog;

import app.permission.TwoButtonDialog;

import app.api.WebUrls;

import app.util.DrawableUtils;
import app.util.ToastHelper;
import app.util.AppUtils;

import app.presenter.LoginPresenter;

import app.bridge.LoginHelper;

import app.session.UserSession;

/**
 * describe:登录界面
 */
public class LoginActivity extends BaseActivity<ActivityLoginBinding, LoginPresenter> implements LoginPresenter.LoginView {

    /**
     * Agreement toggle, on at start; every provider button proceeds only while it is true and
     * otherwise shows a toast.
     */
    private boolean isSelect = true;

    public static final String TAG = "LoginActivity";

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        AppUtils.scaleViewMargins(vb.flTopBg, AppUtils.dipToPxFloat(375), AppUtils.dipToPxFloat(305), AppUtils.dipToPxFloat(375));
        vb.flTopBg.setBackground(DrawableUtils.getShapeDrawable(Color.parseColor("#FFDC2A"), 0, 0));
        // The facebookLoginInit callback is registered once here, while the Facebook button only
        // starts the flow. The Google and Huawei routes instead pass their callback with each
        // call.
        LoginHelper.getInstance().facebookLoginInit(token -> {
            // Skips the callback when the binding is already null.
            if (vb == null) {
                return;
            }
            runOnUiThread(() -> {
                if (TextUtils.isEmpty(token)) {
                    LoadingDialog.close(getSupportFragmentManager());
                } else {
                    // The presenter receives code 8 from this route, 7 from googleLogin and 10
                    // from startHwLogin.
                    getP().login(context, token, 8);
                }
            });
        });
        vb.tvTerms.getPaint().setUnderlineText(true);
        vb.tvPrivacy.getPaint().setUnderlineText(true);

        // The "BOOLEAN" extra alone decides whether the link to FbBackActivity is shown and
        // clickable.
        if (getIntent().getBooleanExtra("BOOLEAN", false)) {
            vb.tvFbBack.setVisibility(View.VISIBLE);
            vb.tvFbBack.setOnClickListener(v -> Router.newIntent(context).to(FbBackActivity.class).launch());
        } else {
            vb.tvFbBack.setVisibility(View.GONE);
        }

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vb.ivLogo.getLayoutParams();
        // Logo size and top margin scale with the screen: a 1080 px wide screen gives 1080 × 108 /
        // 375 = 311.04, stored as 311 px for both width and height.
        params.width = (int) (screenWidth * 108f / 375);
        params.height = (int) (screenWidth * 108f / 375);
        params.topMargin = (int) (screenHeight * 104f / 667);
        vb.ivLogo.setLayoutParams(params);
        setTextDirection(vb.etPhone);
        vb.etPhone.setBackground(DrawableUtils.getRoundDrawable(Color.parseColor("#f0f0f0"), AppUtils.dipToPx(22)));

        // The button is shown only when the channel name is exactly "huawei"; on any other channel
        // it is hidden and gets no click listener.
        if (TextUtils.equals("huawei", AppUtils.getChannelName(App.getAppContext()))) {
            vb.rlHwLogin.setVisibility(View.VISIBLE);
            vb.rlHwLogin.setOnClickListener(v -> {
                if (isSelect) {
                    TwoButtonDialog.create(context).setSureListener(v1 -> startHwLogin()).showWithRemind(getString(com.chat.common.R.string.ROOKA_APP_KEY_1146));
                } else {
                    ToastHelper.show(context, getString(com.chat.common.R.string.ROOKA_APP_KEY_319));
                }
            });
        } else {
            vb.rlHwLogin.setVisibility(View.GONE);
        }
        vb.ivEmailLogin.setOnClickListener(v -> Router.newIntent(context).to(LoginEmailActivity.class).launch());
        vb.rlGoogleLogin.setOnClickListener(v -> {
            if (isSelect) {
                TwoButtonDialog.create(context).setSureListener(v1 -> googleLogin()).showWithRemind(getString(com.chat.common.R.string.ROOKA_APP_KEY_1146));
            } else {
                ToastHelper.show(context, getString(com.chat.common.R.string.ROOKA_APP_KEY_319));
            }
        });
        vb.rlFacebookLogin.setOnClickListener(v -> {
            if (isSelect) {
                TwoButtonDialog.create(context).setSureListener(v1 -> {
                    // The dialog opens before loginWithFacebook; the callback registered in
                    // initData closes it on an empty token.
                    LoadingDialog.show(getSupportFragmentManager());
                    LoginHelper.getInstance().loginWithFacebook(context);
                }).showWithRemind(getString(com.chat.common.R.string.ROOKA_APP_KEY_1146));
            } else {
                ToastHelper.show(context, getString(com.chat.common.R.string.ROOKA_APP_KEY_319));
            }
        });
        vb.tvTerms.setOnClickListener(v -> Router.newIntent(context).putString("WEB_URL", WebUrls.TERMS_URL).to(WebActivity.class).launch());
        vb.tvPrivacy.setOnClickListener(v -> Router.newIntent(context).putString("WEB_URL", WebUrls.PRIVACY_URL).to(WebActivity.class).launch());
        // The phone field is styled above but always hidden here.
        vb.etPhone.setVisibility(View.GONE);
        vb.ivAgree.setOnClickListener(v -> {
            isSelect = !isSelect;
            if (isSelect) {
                vb.ivAgree.setImageResource(com.chat.common.R.drawable.icon_agree_select_login);
            } else {
                vb.ivAgree.setImageResource(com.chat.common.R.drawable.icon_agree_select_cancel);
            }
        });
    }

    /**
     * Shows the loading dialog, then passes the token from loginWithHuawei to the presenter on the
     * UI thread, or closes the dialog when the token is empty.
     */
    private void startHwLogin() {
        LoadingDialog.show(getSupportFragmentManager());
        LoginHelper.getInstance().loginWithHuawei(context, token -> {
            if (vb == null) {
                return;
            }
            runOnUiThread(() -> {
                if (TextUtils.isEmpty(token)) {
                    LoadingDialog.close(getSupportFragmentManager());
                } else {
                    getP().login(context, token, 10);
                }
            });
        });
    }

    private void googleLogin() {
        LoadingDialog.show(getSupportFragmentManager());
        // Same pattern as startHwLogin, with the web_client_id string resource passed to
        // loginWithGoogle.
        LoginHelper.getInstance().loginWithGoogle(context, getResources().getString(R.string.web_client_id), token -> {
            if (vb == null) {
                return;
            }
            runOnUiThread(() -> {
                if (TextUtils.isEmpty(token)) {
                    LoadingDialog.close(getSupportFragmentManager());
                } else {
                    getP().login(context, token, 7);
                }
            });
        });
    }

    /**
     * Closes the dialog, stores the result in UserSession, then finishes this screen.
     */
    public void loginSuccess(LoginResult result) {
        LoadingDialog.close(getSupportFragmentManager());
        UserSession.getInstance().saveLoginResult(result, context);
        finish();
    }

    public void cancelLoading() {
        LoadingDialog.close(getSupportFragmentManager());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to LoginHelper after the base class has handled it.
        LoginHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the null checks on vb, this stops LoginHelper from keeping this activity's
        // callback after it is destroyed.
        LoginHelper.getInstance().clearCallback();
    }
}
