/*
 * Shows the party tab: a header image themed from the app theme, an optional activity banner,
 * search and task buttons, and a ViewPager with one MainRoomFragment per voice-room menu entry.
 * updateMenuList builds the pages and tabs and then applies the theme, because the tab indicator
 * is built from the titles array. The fields fragments and popularPos are shared by refresh, page
 * selection and scroll handling. Refresh requests go to the selected page, and scroll on/off goes
 * to the banner and to the page at popularPos.
 */
package com.chat.rooka.ui.fragment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.droidlover.xdroidmvp.base.XFragmentAdapter;
import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.router.Router;

import com.blankj.rxbus.RxBus;
import com.chat.common.base.BaseFragment;
import com.chat.common.bean.ActivityBannerBean;
import com.chat.common.bean.AppThemBean;
import com.chat.common.bean.MenuListBean;
import com.chat.common.bean.SvgBean;
import com.chat.common.bean.event.TaskFinishResult;
import com.chat.common.helper.SvgLoader;
import com.chat.rooka.R;
import com.chat.rooka.databinding.FragmentMainPartyBinding;
import com.chat.rooka.ui.activity.EventCenterActivity;
import com.chat.rooka.ui.activity.MainActivity;
import com.chat.rooka.ui.activity.SearchActivity;
import com.chat.rooka.ui.activity.TaskActivity;
import com.chat.rooka.ui.adapter.RoomBannerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import json.JsonUtil;

import app.resource.AppConfigStore;
import app.resource.ResourceConfig;
import app.resource.ResourceDownloader;

import app.util.AppUtils;
import app.util.DrawableUtils;

import tab.TabIndicatorBinder;

import app.presenter.MainPartyPresenter;
import callback.Callback;

public class MainPartyFragment extends BaseFragment<FragmentMainPartyBinding, MainPartyPresenter> {
    private List<Fragment> fragments;
    private RoomBannerAdapter bannerAdapter;
    private String[] titles;
    /**
     * Index into fragments, not titles, of the page whose rank boards scroll. It is 0 when no
     * voice-room entry is popular.
     */
    private int popularPos;
    // Kept so onDestroyView can remove the same callback it registered.
    private final Callback<AppThemBean> themeCallback = this::setTheme;

    public static MainPartyFragment getInstance(ArrayList<MenuListBean> menuListBeans) {
        MainPartyFragment homeChildFragment = new MainPartyFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("PARCELABLE", menuListBeans);
        homeChildFragment.setArguments(bundle);
        return homeChildFragment;
    }

    private void setTheme(AppThemBean appThemBean) {
        // Header width is 240/375 of the screen width, e.g. 1080 px gives 691 px.
        AppUtils.setViewWidth(vb.viewTop, (int) (screenWidth * 240 / 375f));
        if (appThemBean != null && appThemBean.hasTheme()) {
            // 有主题需要下载主题
            String filePath = ResourceConfig.getRemotePath(appThemBean.getMainPicName(), appThemBean.dir);
            // SVGA files go to the SVGA loader. Any other file is downloaded to filePath first and
            // then loaded from the local path.
            if (filePath.contains(".svga")) {
                SvgLoader.getInstance().loadSvg(SvgBean.build(filePath), vb.viewTop);
            } else {
                String url = JsonUtil.getInstance().getThemePath(appThemBean.getMainPicName());
                ResourceDownloader.fetchFile(context, url, filePath, path -> ILFactory.getLoader().loadNet(vb.viewTop, path));
            }
            // Themed headers get white tab text and indicator and white-tinted icons. The else
            // branch restores default tabs and untinted icons.
            new TabIndicatorBinder(context, titles, vb.tabView, vb.vpParty, 20, Color.WHITE, Color.WHITE);
            vb.ivTask.setImageTintList(ColorStateList.valueOf(Color.WHITE));
            vb.ivSearchRoom.setImageTintList(ColorStateList.valueOf(Color.WHITE));
        } else {
            new TabIndicatorBinder(context, titles, vb.tabView, vb.vpParty);
            // Clears any theme image before the default gradient background is set.
            vb.viewTop.setImageResource(0);
            vb.viewTop.setBackground(DrawableUtils.createBackground(Color.parseColor("#FFDC2A"), Color.WHITE, 0));
            vb.ivTask.setImageTintList(null);
            vb.ivSearchRoom.setImageTintList(null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_party;
    }

    @Override
    public void initData(Bundle bundle) {
        vb.ivGame.setOnClickListener(v -> {
            Router.newIntent(context)
                    .to(EventCenterActivity.class)
                    .launch();
        });

        vb.llPartyView.setPadding(0, AppUtils.getStatusBarHeight(context), 0, 0);

        // Subscribed with this as the key so the unregister(this) in onDestroyView removes it.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<TaskFinishResult>() {
            @Override
            public void onEvent(TaskFinishResult result) {
                if (result != null) {
                    showTaskRed(result.showRed());
                }
            }
        });
        loadBanner();
        vb.ivSearchRoom.setOnClickListener(view -> {
            // The second page opens search with type 1. Every other page uses type 2.
            int type = vb.vpParty.getCurrentItem() == 1 ? 1 : 2;
            Router.newIntent(context).putInt("TYPE", type).to(SearchActivity.class).launch();
        });
        vb.flTask.setOnClickListener(view -> {
            // Hides the dot before opening tasks; showTaskRed(false) writes today's day, so the
            // dot stays hidden until the day changes or a result reports one.
            showTaskRed(false);
            Router.newIntent(context).to(TaskActivity.class).launch();
        });

        // Registered with the field instance so the same object can be removed in onDestroyView.
        AppConfigStore.getInstance().addThemeCallback(themeCallback);
        getP().loadTaskStatus();
        if (getArguments() != null) {
            updateMenuList(getArguments().getParcelableArrayList("PARCELABLE"));
        }
    }

