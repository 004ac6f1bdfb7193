/*
 * Builds the form for creating or editing a club: name, medal name, description and an uploaded
 * cover image. Text watchers and the upload callback copy input into four fields, and changeStatus
 * enables the create button only when all four are non-empty. updateData prefills the form from a
 * ClubDetailResult passed through the arguments, and the create click sends the fields to
 * getP().createClub. createSuccess is the completion hook: it closes the loading state and opens
 * ClubActivity.
 */
package com.chat.rooka.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.R;
import com.chat.common.base.BaseFragment;
import com.chat.common.bean.ClubDetailResult;
import com.chat.common.bean.ClubInfoBean;
import com.chat.common.helper.FileUploadHelper;
import com.chat.common.helper.ImagePicker;
import com.chat.rooka.databinding.FragmentCreateClubBinding;
import com.chat.rooka.ui.activity.ClubActivity;

import callback.SimpleTextWatcher;

import app.util.AppUtils;

import app.util.DrawableUtils;

import app.presenter.CreateClubPresenter;

public class CreateClubFragment extends BaseFragment<FragmentCreateClubBinding, CreateClubPresenter> {
    /**
     * Used only as the denominator of the counter text, so typing 7 characters shows "7/20";
     * nothing in this class truncates input.
     */
    private static final int NAME_COUNT = 20;
    private static final int MEDAL_NAME_COUNT = 5;
    private static final int DESC_COUNT = 50;
    /**
     * The four fields hold the current input; they stay null until a watcher, an upload or
     * updateData sets them.
     */
    private String name;
    private String desc;
    private String medalName;
    private String imgName;

    @Override
    public int getLayoutId() {
        return com.chat.rooka.R.layout.fragment_create_club;
    }

    /**
     * TextUtils.isEmpty treats null as empty, so the button starts disabled until every field has
     * a value.
     */
    private void changeStatus() {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(medalName) && !TextUtils.isEmpty(desc) && !TextUtils.isEmpty(imgName)) {
            vb.tvCreate.setEnabled(true);
            vb.tvCreate.setBackgroundResource(R.drawable.shape_btn_theme);
        } else {
            vb.tvCreate.setEnabled(false);
            vb.tvCreate.setBackgroundResource(R.drawable.shape_btn_gray);
        }
    }

    /**
     * The "BOOLEAN" and "PARCELABLE" keys must match the reads in initData.
     */
    public static CreateClubFragment newInstance(boolean isEdit, ClubDetailResult clubDetailResult) {
        CreateClubFragment fragment = new CreateClubFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("BOOLEAN", isEdit);
        bundle.putParcelable("PARCELABLE", clubDetailResult);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        setTextDirection(vb.etDesc, vb.etMedalName, vb.etName);
        vb.etName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                name = editable.toString();
                vb.tvNameCount.setText(name.length() + "/" + NAME_COUNT);
                changeStatus();
            }
        });

        vb.etMedalName.setHint(AppUtils.replacePlaceholder(getString(R.string.ROOKA_APP_KEY_853), String.valueOf(MEDAL_NAME_COUNT)));
        vb.etMedalName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                medalName = editable.toString();
                vb.tvMedalNameCount.setText(medalName.length() + "/" + MEDAL_NAME_COUNT);
                changeStatus();
            }
        });
        vb.etDesc.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                desc = editable.toString();
                vb.tvDescCount.setText(desc.length() + "/" + DESC_COUNT);
                changeStatus();
            }
        });
        // Runs after the watchers are attached, so the setText calls in updateData fire them and
        // fill name, medalName, desc and the counters.
        if (getArguments() != null) {
            updateData(getArguments().getBoolean("BOOLEAN"), getArguments().getParcelable("PARCELABLE"));
        }
        // The image box border is 1dp wide; the text fields pass a literal 1, so their border is 1
        // pixel.
        vb.ivAdd.setBackground(DrawableUtils.createStrokeShape(AppUtils.dipToPx(10), Color.parseColor("#f7f7f7"), Color.parseColor("#CCCCCC"), AppUtils.dipToPx(1)));
        vb.etName.setBackground(DrawableUtils.createStrokeShape(AppUtils.dipToPx(5), Color.WHITE, Color.parseColor("#CCCCCC"), 1));
        vb.etMedalName.setBackground(DrawableUtils.createStrokeShape(AppUtils.dipToPx(5), Color.WHITE, Color.parseColor("#CCCCCC"), 1));
        vb.etDesc.setBackground(DrawableUtils.createStrokeShape(AppUtils.dipToPx(5), Color.WHITE, Color.parseColor("#CCCCCC"), 1));
        // Sets the initial state, since the watchers do not fire for an empty form.
        changeStatus();

        // Edit and create modes make the same call; only the button text differs.
        vb.tvCreate.setOnClickListener(v -> {
            showLoading();
            getP().createClub(name, medalName, desc, imgName);
        });

        vb.ivAdd.setOnClickListener(v -> {
            // The click does nothing when the host is any other activity.
            if (getActivity() instanceof ClubActivity) {
                ((ClubActivity) getActivity()).request();
            }
        });

        vb.llBg.setOnClickListener(v -> AppUtils.hideKeyboard(context));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode and data are passed on, so requestCode does not select the handler.
        ImagePicker.getInstance().handleResult(resultCode, data, imgPath -> {
            vb.ivAdd.setImageResource(0);
            vb.headPg.setVisibility(View.VISIBLE);
            FileUploadHelper.upload((XActivity) context, "1", imgPath, imgUrl -> {
                // The uploaded URL is what gets sent as the image; a picked but not yet uploaded
                // image leaves the button disabled.
                imgName = imgUrl;
                vb.ivAdd.setImageResource(0);
                vb.ivAdd.setPadding(0, 0, 0, 0);
                ILFactory.getLoader().loadCorner(imgUrl, vb.ivAdd, AppUtils.dipToPx(10));
                changeStatus();
                // The progress view is hidden 1.5 seconds after the image load starts, not when it
                // finishes.
                vb.ivAdd.postDelayed(() -> vb.headPg.setVisibility(View.GONE), 1500);
            });
        });
    }

    public void createSuccess() {
        // Closes the loading state that the create click opened.
        dismissLoading();
        Router.newIntent(context).to(ClubActivity.class).launch();
    }

    public void updateData(boolean isEdit, ClubDetailResult clubDetailResult) {
        // Does nothing before the views exist or without data.
        if (vb != null && clubDetailResult != null) {
            if (isEdit) {
                vb.tvCreate.setText(getString(R.string.ROOKA_APP_KEY_306));
                // In edit mode the fields are filled only when the result reports an existing
                // club; otherwise only the button text changes.
                if (clubDetailResult.hasClub()) {
                    ClubInfoBean clubInfoBean = clubDetailResult.clubInfo;
                    // imgName is set directly because no watcher tracks the image; the setText
                    // calls below trigger changeStatus through the watchers.
                    imgName = clubInfoBean.img;
                    vb.etName.setText(clubInfoBean.name);
                    vb.ivAdd.setPadding(0, 0, 0, 0);
                    ILFactory.getLoader().loadCorner(clubDetailResult.clubInfo.img, vb.ivAdd, AppUtils.dipToPx(10));
                    vb.etMedalName.setText(clubDetailResult.clubInfo.medalName);
                    vb.etDesc.setText(clubDetailResult.clubInfo.intro);
                }
            } else {
                // In create mode the price is placed into the button text.
                vb.tvCreate.setText(AppUtils.replacePlaceholder(getString(R.string.ROOKA_APP_KEY_846), clubDetailResult.price));
            }
        }
    }

}
