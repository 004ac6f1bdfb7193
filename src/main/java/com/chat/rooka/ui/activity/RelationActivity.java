/*
 * Shows two relation lists as tabs, with types 3 and 2 in that order, each backed by a
 * RelationFragment for its type. The TYPE extra, which defaults to 3, picks the tab that opens
 * first.
 */
package com.chat.rooka.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.droidlover.xdroidmvp.base.XFragmentAdapter;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.chat.common.base.BaseActivity;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityRelationBinding;
import com.chat.rooka.ui.fragment.RelationFragment;

import java.util.ArrayList;
import java.util.List;

import tab.TabIndicatorBinder;

public class RelationActivity extends BaseActivity<ActivityRelationBinding, XPresent<?>> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_relation;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        int type = getIntent().getIntExtra("TYPE", 3);
        String[] tabs = new String[]{
                getString(com.chat.common.R.string.ROOKA_APP_KEY_249), getString(com.chat.common.R.string.ROOKA_APP_KEY_906)};
        // Paired with tabs by index; a TYPE that is neither 3 nor 2 leaves the first tab selected.
        int[] types = new int[]{3, 2};
        List<Fragment> fragments = new ArrayList<>();
        int selectIndex = 0;
        for (int i = 0; i < tabs.length; i++) {
            int tp = types[i];
            if (type == tp) {
                selectIndex = i;
            }
            RelationFragment relationFragment = RelationFragment.getInstance(tp);
            fragments.add(relationFragment);
        }
        new TabIndicatorBinder(context, tabs, vb.tabRelation, vb.relationVp);
        vb.relationVp.setAdapter(new XFragmentAdapter(getSupportFragmentManager(), fragments, tabs));
        // Runs after the adapter is set so the selected page exists.
        vb.relationVp.setCurrentItem(selectIndex);
    }
}
