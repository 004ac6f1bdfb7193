/*
 * Settings screen that wires each row of its layout to navigation, a confirm dialog or a switch,
 * and keeps every switch icon in step with the state behind it. initData sets the click handlers,
 * measures the JSON cache folder on a background thread and posts the result back to the UI
 * thread, then asks the presenter for setting info. The public methods Info, bindEmail,
 * getCodeFail, loveBellOpen and setMysteriousSwitch(int) let outside results update the screen.
 * Floating-window state is persisted under "APP_FLOAT" and reread in onResume unless a permission
 * request is in flight, which isRequestFloat marks.
 */
package com.chat.rooka.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.R;
import com.chat.common.base.BaseActivity;
import com.chat.common.bean.SwitchResult;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.rooka.databinding.ActivitySettingBinding;
import com.chat.rooka.dialog.BindEmailDialog;
import com.chat.rooka.dialog.LoadingDialog;
import com.netease.nimlib.sdk.NIMClient;

import app.resource.AppConfigStore;

import app.util.AppUtils;
import app.util.DrawableUtils;
import app.util.ThreadUtils;

import floating.FloatPermissionHelper;

import app.permission.TwoButtonDialog;

import app.presenter.SettingPresenter;

import app.session.UserSession;

import json.JsonUtil;

public class SettingActivity extends BaseActivity<ActivitySettingBinding, SettingPresenter> {
    /**
     * isRequestFloat stays true while a floating-window permission request is pending, so onResume
     * does not overwrite the callback's result with the stored value on return.
     */
    private boolean isOpenFloating, isRequestFloat;
    private BindEmailDialog emailDialog;
    /**
     * Starts as true until Info or loveBellOpen supplies a value; the switch click sends this
     * current value to the presenter.
     */
    private boolean isOpenLoveBell = true;

