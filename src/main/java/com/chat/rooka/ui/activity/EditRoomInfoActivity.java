/*
 * Lets the user edit a chat room's settings: cover, name, notice, password, tag, background, guest
 * mic and reward link. initData loads the room named by the "ID" extra, and roomInfo fills the
 * views and attaches the handlers for the name, notice, tag, background and password rows. Results
 * from the editor screens return through onActivityResult by request code and are saved one field
 * at a time with saveRoomInfo. Any other result is treated as a picked cover image, which is
 * uploaded and then saved. Guest mic and password changes go through updateRoomSetting.
 */
package com.chat.rooka.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.base.BaseActivity;
import com.chat.common.bean.RoomBackgroundBean;
import com.chat.common.bean.RoomInfoResult;
import com.chat.common.bean.RoomTagBean;
import com.chat.common.helper.ImagePicker;
import com.chat.common.helper.FileUploadHelper;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityEditRoomInfoBinding;
import com.chat.rooka.dialog.LoadingDialog;
import com.chat.rooka.dialog.RoomPasswordDialog;
import com.netease.nim.uikit.helper.PermissionHelper;

import java.util.ArrayList;

import app.util.DrawableUtils;
import app.util.AppUtils;

import app.session.UserSession;

import app.bridge.LinkRouter;

import app.presenter.EditRoomInfoPresenter;

public class EditRoomInfoActivity extends BaseActivity<ActivityEditRoomInfoBinding, EditRoomInfoPresenter> {

    /**
     * Name and notice share this code; the result's "BOOLEAN" extra tells them apart.
     */
    public static final int REQUEST_CODE_NAME = 10101;
    public static final int REQUEST_CODE_TAG = 10102;
    public static final int REQUEST_CODE_ROOM_BG = 10103;
    /**
     * Mirrors guestMic from the last loaded info; a tap does not flip it here, so the switch
     * changes only when roomInfo runs again.
     */
    private boolean openTakeMic;
    /**
     * Stays null until labels arrive, and taps on the tag row do nothing until then.
     */
    private ArrayList<RoomTagBean> tagList;
    private ArrayList<RoomBackgroundBean> roomBgList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_room_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String roomID = getIntent().getStringExtra("ID");
        getP().loadRoomInfo(roomID);
        vb.ivRoomCover.setOnClickListener(v -> {
            pickPic();
        });
        vb.ivCamera.setOnClickListener(v -> {
            pickPic();
        });
        // Sends the opposite of the current state: with openTakeMic true, the mic argument is "0".
        vb.llTakeMic.setOnClickListener(v -> {
            getP().updateRoomSetting(false, "", "", openTakeMic ? "0" : "1");

        });
        vb.llTag.setOnClickListener(v -> {
            if (tagList != null) {
                Router.newIntent(context)
                        .requestCode(REQUEST_CODE_TAG)
                        .putParcelableArrayList("PARCELABLE", tagList)
                        .to(RoomTagActivity.class)
                        .launch();
            }
        });
        vb.tvNotice.setBackground(DrawableUtils.createSolidDrawable(Color.parseColor("#f8f8f8"), AppUtils.dipToPx(8)));
        
