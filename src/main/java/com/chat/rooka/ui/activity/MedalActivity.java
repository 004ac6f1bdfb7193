/*
 * Shows medals on two swipeable pages, achievement and activity, each a two-column grid, with a
 * two-button tab strip kept in step with the pager. The presenter's medal list arrives in
 * medalList, which splits the groups by kind and hands one list to each page. A fetched medal
 * arrives in medalRefresh and is rebound on the page showing now. Data can arrive before or after
 * the pager builds a page, so the pager adapter keeps both the last lists and the current grid
 * adapters. The grids get a callback that asks the presenter to fetch a medal by its type.
 */
package com.chat.rooka.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.base.BaseActivity;
import com.chat.common.bean.MedalBean;
import com.chat.common.bean.MedalTypeBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityMedalBinding;
import com.chat.rooka.databinding.ItemMedalBinding;
import com.chat.rooka.dialog.MedalInfoDialog;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import app.util.DrawableUtils;
import presenter.MedalPresenter;
import callback.Callback;

/**
 * 勋章
 */
public class MedalActivity extends BaseActivity<ActivityMedalBinding, MedalPresenter> {


    /**
     * These two values are both tab identifiers and pager positions, so changeTab, setPageData,
     * refreshPage and instantiateItem depend on them being 0 and 1.
     */
    private static final int TYPE_LEFT = 0;
    private static final int TYPE_RIGHT = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_medal;
    }

    private MedalPagerAdapter medalAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        vb.llTab.setBackground(DrawableUtils.roundRect(
                Color.parseColor("#33ffffff"), AppUtils.dipToPx(20)));
        vb.tvMyMedal.setOnClickListener(v -> {
            Router.newIntent(context)
                    .to(MyMedalActivity.class)
                    .launch();
        });
        vb.tvAchievement.setOnClickListener(v -> changeTab(TYPE_LEFT));
        vb.tvActivity.setOnClickListener(v -> changeTab(TYPE_RIGHT));
        // Styles the achievement tab as selected before any data loads.
        changeTab(TYPE_LEFT);

        // The callback turns the medal's numeric type into a string for fetchMedal.
        medalAdapter = new MedalPagerAdapter(bean -> getP().fetchMedal(String.valueOf(bean.type)));
        vb.vpMedal.setAdapter(medalAdapter);
        // Swiping calls changeTab with the new page index, so the tab highlight follows the swipe
        // as well as taps.
        vb.vpMedal.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                changeTab(position);
            }
        });

        getP().loadMedalList();
    }

    @Override
    protected boolean isTextDark() {
        return false;
    }

    /**
     * Any value other than TYPE_LEFT styles the activity tab as selected, and the pager is then
     * moved to that index so tab taps also change the page.
     */
    private void changeTab(int type) {
        if (type == TYPE_LEFT) {
            vb.tvAchievement.setBackgroundResource(com.chat.common.R.drawable.shape_btn_theme);
            vb.tvActivity.setBackgroundResource(0);

            vb.tvAchievement.setTextColor(Color.parseColor("#333333"));
            vb.tvActivity.setTextColor(Color.WHITE);

        } else {
            vb.tvAchievement.setBackgroundResource(0);
            vb.tvActivity.setBackgroundResource(com.chat.common.R.drawable.shape_btn_theme);
            vb.tvActivity.setTextColor(Color.parseColor("#333333"));

            vb.tvAchievement.setTextColor(Color.WHITE);
        }

        vb.vpMedal.setCurrentItem(type);
    }

    /**
     * Groups that are neither achievement nor activity are dropped. Both pages are always reset,
     * so a list with only achievement groups leaves the activity page with an empty list. A null
     * list changes nothing.
     */
    public void medalList(List<MedalTypeBean> list) {
        if (list != null) {
            List<MedalBean> achievement = new ArrayList<>();
            List<MedalBean> activity = new ArrayList<>();
            for (MedalTypeBean medalTypeBean : list) {
                if (medalTypeBean.isAchievement()) {
                    achievement.addAll(medalTypeBean.list);
                } else if (medalTypeBean.isActivity()) {
                    activity.addAll(medalTypeBean.list);
                }
            }
            medalAdapter.setPageData(TYPE_LEFT, achievement);
            medalAdapter.setPageData(TYPE_RIGHT, activity);
        }
    }

    public void medalRefresh(MedalBean bean) {
        if (bean != null) {
            // The medal goes to the grid of the page showing now, so a refresh only reaches the
            // dialog held by that page's grid.
            medalAdapter.refreshPage(vb.vpMedal.getCurrentItem(), bean);
        }
    }

    /**
     * Builds one RecyclerView per page and keeps a reference to the latest grid adapter for each
     * page, so later data and refreshes reach the grid on screen.
     */
    private static class MedalPagerAdapter extends PagerAdapter {

        private MedalGridAdapter achievementAdapter;
        private MedalGridAdapter activityAdapter;
        // A list that arrives before the pager has built its pages waits here for them.
        private List<MedalBean> achievementData, activityData;
        /**
         * The same click callback is given to both grids.
         */
        private final Callback<MedalBean> clickListener;

        public MedalPagerAdapter(Callback<MedalBean> listener) {
            this.clickListener = listener;
        }

        /**
         * Does nothing when the grid for that position has not been built yet.
         */
        public void refreshPage(int position, MedalBean bean) {
            if (position == TYPE_LEFT && achievementAdapter != null) {
                achievementAdapter.updateMedal(bean);
            } else if (position == TYPE_RIGHT && activityAdapter != null) {
                activityAdapter.updateMedal(bean);
            }
        }

        /**
         * The list is always stored, so a grid built later starts from it. If the grid already
         * exists, it is updated at once. Any position other than TYPE_LEFT counts as the activity
         * page.
         */
        public void setPageData(int position, List<MedalBean> list) {
            if (position == TYPE_LEFT) {
                achievementData = list;
                if (achievementAdapter != null) achievementAdapter.setNewData(list);
            } else {
                activityData = list;
                if (activityAdapter != null) activityAdapter.setNewData(list);
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is its RecyclerView itself, which is what instantiateItem returns
            // and destroyItem removes.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            RecyclerView recyclerView = new RecyclerView(container.getContext());
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            GridLayoutManager gridLayoutManager = new GridLayoutManager(container.getContext(), 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setHasFixedSize(true);
            container.addView(recyclerView);

            if (position == TYPE_LEFT) {
                achievementAdapter = new MedalGridAdapter(container.getContext(), achievementData);
                recyclerView.setAdapter(achievementAdapter);
                achievementAdapter.setListener(clickListener);

            } else {
                activityAdapter = new MedalGridAdapter(container.getContext(), activityData);
                recyclerView.setAdapter(activityAdapter);
                activityAdapter.setListener(clickListener);

            }
            return recyclerView;
        }

        private static class MedalGridAdapter extends BaseVbAdapter<ItemMedalBinding, MedalBean> {

            /**
             * One info dialog per grid, created on the first tap and reused for every later tap
             * and refresh.
             */
            private MedalInfoDialog medalDialog;

            public MedalGridAdapter(Context context, @Nullable List<MedalBean> list) {
                super(context, R.layout.item_medal, list);
            }

            /**
             * The cast requires the grid's context to be an Activity.
             */
            private void showMedalDialog(MedalBean bean, View view) {
                if (medalDialog == null) {
                    medalDialog = new MedalInfoDialog((Activity) mContext);
                    medalDialog.setCallback(simpleListener);
                }
                medalDialog.bindMedal(bean);
            }

            @Override
            protected void convert(ItemMedalBinding vb, MedalBean bean, int position) {
                ILFactory.getLoader().loadNetSkipMemory(vb.ivMedal, bean.icon, ILoader.Options.defaultCenterOptions());
                vb.tvName.setText(bean.name);
                vb.tvDesc.setText(bean.points);

                // The dot is shown only when canFetch is true, and hidden otherwise, because
                // recycled rows must be reset.
                if (bean.canFetch()) {
                    vb.viewDot.setVisibility(View.VISIBLE);
                } else {
                    vb.viewDot.setVisibility(View.GONE);
                }

                vb.ivMedal.setOnClickListener(v -> showMedalDialog(bean, v));
            }

            /**
             * Rebinds the dialog only if one has been opened on this grid. Otherwise the refreshed
             * medal is ignored here.
             */
            public void updateMedal(MedalBean bean) {
                if (medalDialog != null) {
                    medalDialog.bindMedal(bean);
                }
            }
        }
    }
}
