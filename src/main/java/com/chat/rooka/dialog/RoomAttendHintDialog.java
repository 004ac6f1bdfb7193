/*
 * Shows a full-width bottom sheet with a user's round avatar, name and a follow button. showUser
 * fills the avatar and name and then shows the sheet. Tapping follow dismisses the sheet, sends a
 * follow through RoomManager with argument 1 and shows a toast, while the close icon only
 * dismisses.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chat.common.R;
import com.chat.rooka.databinding.DialogRoomAttendHintBinding;

import app.permission.BaseBindingDialog;

import app.util.AppUtils;
import app.util.DrawableUtils;
import app.util.ToastHelper;

import app.bridge.RoomManager;

public class RoomAttendHintDialog extends BaseBindingDialog<DialogRoomAttendHintBinding, String> {
    public RoomAttendHintDialog(Activity activity) {
        super(activity);
        this.setFullWidth();
        this.setGravity(Gravity.BOTTOM);
        this.setWindowAnimations(R.style.dialogBottomAnim);
    }

    private void onCloseClick(View view) {
        this.dismissDialog();
    }

    private void onFollowClick(View view) {
        this.dismissDialog();
        RoomManager.getInstance().sendFollow(1);
        // The toast goes through the application context, which stays valid after the dialog has
        // just been dismissed.
        ToastHelper.showToast(this.activity.getApplicationContext(), this.activity.getString(R.string.ROOKA_APP_KEY_311));
    }

    @Override
    protected void init() {
        float f = AppUtils.dipToPx(17);
        this.binding.ivBg.setBackground(DrawableUtils.createRoundRectDrawable(
                Color.WHITE,
                new float[]{f, f, f, f,
                        0, 0, 0, 0}));
        this.binding.ivClose.setOnClickListener(v -> this.onCloseClick(v));
        this.binding.tvFollow.setBackground(DrawableUtils.createGradientDrawable(
                Color.parseColor("#FF579D"), Color.parseColor("#FE957A"), AppUtils.dipToPx(17)));
        // Puts a 1dp white stroke behind the avatar as a border.
        this.binding.ivHead.setBackground(DrawableUtils.createStrokeDrawable(AppUtils.dipToPx(1), Color.WHITE));
        this.binding.tvFollow.setOnClickListener(v -> this.onFollowClick(v));
    }

    /**
     * Each call overwrites the previously shown avatar and name.
     */
    public void showUser(String headUrl, String name) {
        ILFactory.getLoader().loadCircle(headUrl, this.binding.ivHead);
        this.binding.tvName.setText(name);
        this.show();
    }
}