        // Sets up the picker once; the picked image comes back through handleActivityResult in
        // onActivityResult.
        ImagePicker.getInstance().pickImage(context);
    }

    /**
     * 选择房间封面图片
     */
    private void pickPic() {
        // On Android 13 and later the gallery opens directly; below that, storage permission is
        // required, the camera is hidden, one image is allowed and cropping is forced.
        if (AppUtils.isAndroid13OrLater()) {
            ImagePicker.getInstance().openGallery();
        } else {
            //低版本需先申请存储权限，封面强制裁剪
            PermissionHelper.checkStoragePermission(context, granted -> {
                if (granted) {
                    ImagePicker.getInstance()
                            .setShowCamera(false)
                            .setSelectLimit(1)
                            .setCrop(true)
                            .start(context);
                }
            });
        }
    }

    public void roomInfo(RoomInfoResult result) {
        if (result != null) {
            if (result.roomInfo != null) {
                UserSession.getInstance().updateRoomInfo(result.roomInfo);
                ILFactory.getLoader().loadCorner(result.roomInfo.cover, vb.ivRoomCover, AppUtils.dipToPx(7));
                vb.tvRoomName.setText(result.roomInfo.name);
                vb.tvNotice.setText(result.roomInfo.intro);
                vb.tvPwd.setText(result.roomInfo.pwd);
                vb.tvTag.setText(result.roomInfo.label);
                openTakeMic = result.roomInfo.guestMic();
                changeStatus();

                // Each label entry becomes a tag, marked selected when its value equals the room's
                // current label; the order follows the map's keySet.
                if (result.labels != null) {
                    if (tagList == null) {
                        tagList = new ArrayList<>();
                    }
                    tagList.clear();
                    for (String name : result.labels.keySet()) {
                        String value = result.labels.get(name);
                        RoomTagBean roomTagBean = new RoomTagBean(name, value, TextUtils.equals(value, result.roomInfo.label));
                        tagList.add(roomTagBean);
                    }
                }

                // The same list objects are passed to the background screen, and its result
                // updates their isUse flags in place.
                roomBgList = result.backpics;
                vb.llRoomBg.setOnClickListener(v -> {
                    Router.newIntent(context)
                            .requestCode(REQUEST_CODE_ROOM_BG)
                            .putString("ID", result.roomInfo.roomid)
                            .putParcelableArrayList("PARCELABLE", roomBgList)
                            .to(RoomBackgroundActivity.class)
                            .launch();
                });
                // The dialog starts with the current password; the entered value goes to
                // updateRoomSetting with true as the first argument.
                vb.llRoomPassword.setOnClickListener(v -> {
                    new RoomPasswordDialog(context)
                            .setInitialText(result.roomInfo.pwd)
                            .setCallback2(value -> {
                                getP().updateRoomSetting(true, value, "", "");
                            })
                            .show();
                });
                // Name and notice open the same editor with the current text in "TYPE"; the notice
                // editor also gets "BOOLEAN" true.
                vb.llRoomName.setOnClickListener(v -> {
                    Router.newIntent(context)
                            .putString("TYPE", result.roomInfo.name)
                            .requestCode(REQUEST_CODE_NAME)
                            .to(EditRoomNameAndNoticeActivity.class)
                            .launch();
                });
                vb.llRoomNotice.setOnClickListener(v -> {
                    Router.newIntent(context)
                            .putString("TYPE", result.roomInfo.intro)
                            .putBoolean("BOOLEAN", true)
                            .requestCode(REQUEST_CODE_NAME)
                            .to(EditRoomNameAndNoticeActivity.class)
                            .launch();
                });
            }
            // The reward row is shown only when the reward carries a link.
            if (result.reward != null && result.reward.hasLink()) {
                vb.llRoomReward.setVisibility(View.VISIBLE);
                vb.llRoomReward.setOnClickListener(v -> {
                    LinkRouter.handleLink(context, result.reward);
                });
            } else {
                vb.llRoomReward.setVisibility(View.GONE);
            }
        }
    }

    private void changeStatus() {
        if (openTakeMic) {
            vb.ivTakeMic.setImageResource(com.chat.common.R.drawable.icon_switch_on);
        } else {
            vb.ivTakeMic.setImageResource(com.chat.common.R.drawable.icon_switch_off);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // saveRoomInfo takes its fields in the order tag, name, notice, cover; for example, a new
        // notice is sent as ("", "", value, "").
        if (requestCode == REQUEST_CODE_NAME && data != null) {
            boolean isNotice = data.getBooleanExtra("BOOLEAN", false);
            String value = data.getStringExtra("ID");
            if (isNotice) {
                getP().saveRoomInfo("", "", value, "");
            } else {
                getP().saveRoomInfo("", value, "", "");
            }
        } else if (requestCode == REQUEST_CODE_TAG && data != null) {
            String value = data.getStringExtra("ID");
            getP().saveRoomInfo(value, "", "", "");
        } else if (requestCode == REQUEST_CODE_ROOM_BG && data != null) {
            String value = data.getStringExtra("ID");
            if (roomBgList != null) {
                for (RoomBackgroundBean roomBackgroundBean : roomBgList) {
                    if (TextUtils.equals(roomBackgroundBean.picId, value)) {
                        roomBackgroundBean.isUse = 1;
                    } else {
                        roomBackgroundBean.isUse = 0;
                    }
                }
            }
        } else {
            // Every other request code counts as a picker result and is uploaded as type "1". The
            // loading dialog closes whatever the outcome, and only a non-empty URL updates the
            // cover and is saved.
            ImagePicker.getInstance().handleActivityResult(resultCode, data, path -> {
                LoadingDialog.show(getSupportFragmentManager());
                FileUploadHelper.upload(this, "1", path, url -> {
                    LoadingDialog.close(getSupportFragmentManager());
                    if (!TextUtils.isEmpty(url)) {
                        ILFactory.getLoader().loadCorner(url, vb.ivRoomCover, AppUtils.dipToPx(7));
                        getP().saveRoomInfo("", "", "", url);
                    }
                });
            });
        }
    }
    
    @Override
    public void finish() {
        // Releases the shared picker before the activity ends.
        ImagePicker.getInstance().release();
        super.finish();
    }
}
