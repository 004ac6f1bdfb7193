/*
 * Shows a room's cover, ID, member count and name, a join button, and one row per permission
 * entry, all filled from the result given to bindResult. Every method reads binding, which is
 * assigned only in createBinding. bindResult fills the views and then shows the dialog. Tapping
 * join dismisses the dialog and then calls RoomManager's sendJoin with false. Tapping close only
 * dismisses.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chat.common.R;
import com.chat.common.bean.ApplyJoinRoomResult;
import com.chat.common.bean.RoomPermissionBean;
import com.chat.rooka.databinding.DialogApplyJoinRoomMemberBinding;

import app.bridge.RoomManager;
import app.permission.BaseDialog;
import app.util.AppUtils;
import app.util.DrawableUtils;

/**
 *   申请加入房间弹窗
 */
public class ApplyJoinRoomDialog extends BaseDialog {

    /**
     * Assigned only in createBinding. init, bindResult and the click handlers all depend on that
     * call having run first.
     */
    private DialogApplyJoinRoomMemberBinding binding;

    public ApplyJoinRoomDialog(@NonNull Activity activity) {
        super(activity, R.style.intro_dialog);
        setFullWidth();
    }

    @Override
    protected ViewBinding createBinding() {
        // Inflated with the activity's inflater and no parent. The returned root is what the base
        // dialog displays.
        binding = DialogApplyJoinRoomMemberBinding.inflate(activity.getLayoutInflater());
        return binding;
    }


    @Override
    protected void init() {
        // White panel with 15dp rounded corners, drawn in code rather than taken from the layout.
        binding.llBg.setBackground(DrawableUtils.roundRect(Color.WHITE, AppUtils.dipToPx(15)));
        binding.ivClose.setOnClickListener(this::onCloseClick);
        binding.tvJoin.setBackground(DrawableUtils.buttonGradient(Color.parseColor("#4971F8"), Color.parseColor("#6727F6"), AppUtils.dipToPx(22)));
        binding.tvJoin.setOnClickListener(this::onJoinClick);
    }

    private void onJoinClick( View v) {
        // The dialog is dismissed before the join is sent, so it is already closed if sendJoin
        // throws.
        dismissDialog();
        RoomManager.getInstance().sendJoin(false);
    }

    private void onCloseClick( View v) {
        dismissDialog();
    }

    public void bindResult(ApplyJoinRoomResult applyJoinRoomResult) {
        // A null result changes no view and does not show the dialog.
        if (applyJoinRoomResult == null) return;

        // When roomInfo is null, the header views and the button text keep what they held before.
        // The permission rows may still be rebuilt, and the dialog is still shown.
        if (applyJoinRoomResult.roomInfo != null) {
            ILFactory.getLoader().loadCorner(applyJoinRoomResult.roomInfo.cover, binding.ivHead, AppUtils.dipToPx(5));
            binding.tvId.setText("ID: " + applyJoinRoomResult.roomInfo.roomid);
            binding.tvMem.setText("Members: " + applyJoinRoomResult.roomInfo.active);
            binding.tvName.setText(applyJoinRoomResult.roomInfo.name);
            // The button label comes from btnTxt but is set only inside the roomInfo check.
            binding.tvJoin.setText(applyJoinRoomResult.btnTxt);
        }

        if (applyJoinRoomResult.permissoins != null) {
            // The container is cleared first so that calling bindResult again does not stack rows.
            // If permissoins is null, the rows from an earlier call stay.
            binding.llPermission.removeAllViews();
            for (RoomPermissionBean permission : applyJoinRoomResult.permissoins) {
                // 创建子项布局，每一项为一个水平 LinearLayout
                LinearLayout itemLayout = new LinearLayout(activity);
                // A 7dp bottom padding separates consecutive rows.
                itemLayout.setPadding(0,0,0,AppUtils.dipToPx(7));
                itemLayout.setOrientation(LinearLayout.HORIZONTAL);
                itemLayout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

                // 图标
                ImageView iconView = new ImageView(activity);
                // The icon is fixed at 30x30 dp whatever the size of the loaded image.
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                        AppUtils.dipToPx(30), AppUtils.dipToPx(30)
                );
                iconView.setLayoutParams(iconParams);
                ILFactory.getLoader().loadNet(iconView, permission.img);
                itemLayout.addView(iconView);

                // 标题
                TextView tvTitle = new TextView(activity);
                tvTitle.setText(permission.tle);
                tvTitle.setTextSize(14);
                tvTitle.setTextColor(Color.parseColor("#333333"));
                // A 10dp horizontal padding sets the title apart from the icon beside it.
                tvTitle.setPadding(AppUtils.dipToPx(10), 0, AppUtils.dipToPx(10), 0);
                itemLayout.addView(tvTitle);

                // 添加到父容器
                binding.llPermission.addView(itemLayout);
            }
        }

        // Called even when both roomInfo and permissoins are null.
        show();
    }




}
