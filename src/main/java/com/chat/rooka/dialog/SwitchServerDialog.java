/*
 * Lets the user switch the app between server types 1 and 2. init reads the saved type into env
 * and sets the description label to match. Choosing the current type only shows a toast. Choosing
 * the other type resets the API client, clears XApi's cache, saves the new type and logs out
 * through UserSession.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import app.api.ApiClient;
import app.permission.BaseDialog;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.R;
import com.chat.rooka.databinding.DialogSwitchServerBinding;

import app.util.AppUtils;
import app.util.DrawableUtils;
import app.util.ToastHelper;

import app.session.UserSession;

public class SwitchServerDialog extends BaseDialog {

    // 1: test environment, 2: production environment
    private int env;
    /**
     * Typed binding used by init; createBinding assigns it and also returns it to BaseDialog.
     */
    private DialogSwitchServerBinding binding;

    public SwitchServerDialog(Activity activity) {
        super(activity, R.style.intro_dialog);
        setFullWidth();
    }

    private void onTestClick(View view) {
        // Compares the saved type with the requested one, so only a real change calls switchEnv.
        if (env == 1) {
            ToastHelper.show(activity, "当前是测试环境");
        } else {
            switchEnv(1);
        }
    }

    private void onProductClick(View view) {
        if (env == 2) {
            ToastHelper.show(activity, "当前是正式环境");
        } else {
            switchEnv(2);
        }
    }

    /**
     * env is not updated here; the new value is persisted through saveServerType, and logout2 then
     * ends the session.
     */
    private void switchEnv(int type) {
        ApiClient.reset();
        XApi.clearCache();
        UserSession.getInstance().saveServerType(type);
        UserSession.getInstance().logout2(activity);
    }

    @Override
    protected ViewBinding createBinding() {
        binding = DialogSwitchServerBinding.inflate(activity.getLayoutInflater());
        return binding;
    }

    @Override
    protected void init() {
        binding.llContainer.setBackground(DrawableUtils.roundRect(Color.WHITE, AppUtils.dipToPx(10)));
        // A value other than 1 or 2 leaves tvDesc as the layout set it and lets both buttons call
        // switchEnv.
        env = UserSession.getInstance().getServerType();
        if (env == 1) {
            binding.tvDesc.setText("当前为测试环境");
        } else if (env == 2) {
            binding.tvDesc.setText("当前为正式环境");
        }
        binding.tvTest.setOnClickListener(this::onTestClick);
        binding.tvProduct.setOnClickListener(this::onProductClick);
    }
}
