/*
 * Runs the login screen, where third-party sign-in buttons, a saved-account shortcut and an
 * agreement toggle that gates those buttons share the activity's state. Google and Huawei sign-in
 * start through LoginHelper with a per-call callback, while the Facebook callback is registered
 * once in initData. Each callback closes the loading dialog on an empty token or passes a
 * non-empty one to the presenter's login with its own type code. loginSuccess closes the dialog,
 * saves the result to UserSession and finishes. onActivityResult forwards results to LoginHelper,
 * and onDestroy clears its callback.
 */
package com.chat.rooka.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.base.BaseActivity;
import com.chat.common.bean.LoginResult;
import com.chat.rooka.App;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityLoginNewBinding;
import com.chat.rooka.dialog.AccountDialog;
import com.chat.rooka.dialog.LoadingDialog;
import com.chat.rooka.dialog.SwitchServerDialog;

import java.util.List;

import app.api.WebUrls;
import app.bridge.LoginHelper;
import app.permission.TwoButtonDialog;
import app.presenter.LoginNewPresenter;
import app.session.UserSession;
import app.util.AppUtils;
import app.util.DrawableUtils;
import app.util.ToastHelper;

public class LoginNewActivity extends BaseActivity<ActivityLoginNewBinding, LoginNewPresenter> implements LoginNewPresenter.LoginView {
    public static final String TAG = "LoginNewActivity";
    /**
     * Agreement state, starting ticked; while false, the Google, Facebook and Huawei buttons show
     * a toast instead of the confirm dialog.
     */
    private boolean isSelect = true;
    /**
     * Saved accounts from UserSession; the first is shown in the shortcut when the screen opens.
     */
    private List<LoginResult> loginAccounts;
    /**
     * Account currently shown in the shortcut, set only by setLoginInfo when userInfo is present;
     * tapping the shortcut logs in with it directly.
     */
    private LoginResult result;

    /**
     * The loading dialog opens before the async sign-in. The callback's UI work is posted with
     * runOnUiThread and skipped when vb is null. A non-empty token goes to the presenter with type
     * 7, leaving the dialog open for the presenter's outcome.
     */
    private void googleLogin() {
        LoadingDialog.show(this.getSupportFragmentManager());
        LoginHelper.getInstance().loginWithGoogle(this.context, this.getResources().getString(R.string.web_client_id), (s) -> {
            if (this.vb != null) {
                this.runOnUiThread(() -> {
                    if (TextUtils.isEmpty(s)) {
                        LoadingDialog.close(this.getSupportFragmentManager());
                    } else {
                        this.getP().login(this.context, s, 7);
                    }

                });
            }

        });
    }

    private void onHideKeyboardClick(View v) {
        AppUtils.hideKeyboard(this.context);
    }

    private boolean onSwitchServerLongClick(View v) {
        (new SwitchServerDialog(this.context)).show();
        return true;
    }

    /**
     * The icon follows the new state: if it was unticked it is now ticked, so the select icon is
     * shown.
     */
    private void onAgreeClick(View v) {
        boolean wasSelected = this.isSelect;
        this.isSelect = !wasSelected;
        if (!wasSelected) {
            this.vb.ivAgree.setImageResource(com.chat.common.R.drawable.icon_agree_select_login);
        } else {
            this.vb.ivAgree.setImageResource(com.chat.common.R.drawable.icon_agree_select_cancel);
        }

    }

    /**
     * On null input or missing userInfo the shortcut is hidden and this.result keeps its previous
     * value.
     */
    private void setLoginInfo(LoginResult result) {
        if (result != null && result.userInfo != null) {
            this.result = result;
            ILFactory.getLoader().loadCircle(result.userInfo.avatar, this.vb.ivLoginHead);
            this.vb.tvLoginName.setText(result.userInfo.nickname);
            this.vb.flAccount.setVisibility(View.VISIBLE);
        } else {
            this.vb.flAccount.setVisibility(View.GONE);
        }

    }

    /**
     * Same flow as googleLogin but without a client id, and the token is sent with type 10.
     */
    private void startHwLogin() {
        LoadingDialog.show(this.getSupportFragmentManager());
        LoginHelper.getInstance().loginWithHuawei(this.context, (s) -> {
            if (this.vb != null) {
                this.runOnUiThread(() -> {
                    if (TextUtils.isEmpty(s)) {
                        LoadingDialog.close(this.getSupportFragmentManager());
                    } else {
                        this.getP().login(this.context, s, 10);
                    }

                });
            }

        });
    }

