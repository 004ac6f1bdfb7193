/*
 * Shows the membership tiers returned by the presenter as a row of tabs above a ViewPager, with
 * one SVipFragment per tier. initData registers the page listener and the pay listener, then asks
 * the presenter to load. The presenter answers through vipInit, which builds tabs and pages on the
 * first answer and only refreshes page data after that. Tab styling changes only through
 * changeSelect, and the shared pay listener is cleared in finish.
 */
package com.chat.rooka.ui.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.droidlover.xdroidmvp.base.XFragmentAdapter;

import com.chat.common.base.BaseActivity;
import com.chat.common.bean.SVipBean;
import com.chat.common.bean.SVipResult;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivitySvipBinding;
import com.chat.rooka.dialog.LoadingDialog;
import com.chat.rooka.ui.fragment.SVipFragment;

import app.pay.PayHelper;
import app.presenter.SVipPresenter;
import app.util.AppUtils;
import app.util.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

public class SVipActivity extends BaseActivity<ActivitySvipBinding, SVipPresenter> {
    /**
     * Pages in tab order: entry i matches child i of the tab row and entry i of the loaded tier
     * list.
     */
    private List<Fragment> fragmentList;
    /**
     * Null until the first non-empty result; once set, later results update the pages instead of
     * adding tabs.
     */
    private XFragmentAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_svip;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fragmentList = new ArrayList<>();
        vb.vpSVip.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                changeSelect(position);
            }
        });
        // A store-bought tier reports here: loading ends, and a paid one reloads the tiers.
        PayHelper.getInstance().setPayListener(paid -> {
            dismissLoading();
            if (paid) {
                getP().loadVip();
            }
        });
        getP().loadVip();
    }

    @Override
    public void finish() {
        super.finish();
        // Unregisters the pay callback so the shared PayHelper no longer calls into this finished
        // activity.
        PayHelper.getInstance().setPayListener(null);
    }

    @Override
    protected boolean isTextDark() {
        return false;
    }

    /**
     * Each tab child is a vertical LinearLayout built in vipInit, with the label at index 0 and
     * the indicator bar at index 1. The selected tab gets a visible white rounded bar and bold
     * white text. The others hide the bar with INVISIBLE, which keeps its height, and use
     * translucent white normal text.
     */
    private void changeSelect(int position) {
        int count = vb.llTab.getChildCount();
        for (int i = 0; i < count; i++) {
            LinearLayout layout = (LinearLayout) vb.llTab.getChildAt(i);
            TextView label = (TextView) layout.getChildAt(0);
            View view = layout.getChildAt(1);
            if (i == position) {
                view.setVisibility(View.VISIBLE);
                label.setTextColor(Color.WHITE);
                view.setBackground(DrawableUtils.createRoundRect(Color.WHITE, AppUtils.dipToPx(2)));
                label.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                view.setVisibility(View.INVISIBLE);
                label.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                label.setTextColor(Color.parseColor("#99ffffff"));
            }
        }
    }

    public void vipInit(SVipResult data) {
        // The loading dialog closes on every result, including empty ones, which then change
        // nothing.
        LoadingDialog.close(getSupportFragmentManager());
        if (data == null || data.list == null || data.list.isEmpty())
            return;
        int size = data.list.size();
        if (mAdapter == null) {
            int select = 0;
            // Tabs split the screen width evenly, e.g. 1080 px over 3 tiers gives 360 px each.
            int itemWidth = screenWidth / size;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(AppUtils.dipToPx(15), AppUtils.dipToPx(3));
            lineParams.topMargin = AppUtils.dipToPx(2);
            for (int i = 0; i < size; i++) {
                LinearLayout itemLayout = new LinearLayout(context);
                itemLayout.setLayoutParams(params);
                itemLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                itemLayout.setOrientation(LinearLayout.VERTICAL);

                TextView label = new TextView(context);
                label.setTextSize(15);
                label.setGravity(Gravity.CENTER);
                label.setText(data.list.get(i).name);
                itemLayout.addView(label);

                View dot = new View(context);
                dot.setLayoutParams(lineParams);
                itemLayout.addView(dot);

                int index = i;
                // index captures the loop value so each tab jumps to its own page.
                itemLayout.setOnClickListener(v -> vb.vpSVip.setCurrentItem(index));
                vb.llTab.addView(itemLayout);
                // preselect the level that has an expiry time
                if (!TextUtils.isEmpty(data.list.get(i).etime)) {
                    select = i;
                }
                fragmentList.add(SVipFragment.getInstance(data.level, data.list.get(i)));
            }
            mAdapter = new XFragmentAdapter(getSupportFragmentManager(), fragmentList, null);
            vb.vpSVip.setAdapter(mAdapter);

            // Selecting the page already shown fires no onPageSelected, so at position 0 the tab
            // style is applied directly; any other position goes through the pager and its
            // listener.
            if (select == 0)
                changeSelect(select);
            else
                vb.vpSVip.setCurrentItem(select);
        } else {
            // Later results only push new data into the existing pages by position; tab labels are
            // not rebuilt and tiers beyond the page count are ignored.
            for (int i = 0; i < size; i++) {
                if (i < fragmentList.size()) {
                    Fragment f = fragmentList.get(i);
                    SVipBean bean = data.list.get(i);
                    if (f instanceof SVipFragment) {
                        ((SVipFragment) f).setData(data.level, bean);
                    }
                }
            }
        }

    }
}
