/*
 * Shows the about screen with the app's version name put into the version string resource; the
 * screen never calls a presenter.
 */
package com.chat.rooka.ui.activity;

import android.os.Bundle;

import com.chat.common.base.BaseActivity;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityAboutBinding;

import app.util.AppUtils;

public class AboutActivity extends BaseActivity<ActivityAboutBinding, Object> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        vb.tvVersion.setText(getString(R.string.version, AppUtils.getVersionName(context)));
    }
}