    public void cancelLoading() {
        LoadingDialog.close(this.getSupportFragmentManager());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_new;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        this.vb.ivLoginHead.setBackground(DrawableUtils.ovalStroke(0, -1, AppUtils.dipToPx(2)));
        AppUtils.scaleViewMargins(this.vb.flTopBg, AppUtils.dipToPxFloat(375.0F), AppUtils.dipToPxFloat(305.0F), AppUtils.dipToPxFloat(375.0F));
        this.vb.flTopBg.setBackground(DrawableUtils.rectangle(Color.parseColor("#FFDC2A"), 0, 0.0F));
        // The Facebook callback is registered here once; the button click only shows loading and
        // starts the flow, and a non-empty token reaches the presenter with type 8.
        LoginHelper.getInstance().facebookLoginInit((s) -> {
            if (this.vb != null) {
                this.runOnUiThread(() -> {
                    if (TextUtils.isEmpty(s)) {
                        LoadingDialog.close(this.getSupportFragmentManager());
                    } else {
                        this.getP().login(this.context, s, 8);
                    }

                });
            }

        });
        this.vb.tvTerms.getPaint().setUnderlineText(true);
        this.vb.tvPrivacy.getPaint().setUnderlineText(true);
        // The "BOOLEAN" intent extra decides whether the tvFbBack link is shown.
        if (this.getIntent().getBooleanExtra("BOOLEAN", false)) {
            this.vb.tvFbBack.setVisibility(View.VISIBLE);
            this.vb.tvFbBack.setOnClickListener((v) -> {
                Router.newIntent(this.context).to(FbBackActivity.class).launch();
            });
        } else {
            this.vb.tvFbBack.setVisibility(View.GONE);
        }

        // Place the logo proportionally to the screen height (102 of a 667 high design)
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.vb.llLogo.getLayoutParams();
        // With screenHeight 1334 this gives 1334 * 102 / 667 = 204 px.
        layoutParams.topMargin = (int) ((float) (this.screenHeight * 102) / 667.0F);
        this.vb.llLogo.setLayoutParams(layoutParams);
        // A long press on the logo opens the hidden server switch; a tap elsewhere closes the keyboard.
        this.vb.llLogo.setOnLongClickListener(this::onSwitchServerLongClick);
        this.vb.getRoot().setOnClickListener(this::onHideKeyboardClick);
        this.setTextDirection(this.vb.etPhone);
        this.vb.etPhone.setBackground(DrawableUtils.roundRect(Color.parseColor("#f0f0f0"), AppUtils.dipToPx(22)));
        // The Huawei button is shown and wired only when the channel name equals "huawei".
        if (TextUtils.equals("huawei", AppUtils.getChannelName(App.getAppContext()))) {
            this.vb.ivHwLogin.setVisibility(View.VISIBLE);
            this.vb.ivHwLogin.setOnClickListener((view) -> {
                if (this.isSelect) {
                    // A confirm dialog comes first; only its sure button starts the Huawei
                    // sign-in.
                    TwoButtonDialog.create(this.context).setSureListener((view1) -> {
                        this.startHwLogin();
                    }).showWithRemind(this.getString(com.chat.common.R.string.ROOKA_APP_KEY_1146));
                } else {
                    ToastHelper.show(this.context, this.getString(com.chat.common.R.string.ROOKA_APP_KEY_319));
                }

            });
        } else {
            this.vb.ivHwLogin.setVisibility(View.GONE);
        }

        // Email login opens its own screen with no agreement check.
        this.vb.ivEmailLogin.setOnClickListener((v) -> {
            Router.newIntent(this.context).to(LoginEmailActivity.class).launch();
        });
        this.vb.ivGoogleLogin.setOnClickListener((v) -> {
            if (this.isSelect) {
                TwoButtonDialog.create(this.context).setSureListener((view) -> {
                    this.googleLogin();
                }).showWithRemind(this.getString(com.chat.common.R.string.ROOKA_APP_KEY_1146));
            } else {
                ToastHelper.show(this.context, this.getString(com.chat.common.R.string.ROOKA_APP_KEY_319));
            }

        });
        this.vb.ivFacebookLogin.setOnClickListener((v) -> {
            if (this.isSelect) {
                TwoButtonDialog.create(this.context).setSureListener((view) -> {
                    // Loading shows before the Facebook flow starts; the callback registered in
                    // initData closes it on an empty token.
                    LoadingDialog.show(this.getSupportFragmentManager());
                    LoginHelper.getInstance().loginWithFacebook(this.context);
                }).showWithRemind(this.getString(com.chat.common.R.string.ROOKA_APP_KEY_1146));
            } else {
                ToastHelper.show(this.context, this.getString(com.chat.common.R.string.ROOKA_APP_KEY_319));
            }

        });
        this.vb.tvTerms.setOnClickListener((v) -> {
            Router.newIntent(this.context).putString("WEB_URL", WebUrls.TERMS_URL).to(WebActivity.class).launch();
        });
        this.vb.tvPrivacy.setOnClickListener((v) -> {
            Router.newIntent(this.context).putString("WEB_URL", WebUrls.PRIVACY_URL).to(WebActivity.class).launch();
        });
        // The phone field stays hidden even though it is styled above.
        this.vb.etPhone.setVisibility(View.GONE);
        this.vb.ivAgree.setOnClickListener(this::onAgreeClick);
        this.vb.flAccount.setBackground(DrawableUtils.roundRect(Color.parseColor("#FFD905"), AppUtils.dipToPx(28)));
        this.loginAccounts = UserSession.getInstance().getAccountList();
        // The shortcut is wired only when at least one account is saved; otherwise flAccount gets
        // no click listener.
        if (this.loginAccounts.size() > 0) {
            this.setLoginInfo(this.loginAccounts.get(0));
            this.vb.ivAccount.setOnClickListener((v) -> {
                AccountDialog dialog = new AccountDialog(this.context);
                // An account picked in the dialog replaces the one shown in the shortcut.
                dialog.setCallback((result) -> {
                    this.setLoginInfo(result);
                });
                dialog.setAccounts(this.loginAccounts);
            });
            this.vb.flAccount.setOnClickListener((v) -> {
                if (this.result != null) {
                    // The shortcut makes no presenter call; it saves the stored result and
                    // finishes as after a normal login.
                    this.loginSuccess(this.result);
                }

            });
        }

    }

    /**
     * Closing the dialog first keeps it from outliving the activity that finish ends.
     */
    public void loginSuccess(LoginResult result) {
        LoadingDialog.close(this.getSupportFragmentManager());
        UserSession.getInstance().saveLoginResult(result, this.context);
        this.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets LoginHelper's sign-in flows receive the results returned to this
        // activity.
        LoginHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the callback means later sign-in results no longer call into this destroyed
        // activity.
        LoginHelper.getInstance().clearCallback();
    }
}