    /**
     * Keeping the field updated matters because the love bell click passes this field, not the
     * icon, to updateLoveBell.
     */
    public void loveBellOpen(boolean isOpen) {
        isOpenLoveBell = isOpen;
        updateStatus(vb.ivLoveBellSwitch, isOpen);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData(Bundle outState) {
        vb.llWebViewCache.setVisibility(View.GONE);// 隐藏WEB缓存设置
        // The dialog is built once and reused across clicks; bindEmail drops it after a successful
        // bind, so the next click builds a fresh one.
        vb.llBindEmail.setOnClickListener(v -> {
            if (null == emailDialog) {
                emailDialog = new BindEmailDialog(context).setListener(new BindEmailDialog.BindEmailListener() {
                    @Override
                    public void onEmailSent(String email) {
                        getP().sendEmailCode(email);
                    }

                    @Override
                    public void onBindSubmit(String email, String code, String password) {
                        // The loading dialog opened here is closed in bindEmail.
                        LoadingDialog.show(getSupportFragmentManager());
                        getP().bindEmail2(email, code, password);
                    }
                });
            }
            // Prefills the dialog with whatever the email hint currently shows.
            emailDialog.setEmail(vb.tvEmailHint.getText().toString());
        });
        vb.llAboutUs.setOnClickListener(v -> {
            Router.newIntent(context).to(AboutActivity.class).launch();
        });
        vb.tvVersion.setText(AppUtils.getVersionName(context));

        vb.tvLogout.setBackground(DrawableUtils.createStrokeDrawable(AppUtils.dp2px(22), Color.parseColor("#666666"), 1));
        vb.llLanguage.setOnClickListener(v -> {
            Router.newIntent(context).to(ChangeLanguageActivity.class).launch();
        });
        vb.llBlacklist.setOnClickListener(v -> {
            Router.newIntent(context).to(BlackListActivity.class).launch();
        });
        vb.tvLogout.setOnClickListener(v -> {
            TwoButtonDialog.create(context).setHint(R.string.ROOKA_APP_KEY_647).setButtons(R.string.ROOKA_APP_KEY_66, R.string.ROOKA_APP_KEY_29).setSureListener(new TwoButtonDialog.TwoButtonDialogSureListener() {
                @Override
                public void onSure(View v) {
                    UserSession.getInstance().logout2(context);
                }
            }).show();
        });
        vb.llFeedback.setOnClickListener(v -> {
            ChatServiceProxy.openFeedback(context);
        });

        vb.ivLoveBellSwitch.setOnClickListener(v -> {
            // The icon is not flipped here; it changes only when loveBellOpen is called.
            getP().updateLoveBell(isOpenLoveBell);
        });

        vb.ivNotificationSwitch.setOnClickListener(v -> {
            // Flips the stored flag, the icon and the NIM notification setting in one click so all
            // three agree.
            boolean status = UserSession.getInstance().isMsgNotifyOn();
            UserSession.getInstance().setMsgNotify(!status);
            updateStatus(vb.ivNotificationSwitch, !status);
            NIMClient.toggleNotification(!status);//关闭或开启接受消息通知

        });
        vb.ivFloatSwitch.setOnClickListener(v -> {
            // Turning off needs no permission; turning on with permission saves at once; otherwise
            // the permission is requested and whatever the callback reports is saved.
            if (isOpenFloating) {
                isOpenFloating = false;
                saveFloat();
            } else if (FloatPermissionHelper.hasPermission(context)) {
                isOpenFloating = true;
                saveFloat();
            } else {
                isRequestFloat = true;
                FloatPermissionHelper.requestPermission(context, aBoolean -> {
                    isOpenFloating = aBoolean;
                    saveFloat();
                });
            }
        });

        // Besides layout direction, this also draws the notification switch from the session.
        setLanguageChange();
        showMysteriousSwitch();
        vb.ivMysteriousSwitch.setOnClickListener(v -> {
            setMysteriousSwitch();
        });

        //下面计算缓存
        try {
            // The folder size is read off the UI thread; the one-element array carries it into the
            // runOnUiThread block. If the cache dir is null nothing is posted, so the count text
            // and the clear row stay as laid out.
            ThreadUtils.runOnBackground(() -> {
                final double[] cacheCount = new double[1];
                if (null != JsonUtil.getInstance().getCacheDir()) {
                    double count = AppUtils.getFolderSize(JsonUtil.getInstance().getCacheDir().getAbsolutePath());
                    cacheCount[0] = count;
                    runOnUiThread(() -> {
                        // Guards against the binding being gone by the time the post runs.
                        if (null != vb) {
                            // A positive size makes the clear row ask first, with the size put in
                            // place of the "{^#^}" token. A size of zero or less clears the cache
                            // at once with no dialog, and the row gets no handler here.
                            if (cacheCount[0] > 0) {
                                vb.llClearCache.setOnClickListener(view -> {
                                    TwoButtonDialog.create(context)
                                            .setHintText(getString(R.string.ROOKA_APP_KEY_65).replace("{^#^}", "" + cacheCount[0]))
                                            .setButtons(R.string.ROOKA_APP_KEY_66, R.string.ROOKA_APP_KEY_29)
                                            .setSureListener(new TwoButtonDialog.TwoButtonDialogSureListener() {
                                                @Override
                                                public void onSure(View v) {
                                                    // Set to 0MB before the clear finishes, since the
                                                    // deletion runs in the background.
                                                    vb.tvCacheCount.setText("0MB");
                                                    clearCache();
                                                }
                                            })
                                            .show();
                                });
                            } else {
                                clearCache();
                            }
                            // Shows the raw double plus "MB", e.g. a size of 3.0 gives "3.0MB".
                            vb.tvCacheCount.setText(cacheCount[0] + "MB");
                        }
                    });
                }

            });
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        getP().loadSettingInfo();
    }

    /**
     * An empty email counts as unbound, which shows the dot through showEmailHint.
     */
    public void Info(String email, boolean openLoveBell) {
        vb.tvEmailHint.setText(email);
        AppConfigStore.getInstance().setEmailBound(!TextUtils.isEmpty(email));
        showEmailHint();

        loveBellOpen(openLoveBell);
    }

    /**
     * Re-enables sending so the user can retry; does nothing if the dialog was never built.
     */
    public void getCodeFail() {
        if (null != emailDialog) emailDialog.setSendButtonEnabled(true);
    }

    /**
     * An empty result is treated as a failed bind and re-enables sending; a non-empty one stops
     * the countdown and drops the dialog.
     */
    public void bindEmail(String result) {
        LoadingDialog.close(getSupportFragmentManager());
        vb.tvEmailHint.setText(result);
        AppConfigStore.getInstance().setEmailBound(!TextUtils.isEmpty(result));
        showEmailHint();
        if (TextUtils.isEmpty(result)) {
            getCodeFail();
        } else {
            if (emailDialog != null) {
                emailDialog.cancelCountdown();
                emailDialog = null;
            }
        }
    }

    private void setLanguageChange() {
        setLayoutDirection(vb.llContainer);
        updateStatus(vb.ivNotificationSwitch, UserSession.getInstance().isMsgNotifyOn());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A stored true counts only while the permission is still held, so permission revoked in
        // system settings turns the switch off and saves false back.
        if (!isRequestFloat) {
            isOpenFloating = SharedPref.getInstance(context).getBoolean("APP_FLOAT", false) && FloatPermissionHelper.hasPermission(context);
            saveFloat();
        }
        // Cleared so the next resume reloads from preferences.
        isRequestFloat = false;//结束操作状态
    }

    /**
     * Every change to isOpenFloating goes through here so the preference and the icon match.
     */
    private void saveFloat() {
        SharedPref.getInstance(context).putBoolean("APP_FLOAT", isOpenFloating);
        showFloatSwitch();
    }

    private void showEmailHint() {
        if (AppConfigStore.getInstance().isEmailBound()) {
            vb.viewDot.setVisibility(View.GONE);
        } else {
            vb.viewDot.setVisibility(View.VISIBLE);
        }
    }

    private void updateStatus(ImageView imageView, boolean status) {
        if (status) {
            imageView.setImageResource(R.drawable.icon_switch_on);
        } else {
            imageView.setImageResource(R.drawable.icon_switch_off);
        }
    }

    private void showFloatSwitch() {
        if (isOpenFloating)
            vb.ivFloatSwitch.setImageResource(R.drawable.icon_switch_on);
        else
            vb.ivFloatSwitch.setImageResource(R.drawable.icon_switch_off);
    }

    /**
     * rankInvisible 2 hides the row and its divider, 0 shows the switch on, and any other value
     * shows it off; a null config leaves the views as laid out.
     */
    private void showMysteriousSwitch() {
        SwitchResult switchResult = AppConfigStore.getInstance().getSwitchConfig();
        if (null != switchResult) {
            if (switchResult.rankInvisible == 2) {
                vb.llMysterious.setVisibility(View.GONE);
                vb.mysteriousLine.setVisibility(View.GONE);
            } else {
                vb.llMysterious.setVisibility(View.VISIBLE);
                vb.mysteriousLine.setVisibility(View.VISIBLE);
                if (switchResult.rankInvisible == 0) {
                    vb.ivMysteriousSwitch.setImageResource(R.drawable.icon_switch_on);
                } else {
                    vb.ivMysteriousSwitch.setImageResource(R.drawable.icon_switch_off);
                }
            }
        }
    }

    /**
     * Stores the new value first so the redraw reads it.
     */
    public void setMysteriousSwitch(int type) {
        AppConfigStore.getInstance().setRankInvisible(type);
        showMysteriousSwitch();
    }

    /**
     * Flips 0 to 1 and any other value to 0 and sends it to the presenter; the icon changes only
     * when setMysteriousSwitch(int) is called. Nothing happens when the config is null.
     */
    private void setMysteriousSwitch() {
        SwitchResult switchResult = AppConfigStore.getInstance().getSwitchConfig();
        if (null != switchResult) {
            int type = switchResult.rankInvisible == 0 ? 1 : 0;
            getP().updateRankInvisible(type);
        }
    }

    /**
     * Redraws from the session value read back after the toggle.
     */
    private void toggleWebViewCache(View v) {
        UserSession.getInstance().setWebViewCache(!UserSession.getInstance().isWebViewCache());
        if (UserSession.getInstance().isWebViewCache()) {
            vb.ivWebViewCacheSwitch.setImageResource(R.drawable.icon_switch_on);
        } else {
            vb.ivWebViewCacheSwitch.setImageResource(R.drawable.icon_switch_off);
        }
    }

    /**
     * Files and the disk image cache are deleted in the background, while the memory image cache
     * is cleared on the calling thread.
     */
    private void clearCache() {
        ThreadUtils.runOnBackground(() -> {
            AppUtils.deleteFile(JsonUtil.getInstance().getCacheDir());
            ILFactory.getLoader().clearDiskCache(context);
        });
        ILFactory.getLoader().clearMemoryCache(context);
    }
}
