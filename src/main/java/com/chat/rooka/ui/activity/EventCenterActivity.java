/*
 * Shows two EventListFragment pages, built with 1 and 2, in a ViewPager. Two tab labels switch
 * pages, and a page listener marks the tab of the page shown. The title's add icon opens
 * AddEventActivity.
 */
package com.chat.rooka.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.droidlover.xdroidmvp.base.XFragmentAdapter;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.base.BaseActivity;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityEventCenterBinding;
import com.chat.rooka.ui.fragment.EventListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Room activities: all of them and the user's own, with a button that creates one.
 */
public class EventCenterActivity extends BaseActivity<ActivityEventCenterBinding, XPresent> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_event_center;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        vb.titleView.setTitle(getString(R.string.event_center));
        vb.titleView.setCanBack(true);
        vb.titleView.setRightIcon(R.drawable.icon_club_add, v -> Router.newIntent(context).to(AddEventActivity.class).launch());
        List<Fragment> fragments = new ArrayList<>();
        // Page 0 sits under the all tab and page 1 under mine. The arguments 1 and 2 are passed as
        // they stand.
        fragments.add(EventListFragment.getInstance(1));
        fragments.add(EventListFragment.getInstance(2));
        // null is passed for the page titles, since the tabs are separate text views.
        vb.vpEvent.setAdapter(new XFragmentAdapter(getSupportFragmentManager(), fragments, null));
        vb.tvAllEvent.setText(R.string.event_all);
        vb.tvMyEvent.setText(R.string.event_mine);
        vb.tvAllEvent.setOnClickListener(v -> vb.vpEvent.setCurrentItem(0));
        vb.tvMyEvent.setOnClickListener(v -> vb.vpEvent.setCurrentItem(1));
        ViewPager.OnPageChangeListener mark = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                vb.tvAllEvent.setSelected(position == 0);
                vb.tvMyEvent.setSelected(position == 1);
            }
        };
        vb.vpEvent.addOnPageChangeListener(mark);
        // Called by hand because adding the listener does not fire it for the page already shown,
        // so the all tab starts selected.
        mark.onPageSelected(0);
    }
}
