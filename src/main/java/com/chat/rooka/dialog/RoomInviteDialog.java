/*
 * Shows a room invite with the room's cover, name, ID and activity text, plus the inviting user's
 * avatar and a hint line. init applies the rounded and gradient backgrounds once. bindInvite fills
 * the views, saves the current time under ROOM_INVITE_COUNT and starts the frame animation. The
 * enter button closes the dialog and then asks ChatServiceProxy to enter the room.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import app.permission.BaseBindingDialog;
import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chat.common.R;
import com.chat.common.bean.RoomInfoBean;
import com.chat.common.bean.UserInfoBean;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.rooka.databinding.DialogRoomInviteBinding;

import app.util.AppUtils;
import app.util.DrawableUtils;

public class RoomInviteDialog extends BaseBindingDialog<DialogRoomInviteBinding, String> {

    public RoomInviteDialog(Activity activity) {
        super(activity);
    }

    private void onEnterClick(RoomInfoBean roomInfoBean, View view) {
        dismissDialog();
        // The dialog is dismissed before the room is entered.
        ChatServiceProxy.enterRoomWithPassword(roomInfoBean.roomid, "");
    }

    @Override
    protected void init() {
        // One 15dp radius is shared by the panel and the header's top corners.
        int dimen15 = AppUtils.dipToPx(15);
        binding.ivInviteHead.setBackground(DrawableUtils.circleBorder(AppUtils.dipToPx(1), Color.WHITE));
        binding.flBg.setBackground(DrawableUtils.roundRect(Color.WHITE, dimen15));
        // only the top corners are rounded
        binding.flTop.setBackground(DrawableUtils.gradientCorners(Color.parseColor("#B069FF"), Color.parseColor("#6547FE"), new float[]{dimen15, dimen15, dimen15, dimen15, 0, 0, 0, 0}));
        // The button's gradient runs in the opposite direction to the header's, with a 23dp
        // radius.
        binding.tvInviteEnter.setBackground(DrawableUtils.gradientRound(Color.parseColor("#6547FE"), Color.parseColor("#B069FF"), AppUtils.dipToPx(23)));
    }

    public void bindInvite(RoomInfoBean roomInfoBean, UserInfoBean userInfoBean) {
        if (roomInfoBean != null) {
            // remember when the invite was last shown
            SharedPref.getInstance(activity).putLong("ROOM_INVITE_COUNT", System.currentTimeMillis());
            ILFactory.getLoader().loadCorner(roomInfoBean.cover, binding.ivInviteCover, AppUtils.dipToPx(5));
            binding.tvInviteName.setText(roomInfoBean.name);
            // The label is "ID:" followed by the room's roomid string.
            binding.tvInviteId.setText("ID:".concat(roomInfoBean.roomid));
            binding.tvInviteNum.setText(roomInfoBean.activeDesc);

            // The cast expects the layout to give ivRoomAnim an AnimationDrawable; any other
            // drawable type throws ClassCastException.
            AnimationDrawable animationDrawable = (AnimationDrawable) binding.ivRoomAnim.getDrawable();
            animationDrawable.start();
            // The dialog is shown only when user info is present; otherwise the views are filled
            // but stay hidden.
            if (userInfoBean != null) {
                binding.tvHint.setText(AppUtils.replacePlaceholder(activity.getString(R.string.ROOKA_APP_KEY_737), userInfoBean.nickname));
                ILFactory.getLoader().loadCircle(userInfoBean.avatar, binding.ivInviteHead);
                show();
            }
            // The listener is bound to this room whether or not the dialog was shown.
            binding.tvInviteEnter.setOnClickListener(view -> onEnterClick(roomInfoBean, view));
        }
    }
}
