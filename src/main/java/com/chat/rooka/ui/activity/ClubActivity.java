/*
 * Asks ClubPresenter for the club detail and, when clubDetail is called, puts one fragment in the
 * container: the edit form, the detail page or the create form. onNewIntent swaps in the new
 * intent and reloads, so one instance can switch clubs or modes. ImagePicker is set up on open and
 * released in finish, and picked images reach the create form through onActivityResult.
 */
package com.chat.rooka.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chat.common.base.BaseActivity;
import com.chat.common.bean.ClubDetailResult;
import com.chat.common.helper.ImagePicker;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityClubBinding;
import com.chat.rooka.ui.fragment.ClubDetailFragment;
import com.chat.rooka.ui.fragment.CreateClubFragment;

import app.presenter.ClubPresenter;

/**
 * A club's page (CLUB_ID; none means the user's own club). Without a club it offers the create
 * form; BOOLEAN opens the user's club in the edit form.
 */
public class ClubActivity extends BaseActivity<ActivityClubBinding, ClubPresenter> {

    private boolean isEdit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_club;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ImagePicker.getInstance().init(this);
        load();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        load();
    }

    private void load() {
        // Read again on every load so the mode follows the latest intent.
        isEdit = getIntent().getBooleanExtra("BOOLEAN", false);
        getP().loadClubDetail(getIntent().getStringExtra("CLUB_ID"));
    }

    public void clubDetail(ClubDetailResult result) {
        Fragment fragment;
        // Edit mode wins even when the result has no club; otherwise hasClub chooses between the
        // detail page and the create form.
        if (isEdit) {
            fragment = CreateClubFragment.newInstance(true, result);
        } else if (result.hasClub()) {
            fragment = ClubDetailFragment.newInstance(result);
        } else {
            fragment = CreateClubFragment.newInstance(false, result);
        }
        replaceFragment(R.id.flContainer, fragment);
    }

    /** Picks one cropped image for the create form, which receives the result. */
    public void request() {
        ImagePicker.getInstance().setShowCamera(false).setSelectLimit(1).setCrop(true).start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the create form handles picker results; any other fragment in the container gets
        // none.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.flContainer);
        if (fragment instanceof CreateClubFragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void finish() {
        ImagePicker.getInstance().release();
        super.finish();
    }
}
