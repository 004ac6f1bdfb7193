/*
 * Shows task categories as a row of tab labels over a ViewPager of task fragments. initData wires
 * the pager and an RxBus listener, hides the tab row and asks the presenter to load task types.
 * taskType then builds one label and one fragment per type, in the same order, so a tab index is
 * also a fragment index. changeTag keeps the label styling and the pager page in step, whether the
 * user taps a label or swipes. On an InviteSuccess event the first daily-task page is refreshed,
 * and the subscription ends in onDestroy.
 */
package com.chat.rooka.ui.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.droidlover.xdroidmvp.base.XFragmentAdapter;

import com.blankj.rxbus.RxBus;
import com.chat.common.base.BaseActivity;
import com.chat.common.base.BaseFragment;
import com.chat.common.bean.InviteSuccess;
import com.chat.common.bean.TaskTypeResult;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityTaskBinding;
import com.chat.rooka.ui.fragment.ClubTaskFragment;
import com.chat.rooka.ui.fragment.TaskFragment;

import app.presenter.TaskActivityPresenter;
import app.util.AppUtils;
import app.util.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskActivity extends BaseActivity<ActivityTaskBinding, TaskActivityPresenter> {

    /**
     * Pages in tab order; index i belongs to list entry i.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Task types from the last result; null until taskType receives one, which the event handler
     * checks.
     */
    private List<TaskTypeResult.TaskType> list;
    /**
     * Type of the tab to open first; 0 from the intent means none was asked for.
     */
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_task;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("TYPE", 0);

        vb.llTab.setBackground(DrawableUtils.createRoundDrawable(0xffffffff, AppUtils.dipToPx(8)));
        // Swipes restyle the labels; changeTag then sets the current page again, but the pager is
        // already on that page.
        vb.vpTask.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                changeTag(index);
            }
        });
        // Only the first daily task in the list is refreshed, and only if its fragment is a
        // BaseFragment; the loop relies on fragments lining up with list.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<InviteSuccess>() {
            @Override
            public void onEvent(InviteSuccess event) {
                if (null != list) {
                    int len = list.size();
                    for (int i = 0; i < len; i++) {
                        if (list.get(i).isDailyTask()) {
                            Fragment fragment = fragments.get(i);
                            if (fragment instanceof BaseFragment) {
                                ((BaseFragment) fragment).onRefresh();
                            }
                            break;
                        }
                    }
                }
            }
        });
        // Hidden until the types arrive; taskType shows it only when there are two or more.
        vb.llTab.setVisibility(View.GONE);
        getP().loadTaskTypes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    public void taskType(TaskTypeResult result) {
        if (null != result) {
            list = result.lists;
            if (type == 0) {
                // With no requested type, the result's own index is taken as a type value and
                // matched against each entry's type below.
                type = result.index;
            }
            if (null != list && list.size() > 0) {
                int num = result.lists.size();
                // Splits the screen width less 84 dp evenly: e.g. a 1080 px screen where 84 dp is
                // 252 px, with 3 types, gives (1080 - 252) / 3 = 276 px per label.
                int width = (screenWidth - AppUtils.dipToPx(84)) / num;
                // Stays 0, the first tab, when no entry's type matches.
                int tabIndex = 0;
                if (num > 1) {
                    vb.llTab.setVisibility(View.VISIBLE);
                } else {
                    vb.llTab.setVisibility(View.GONE);
                }
                vb.llTab.removeAllViews();
                for (int index = 0; index < num; index++) {
                    TextView tvTemp = new TextView(context);
                    tvTemp.setTextSize(15);
                    tvTemp.setGravity(Gravity.CENTER);
                    tvTemp.setText(result.lists.get(index).name);
                    tvTemp.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
                    if (type == result.lists.get(index).type) {
                        tabIndex = index;
                    }
                    // Effectively final copy, so each click listener keeps its own index.
                    int position = index;
                    tvTemp.setOnClickListener(v -> changeTag(position));
                    vb.llTab.addView(tvTemp);
                    // Club tasks get a ClubTaskFragment and all other types a TaskFragment, each
                    // built from the entry's type.
                    if (result.lists.get(index).isClubTask()) {
                        fragments.add(ClubTaskFragment.getInstance(result.lists.get(index).type));
                    } else {
                        fragments.add(TaskFragment.getInstance(result.lists.get(index).type));
                    }
                }
                // Runs before the pager has an adapter, so here it mainly styles the labels.
                changeTag(tabIndex);
                XFragmentAdapter adapter = new XFragmentAdapter(getSupportFragmentManager(), fragments, null);
                vb.vpTask.setAdapter(adapter);
                // Sets the opening page again now that the adapter exists.
                vb.vpTask.setCurrentItem(tabIndex);
            }
        }
    }

    /**
     * Highlights the label at index, resets every other label, then moves the pager there; every
     * child of llTab is cast to TextView, so the row must hold only the labels built in taskType.
     */
    private void changeTag(int index) {
        int count = vb.llTab.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView sure = (TextView) vb.llTab.getChildAt(i);
            if (index == i) {
                sure.setBackground(DrawableUtils.createRoundDrawable(Color.parseColor("#FFD905"), AppUtils.dipToPx(8)));
                sure.setTextColor(Color.parseColor("#333333"));
                sure.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                // Resource 0 clears the highlight background.
                sure.setBackgroundResource(0);
                sure.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                sure.setTextColor(Color.parseColor("#666666"));
            }
        }
        vb.vpTask.setCurrentItem(index);
    }
}
