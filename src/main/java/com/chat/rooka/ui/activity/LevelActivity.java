/*
 * Shows wealth and charm levels in two tabs bound to a ViewPager. It first builds the tabs from a
 * LevelResult cached as JSON under "LEVEL_INFO" in SharedPref, so content can appear before the
 * network reply, and then asks the presenter for fresh data. levelInfo writes each new result back
 * to the cache. It then either builds the tabs, if none exist yet, or updates the existing
 * fragments in place.
 */
package com.chat.rooka.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import cn.droidlover.xdroidmvp.base.XFragmentAdapter;
import cn.droidlover.xdroidmvp.cache.SharedPref;

import app.presenter.LevelPresenter;
import app.util.AppUtils;

import com.chat.common.base.BaseActivity;
import com.chat.common.bean.LevelResult;
import com.chat.rooka.App;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityLevelBinding;
import com.chat.rooka.ui.fragment.LevelFragment;

import java.util.ArrayList;
import java.util.List;

import tab.TabIndicatorBinder;

public class LevelActivity extends BaseActivity<ActivityLevelBinding, LevelPresenter> {

    private String[] titles;
    private List<Fragment> fragmentList;
    /**
     * Set only when the tabs are built from the cache. The first-build branch in levelInfo adds
     * fragments to fragmentList without assigning these fields.
     */
    private LevelFragment wealthFragment, charmFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_level;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Top padding equal to the status bar height keeps the header below the status bar.
        vb.flTop.setPadding(0, AppUtils.getStatusBarHeight(context), 0, 0);
        titles = new String[]{getString(com.chat.common.R.string.ROOKA_APP_KEY_219), getString(com.chat.common.R.string.ROOKA_APP_KEY_220)};
        fragmentList = new ArrayList<>();
        // The two titles are in the same order as the fragments added below, wealth (false) first
        // and charm (true) second, so each tab matches its page.
        new TabIndicatorBinder(context, titles, vb.tabLevel, vb.vpLevel, Color.parseColor("#99ffffff"), Color.WHITE);

        // An empty default makes a missing cache skip straight to the network request.
        String levelInfo = SharedPref.getInstance(context).getString("LEVEL_INFO","");
        if (!TextUtils.isEmpty(levelInfo)) {
            LevelResult result = App.getGson().fromJson(levelInfo, LevelResult.class);
            if (result != null) {
                wealthFragment = LevelFragment.getInstance(false, result.wealth);
                fragmentList.add(wealthFragment);
                charmFragment = LevelFragment.getInstance(true, result.charm);
                fragmentList.add(charmFragment);
                vb.vpLevel.setAdapter(new XFragmentAdapter(getSupportFragmentManager(), fragmentList, titles));
            }
        }
        getP().loadLevelInfo();
    }

    public void levelInfo(LevelResult result) {
        if (result != null) {
            SharedPref.getInstance(context).putString("LEVEL_INFO", App.getGson().toJson(result));
            // An empty list means no cached tabs were built, so they are built from this result.
            // Otherwise the fragments from the cache path get the new data through setData(...,
            // true).
            if (fragmentList.size() == 0) {

                fragmentList.add(LevelFragment.getInstance(false, result.wealth));
                fragmentList.add(LevelFragment.getInstance(true, result.charm));

                vb.vpLevel.setAdapter(new XFragmentAdapter(getSupportFragmentManager(), fragmentList, titles));
            } else {
                if (wealthFragment != null) {
                    wealthFragment.setData(result.wealth, true);
                }
                if (charmFragment != null) {
                    charmFragment.setData(result.charm, true);
                }
            }
        }
    }

    @Override
    protected boolean isTextDark() {
        return false;
    }
}
