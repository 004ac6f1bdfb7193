/*
 * Loads the languages through LanguagePresenter, which answers in dataLIst, marks the entry
 * matching the current language and saves on the title's right-hand action. Saving the language
 * already in use just closes the screen. Otherwise the helper is told the new language, every
 * activity is finished and the launch intent starts in a fresh task.
 */
package com.chat.rooka.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.droidlover.xdroidmvp.helper.LanguageChangeHelper;
import cn.droidlover.xdroidmvp.util.ActivityManager;

import com.chat.common.base.BaseActivity;
import com.chat.common.bean.LanguageBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityChangeLanguageBinding;
import com.chat.rooka.ui.adapter.ChangeLanguageAdapter;

import java.util.List;

import app.presenter.LanguagePresenter;

/**
 * Picks the app language; saving a new one restarts the app so every screen is built in it.
 */
public class ChangeLanguageActivity extends BaseActivity<ActivityChangeLanguageBinding, LanguagePresenter> {

    private ChangeLanguageAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_language;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        adapter = new ChangeLanguageAdapter(context);
        vb.recycleView.setLayoutManager(new LinearLayoutManager(context));
        vb.recycleView.setAdapter(adapter);
        vb.titleView.setRightTextClick(v -> save());
        getP().loadLanguages();
    }

    public void dataLIst(List<LanguageBean> list) {
        if (list == null) return;
        String current = getChangeHelper().getLanguage();
        for (LanguageBean bean : list) {
            // Each bean's flag is worked out again here, so exactly the entries equal to the
            // current language are marked, whatever the server sent.
            bean.isSelect = TextUtils.equals(bean.language, current);
        }
        adapter.setNewData(list);
    }

    private void save() {
        String language = adapter.getLanguage();
        if (TextUtils.equals(language, getChangeHelper().getLanguage())) {
            finish();
            return;
        }
        LanguageChangeHelper.getHelper().notifyLanguageChange(language);
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // All activities finish before the launch so none keeps the old language; if there is no
        // launch intent, the screens close and nothing starts.
        ActivityManager.getInstance().finishAllActivity();
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(launch);
        }
    }
}
