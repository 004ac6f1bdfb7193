/*
 * Screen for creating or editing a family, with a cover image, a name and an introduction. An
 * existing FamilyInfoBean under "PARCELABLE" fills in the form and changes the button text. The
 * "BOOLEAN" extra selects the live variant, which changes the title and the screen editSuccess
 * opens afterwards. A picked cover is uploaded at once and the result is stored in img.
 * changeStatus enables the create button only when img is set and the name has at least five
 * characters.
 */
package com.chat.rooka.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import callback.SimpleTextWatcher;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.base.BaseActivity;
import com.chat.common.bean.FamilyInfoBean;
import com.chat.common.helper.FileUploadHelper;
import com.chat.common.helper.ImagePicker;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityEditFamilyBinding;
import com.netease.nim.uikit.helper.PermissionHelper;

import app.presenter.EditFamilyPresenter;

import app.util.AppUtils;
import app.util.DrawableUtils;

public class EditFamilyActivity extends BaseActivity<ActivityEditFamilyBinding, EditFamilyPresenter> {

    /**
     * Used here only in the counter hints.
     */
    private final int nameLimit = 20;
    private final int introduceLimit = 50;
    /**
     * Uploaded cover reference; it is empty while an upload runs, so the form cannot be submitted
     * with an old cover.
     */
    private String img;
    private boolean isLive;

    private void changeStatus() {
        boolean isVip = true;
        // A missing cover or a name of four characters or fewer leaves the button disabled with a
        // grey background.
        if (TextUtils.isEmpty(img) || vb.etName.getText().length() < 5) {
            isVip = false;
        }
        vb.tvCreate.setEnabled(isVip);
        if (isVip) {
            vb.tvCreate.setBackground(DrawableUtils.createGradientDrawable(Color.parseColor("#4971F8"), Color.parseColor("#6727F6"), AppUtils.dipToPx(22)));
        } else {
            vb.tvCreate.setBackground(DrawableUtils.createSolidDrawable(Color.parseColor("#E0E0E0"), AppUtils.dipToPx(22)));
        }
    }

    /**
     * After saving, opens the family screen that matches the isLive mode and closes this one.
     */
    public void editSuccess() {
        if (isLive) {
            Router.newIntent(context).to(FamilyLiveDataActivity.class).launch();
        } else {
            Router.newIntent(context).to(FamilyActivity.class).launch();
        }
        finish();
    }

    @Override
    public void finish() {
        // Releases the picker singleton on every finish, including the one from editSuccess.
        ImagePicker.getInstance().release();
        super.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_family;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        FamilyInfoBean infoBean = getIntent().getParcelableExtra("PARCELABLE");
        isLive = getIntent().getBooleanExtra("BOOLEAN", false);

        if (isLive) vb.titleView.setTitle(getString(com.chat.common.R.string.ROOKA_APP_KEY_1079));

        if (infoBean != null) {
            img = infoBean.img;
            vb.etName.setText(infoBean.name);
            // Puts the cursor at the end of the name that was filled in.
            vb.etName.setSelection(infoBean.name.length());
            vb.etIntroduce.setText(infoBean.intro);
            ILFactory.getLoader().loadCorner(infoBean.img, vb.ivCover, AppUtils.dipToPx(10));
            vb.tvCreate.setText(getString(com.chat.common.R.string.ROOKA_APP_KEY_306));
        }

        // The upload progress indicator stays hidden until a cover upload starts.
        vb.headPg.setVisibility(View.GONE);
        vb.flCover.setBackground(DrawableUtils.createBorderDrawable(AppUtils.dipToPx(12), Color.parseColor("#F6F6F6"), Color.parseColor("#C1C1C1"), AppUtils.dipToPx(1)));
        vb.etName.setBackground(DrawableUtils.createSolidDrawable(Color.parseColor("#F6F6F6"), AppUtils.dipToPx(10)));
        vb.etIntroduce.setBackground(DrawableUtils.createSolidDrawable(Color.parseColor("#F6F6F6"), AppUtils.dipToPx(10)));

        vb.etName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                vb.tvNameCount.setHint(editable.toString().length() + "/" + nameLimit);
                changeStatus();
            }
        });

        vb.etIntroduce.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                vb.tvIntroduceCount.setHint(editable.toString().length() + "/" + introduceLimit);
            }
        });

        vb.tvCreate.setOnClickListener(v -> {
            getP().saveFamily(isLive, img, vb.etName.getText().toString(), vb.etIntroduce.getText().toString());
        });

        changeStatus();

        vb.flCover.setOnClickListener(v -> {
            // On Android 13 and later the gallery opens without the storage permission check;
            // otherwise one cropped image is requested once permission is granted.
            if (AppUtils.isAndroid13OrLater()) {
                ImagePicker.getInstance().openGallery();
                return ;
            }
            PermissionHelper.checkStoragePermission(context, isGrant -> {
                if (isGrant) {
                    ImagePicker.getInstance().setShowCamera(false).setSelectLimit(1).setCrop(true).start(context);
                }
            });
        });
        // Sets up the picker for this activity; finish releases it.
        ImagePicker.getInstance().init(context);
        setTextDirection(vb.etName, vb.etIntroduce);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ImagePicker.getInstance().handleActivityResult(resultCode, data, path -> {
            // clear the cover while the new one uploads
            img = "";
            vb.ivCover.setImageResource(0);
            vb.headPg.setVisibility(View.VISIBLE);
            // Clearing img first disables the create button until the upload callback stores the
            // new value and runs changeStatus again.
            changeStatus();
            // The callback shows the uploaded cover, hides the progress indicator and keeps the
            // result as img.
            FileUploadHelper.upload(this, "1", path, object -> {
                ILFactory.getLoader().loadCorner(object, vb.ivCover, AppUtils.dipToPx(10));
                vb.headPg.setVisibility(View.GONE);
                img = object;
                changeStatus();
            });
        });
    }
}
