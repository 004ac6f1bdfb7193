/*
 * Lets the user edit their own profile: avatar, nickname, introduction, a strip of photos and the
 * country. initData wires up the clicks and asks the presenter to load the data, and editInfo then
 * fills the form from the loaded InfoCenterResult. Each image pick goes through pickPic, comes
 * back in onActivityResult, is turned into a file path and is handed to uploadImg. The
 * isChangeHead flag, set before picking, decides whether that upload replaces the avatar or joins
 * the photo strip. The hasChange flag decides whether confirm saves or simply closes, and whether
 * the back key asks before leaving.
 */
package com.chat.rooka.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.base.BaseActivity;
import com.chat.common.bean.AddPhotoBean;
import com.chat.common.bean.InfoCenterResult;
import com.chat.common.helper.ImagePicker;
import com.chat.common.helper.FileUploadHelper;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityEditInfoBinding;
import com.chat.rooka.ui.adapter.AddPhotoAdapter;
import com.lzy.imagepicker.bean.ImageItem;
import com.netease.nim.uikit.helper.PermissionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.permission.TwoButtonDialog;

import callback.SimpleTextWatcher;

import app.util.DrawableUtils;
import app.util.AppUtils;

import app.session.UserSession;

import app.presenter.EditInfoPresenter;

public class EditInfoActivity extends BaseActivity<ActivityEditInfoBinding, EditInfoPresenter> {

    /**
     * Avatar URL that confirm sends: it comes from the loaded info, is emptied when a head upload
     * starts and is replaced by the uploaded URL.
     */
    private String avatar;
    /**
     * Set by text edits, finished uploads and photo deletion; it is never reset to false.
     */
    private boolean hasChange;
    private AddPhotoAdapter addPhotoAdapter;
    /**
     * Read only when the picked image comes back, so it must be set before pickPic runs: true from
     * the head tap, false from the photo strip's add action.
     */
    private boolean isChangeHead;
    /**
     * List given to the adapter, always ending in an empty-path entry; uploads insert at index 0,
     * so that entry stays last.
     */
    private List<AddPhotoBean> picList;
    /**
     * Stay 0 until a loaded result carries wordLimit, and appear as the divisor in the counter
     * hints.
     */
    private int nameLimit, introduceLimit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        vb.headPg.setVisibility(View.GONE);
        vb.llContainer.setOnClickListener(v -> AppUtils.hideKeyboard(context));
        vb.etNickname.setBackground(DrawableUtils.createStrokeDrawable(AppUtils.dipToPx(5), Color.parseColor("#cccccc"), 1));
        vb.etIntroduce.setBackground(DrawableUtils.createStrokeDrawable(AppUtils.dipToPx(5), Color.parseColor("#cccccc"), 1));
        // With no change this only closes the screen; otherwise it sends the avatar, both texts,
        // the adapter's photo paths and an empty last argument.
        vb.ivConfirm.setOnClickListener(v -> {
            AppUtils.hideKeyboard(context);
            if (hasChange) {
                getP().saveUserInfo(avatar, vb.etNickname.getText().toString(), vb.etIntroduce.getText().toString(), addPhotoAdapter.getPicPath(), "");
            } else {
                finish();
            }
        });
        vb.ivInfoHead.setOnClickListener(v -> {
            isChangeHead = true;
            pickPic();
        });
        addPhotoAdapter = new AddPhotoAdapter(null);
        // Adding clears isChangeHead so the picked image goes to the photo strip; deleting only
        // marks the form as changed.
        addPhotoAdapter.setListener(flag -> {
            // 1：添加图片，2：删除图片
            if (flag == 1) {
                isChangeHead = false;
                pickPic();
            } else if (flag == 2) {
                hasChange = true;
            }
        });
        vb.picRv.setHasFixedSize(true);
        // Turning off horizontal scrolling keeps the horizontal photo strip fixed in place.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        vb.picRv.setLayoutManager(linearLayoutManager);
        // The adapter was built with null, so picList reaches it only through setNewData in
        // editInfo or uploadImg.
        picList = new ArrayList<>();
        picList.add(new AddPhotoBean(""));
        vb.picRv.setAdapter(addPhotoAdapter);