    public void loadBanner() {
        // Banners come from the config store under the key "veroom". A null or empty list hides
        // the whole banner frame.
        List<ActivityBannerBean> bannerResults = AppConfigStore.getInstance().getBanners("veroom");
        if (bannerResults == null || bannerResults.isEmpty()) {
            vb.flBanner.setVisibility(View.GONE);
        } else {
            vb.flBanner.setVisibility(View.VISIBLE);
            // The adapter and its size are set up once. Later calls only pass the new data to the
            // existing adapter.
            if (bannerAdapter == null) {
                bannerAdapter = new RoomBannerAdapter(context, vb.vpBanner, vb.llBannerDot);
                vb.vpBanner.setAdapter(bannerAdapter);
                AppUtils.setViewSizeScaled(vb.flBanner, 343, 90);
            }
            bannerAdapter.addData(bannerResults);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getDefault().unregister(this);
        AppConfigStore.getInstance().removeThemeCallback(themeCallback);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Banner and rank scrolling run only while this fragment is shown.
        updateScroll(!hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        updateScroll(false);
    }

    @Override
    public void onRefresh(boolean force) {
        if (vb != null) {
            int position = vb.vpParty.getCurrentItem();
            // Bounds check covers a pager index with no matching page, and the fragments list is
            // null until a non-empty menu list arrives.
            if (fragments != null && position < fragments.size()) {
                Fragment fragment = fragments.get(position);
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment<?, ?>) fragment).onRefresh(force);
                }
            }
        }
    }

    /**
     * Presenter result: sets the red dot, shows or hides the task button, and asks MainActivity to
     * recount unread messages.
     */
    public void taskStatus(TaskFinishResult result) {
        if (result != null) {
            showTaskRed(result.showRed());
            if (result.showTask()) {
                vb.flTask.setVisibility(View.VISIBLE);
            } else {
                vb.flTask.setVisibility(View.GONE);
            }
            if (context instanceof MainActivity) {
                ((MainActivity) context).updateUnreadMsg();
            }
        }
    }

    /**
     * Shows the dot when a task is flagged or on the first call on a new day of the month, then
     * stores today's day. Example: stored 14, today 15, isTask false, so the dot shows and 15 is
     * stored; a later false call that day hides it. The default 0 never matches a real day, so the
     * first call always shows the dot.
     */
    private void showTaskRed(boolean isTask) {
        int saveDay = SharedPref.getInstance(context).getInt("TASK_TIME", 0);
        Calendar calendar = Calendar.getInstance();
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
        if (isTask || nowDay != saveDay) {
            vb.viewTaskRed.setVisibility(View.VISIBLE);
            SharedPref.getInstance(context).putInt("TASK_TIME", nowDay);
        } else {
            vb.viewTaskRed.setVisibility(View.GONE);
        }
    }

    public void updateMenuList(List<MenuListBean> menuListBeans) {
        // A null or empty list leaves the current pages untouched.
        if (menuListBeans != null && !menuListBeans.isEmpty()) {
            if (fragments == null) {
                fragments = new ArrayList<>();
            } else {
                fragments.clear();
            }
            vb.vpParty.removeAllViews();
            // Titles get one entry per menu item, but pages are added only for voice-room items.
            titles = new String[menuListBeans.size()];
            popularPos = 0;
            for (int i = 0, size = menuListBeans.size(); i < size; i++) {
                MenuListBean menuListBean = menuListBeans.get(i);
                titles[i] = menuListBean.name;
                if (menuListBean.isVoiceRoom()) {
                    fragments.add(MainRoomFragment.getInstance(menuListBean));
                }
                // popularPos tracks the position in fragments, so skipped items do not shift it.
                // Example: [voice, other, voice+popular] gives two pages and popularPos 1. If
                // several items match, the last one wins.
                if (menuListBean.isVoiceRoom() && menuListBean.isPopular()) {
                    popularPos = fragments.size() - 1;
                }
            }
            // 更新图标配置
            setTheme(AppConfigStore.getInstance().getAppTheme());
            vb.vpParty.setOffscreenPageLimit(2);
            vb.vpParty.setAdapter(new XFragmentAdapter(getChildFragmentManager(), fragments, titles));
            vb.vpParty.setCurrentItem(popularPos);
            vb.vpParty.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    if (fragments.size() > position) {
                        Fragment fragment = fragments.get(position);
                        if (fragment instanceof MainRoomFragment) {
                            ((MainRoomFragment) fragment).onRefresh(false);
                        }
                        updateRankScroll(position == popularPos);
                    }
                }
            });
        }
    }

    // 更新scroll
    public void updateScroll(boolean scroll) {
        if (vb != null) {
            if (bannerAdapter != null) {
                bannerAdapter.updateScroll(scroll);
            }
            // Rank scrolling is only switched when the popular page is the one on screen.
            if (vb.vpParty.getCurrentItem() == popularPos) {
                updateRankScroll(scroll);
            }
        }
    }

    private void updateRankScroll(boolean scroll) {
        if (fragments != null && popularPos < fragments.size()) {
            Fragment fragment = fragments.get(popularPos);
            if (fragment instanceof MainRoomFragment) {
                ((MainRoomFragment) fragment).updateScroll(scroll);
            }
        }
    }

    /**
     * getLocationOnScreen fills {x, y}. Index 0 is then overwritten, so the result is {banner
     * height, banner top y on screen}.
     */
    public int[] getBannerInfo() {
        int[] hwArr = new int[2];
        vb.vpBanner.getLocationOnScreen(hwArr);
        hwArr[0] = vb.vpBanner.getHeight();
        return hwArr;
    }
}
