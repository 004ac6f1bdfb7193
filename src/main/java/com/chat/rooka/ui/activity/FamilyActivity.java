/*
 * Shows the family card. The data comes from a FamilyResult in the PARCELABLE extra or, without
 * one, from FamilyPresenter.loadFamilyInfo, and either way it is drawn by familyData. The card's
 * edit and delete actions are wired only once family info has arrived, and a new intent reloads
 * the info.
 */
package com.chat.rooka.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.base.BaseActivity;
import com.chat.common.bean.FamilyInfoBean;
import com.chat.common.bean.FamilyResult;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityFamilyBinding;

import app.permission.TwoButtonDialog;
import app.presenter.FamilyPresenter;
import app.util.AppUtils;

/** The user's family (PARCELABLE: FamilyResult, else loaded): its card, board, edit and delete. */
public class FamilyActivity extends BaseActivity<ActivityFamilyBinding, FamilyPresenter> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_family;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        vb.tvBoard.setOnClickListener(v -> Router.newIntent(context).to(FamilyDataActivity.class).launch());
        // A FamilyResult passed by the caller skips the first request; when the extra is missing,
        // the presenter is asked to load the info instead.
        FamilyResult result = getIntent().getParcelableExtra("PARCELABLE");
        if (result != null) {
            familyData(result);
        } else {
            getP().loadFamilyInfo();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity is reused for the new intent, so that intent's extras are ignored and the
        // info is reloaded through the presenter.
        getP().loadFamilyInfo();
    }

    public void familyData(FamilyResult result) {
        FamilyInfoBean info = result.familyInfo;
        // Without familyInfo nothing is drawn, and the edit and delete buttons keep no listener.
        if (info == null) {
            return;
        }
        vb.tvName.setText(info.name);
        vb.tvId.setText("ID: " + info.familyId);
        vb.tvMemberCount.setText(info.memberCount);
        vb.tvIntro.setText(info.intro);
        ILFactory.getLoader().loadCorner(info.img, vb.ivIcon, AppUtils.dipToPx(12));
        vb.tvEdit.setOnClickListener(v -> Router.newIntent(context)
                .putParcelable("PARCELABLE", info)
                .to(EditFamilyActivity.class)
                .launch());
        // Delete needs confirmation first. On confirm the delete request is sent and the page
        // closes at once, before any answer.
        vb.tvDelete.setOnClickListener(v -> TwoButtonDialog.create(context)
                .setHintText(getString(R.string.ROOKA_APP_KEY_862))
                .setSureListener(view -> {
                    getP().deleteFamily(info.familyId);
                    finish();
                })
                .show());
    }
}