        getP().loadEditInfo();
        setLayoutDirection(vb.llContainer);
        setTextDirection(vb.etNickname, vb.etIntroduce, vb.tvNicknameCount, vb.tvIntroduceCount);

        vb.llCountry.setVisibility(View.VISIBLE);
        vb.llCountry.setOnClickListener(v-> Router.newIntent(context).to(SelectCountryActivity.class).launch());
        // Users allowed a dynamic head get a picker set up with a callback into uploadImg; others
        // get the plain pickImage setup.
        if (UserSession.getInstance().getUserInfo().canUploadDynamicHead()) {
            ImagePicker.getInstance().pickAndUpload(context, path -> {
                uploadImg(path);
            });
        } else {
            ImagePicker.getInstance().pickImage(context);
        }
    }


    /**
     * 头像或图片上传
     */
    private void uploadImg(String imgUrl) {
        //图片超过1M时不上传
        if (!TextUtils.isEmpty(imgUrl) && new File(imgUrl).length() > 1024 * 1024) {
            // Files over 1024 * 1024 bytes (1 MiB) are dropped without a message: the loading
            // shown in onActivityResult is dismissed and isChangeHead is reset. An empty path
            // skips this check and is uploaded.
            isChangeHead = false;
            dismissLoading();
            return;
        }

        // Confirming before the callback returns sends an empty avatar, because avatar is cleared
        // here and refilled only in the callback.
        if (isChangeHead) {
            vb.headPg.setVisibility(View.VISIBLE);
            avatar = "";
            FileUploadHelper.upload(this, "1", imgUrl, avatar -> {
                dismissLoading();
                hasChange = true;
                ILFactory.getLoader().loadCorner(avatar, vb.ivInfoHead, AppUtils.dipToPx(10));
                vb.headPg.setVisibility(View.GONE);
                this.avatar = avatar;
            });
        } else {
            // A placeholder bean is put at the front and shown at once. The callback fills in its
            // path and refreshes the row it finds with indexOf; if the bean is gone, the index is
            // -1 and nothing refreshes. An empty URL leaves the placeholder with an empty path.
            AddPhotoBean placeholder = new AddPhotoBean("", true);
            picList.add(0, placeholder);
            addPhotoAdapter.setNewData(picList);
            FileUploadHelper.upload(this, "2", imgUrl, picUrl -> {
                dismissLoading();
                if (!TextUtils.isEmpty(picUrl)) {
                    hasChange = true;
                    placeholder.path = picUrl;
                    int index = addPhotoAdapter.getData().indexOf(placeholder);
                    if (index >= 0) {
                        addPhotoAdapter.notifyItemChanged(index);
                    }
                }
            });
        }
    }

    /**
     * The text watchers are added only after the setText calls, so filling the form does not set
     * hasChange.
     */
    public void editInfo(InfoCenterResult result) {
        if (result != null) {
            if (result.userInfo != null) {
                vb.tvCountry.setText(result.userInfo.country);
                UserSession.getInstance().setDiyCountry(result.userInfo.country);
                avatar = result.userInfo.avatar;
                vb.etNickname.setText(result.userInfo.nickname);
                vb.etIntroduce.setText(result.userInfo.intro);
                ILFactory.getLoader().loadCorner(result.userInfo.avatar, vb.ivInfoHead, AppUtils.dipToPx(10));
                // Without wordLimit, no length filter is set and the limits keep their earlier
                // values. Example: nickname "Amy" with a limit of 20 shows the hint "3/20".
                if (result.wordLimit != null) {
                    nameLimit = result.wordLimit.nickname;
                    setFilters(vb.etNickname, nameLimit);
                    introduceLimit = result.wordLimit.intro;
                    setFilters(vb.etIntroduce, introduceLimit);
                }
                vb.tvNicknameCount.setHint(result.userInfo.nickname.length() + "/" + nameLimit);
                vb.tvIntroduceCount.setHint(result.userInfo.intro.length() + "/" + introduceLimit);
                // The strip is rebuilt from the server photos plus a trailing empty entry; if
                // photo is null, picList keeps what it had.
                if (result.userInfo.photo != null) {
                    picList.clear();
                    for (String picUrl : result.userInfo.photo) {
                        picList.add(new AddPhotoBean(picUrl, false));
                    }
                    picList.add(new AddPhotoBean(""));
                    addPhotoAdapter.setNewData(picList);
                }
            }
        }
        // Each edit refreshes its counter hint and marks the form as changed.
        vb.etNickname.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String nickname = s.toString();
                vb.tvNicknameCount.setHint(nickname.length() + "/" + nameLimit);
                hasChange = true;
            }
        });
        vb.etIntroduce.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String intro = s.toString();
                vb.tvIntroduceCount.setHint(intro.length() + "/" + introduceLimit);
                hasChange = true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1004 with data is handled, and only the first selected item is used.
        if (resultCode == 1004 && data != null) {
            showLoading();
            ArrayList<ImageItem> images = data.getParcelableArrayListExtra("extra_result_items");
            if (images == null || images.isEmpty()) {
                return;
            }

            Uri imageUri = images.get(0).uri;

            // For a head change with dynamic heads allowed, the path is always resolved
            // asynchronously, whatever the URI scheme.
            if (isChangeHead && UserSession.getInstance().getUserInfo().canUploadDynamicHead()) {
                //换头像且可上传动态头像：从 URI 获取文件路径后上传
                AppUtils.getRealPathFromUriAsync(context, imageUri, path -> {
                    uploadImg(path);
                });
            } else if ("file".equals(imageUri.getScheme())) {
                //其他情况：直接使用 URI 路径
                uploadImg(imageUri.getPath());
            } else {
                // A content URI is first copied to a file, which is then uploaded.
                AppUtils.getRealPathFromUriAsync(context, imageUri, path -> {
                    uploadImg(path);
                });
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the screen closes only through the dialog's
        // confirm button.
        if (hasChange && keyCode == KeyEvent.KEYCODE_BACK) {
            TwoButtonDialog.create(context)
                    .setHintText(getString(com.chat.common.R.string.ROOKA_APP_KEY_648))
                    .setButtons(com.chat.common.R.string.ROOKA_APP_KEY_5, com.chat.common.R.string.ROOKA_APP_KEY_29)
                    .setSureListener(v -> {
                        finish();
                    }).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 选择头像或相册图片
     */
    private void pickPic() {
        // On Android 13 and later the gallery opens without a permission check; below that, a
        // denied permission means nothing opens.
        if (AppUtils.isAndroid13OrLater()) {
            ImagePicker.getInstance().openGallery();
        } else {
            //低版本需先申请存储和相机权限
            PermissionHelper.checkStorageAndCameraPermission(context, bool -> {
                if (bool) {
                    ImagePicker imagePicker = ImagePicker.getInstance()
                            .setShowCamera(true)
                            .setSelectLimit(1);
                    //只有换头像且不能上传动态头像时才裁剪
                    if (isChangeHead && !UserSession.getInstance().getUserInfo().canUploadDynamicHead()) {
                        imagePicker.setCrop(true);
                    }
                    imagePicker.start(context);
                }
            });
        }

    }

    /**
     * Replaces every filter on the view with a single LengthFilter; a limit of 0 would block all
     * input.
     */
    private void setFilters(TextView editText, int limitNum) {
        InputFilter[] filters = {new InputFilter.LengthFilter(limitNum)};
        editText.setFilters(filters);
    }

    @Override
    public void finish() {
        // Releases the shared picker set up in initData before the activity ends.
        ImagePicker.getInstance().release();
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redisplays the country stored in the session, which editInfo also writes, each time the
        // screen resumes, except for email logins.
        if (!UserSession.getInstance().isEmailLogin()) {
            vb.tvCountry.setText(UserSession.getInstance().getDiyCountry());
        }
    }
}
