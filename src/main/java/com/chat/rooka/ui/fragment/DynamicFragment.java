/*
 * Shows a header, a pager of dynamic list pages built from the menu list in the arguments, and a
 * horizontal strip of country chips. initData registers a badge listener, a theme callback and an
 * RxBus subscriber, reads the saved country, and calls loadHotCountry on the presenter. hotCountry
 * builds the pages the first time it runs and then draws the chips. Picking a chip saves the
 * country and passes it to every list page. Theme changes restyle the header and rebuild the tab
 * indicator. onDestroyView removes the same listener key, callback and subscriber.
 */
package com.chat.rooka.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.droidlover.xdroidmvp.base.XFragmentAdapter;
import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.router.Router;

import com.blankj.rxbus.RxBus;
import com.chat.common.R;
import com.chat.common.base.BaseFragment;
import com.chat.common.bean.AppThemBean;
import com.chat.common.bean.MenuListBean;
import com.chat.common.bean.SelectCountryBean;
import com.chat.common.bean.SvgBean;
import com.chat.common.bean.event.PublishDynamicBean;
import com.chat.common.helper.ChatUiHelper;
import com.chat.common.helper.SvgLoader;
import com.chat.rooka.databinding.FragmentDynamicBinding;
import com.chat.rooka.databinding.ItemDynamicCountryListBinding;
import com.chat.rooka.ui.activity.DynamicMsgActivity;
import com.chat.rooka.ui.activity.DynamicPublishActivity;

import java.util.ArrayList;
import java.util.List;

import json.JsonUtil;

import app.resource.ResourceConfig;
import app.resource.ResourceDownloader;
import app.resource.AppConfigStore;

import app.util.DrawableUtils;
import app.util.AppUtils;

import app.session.UserSession;

import app.presenter.DynamicFragmentPresenter;

import tab.TabIndicatorBinder;
import callback.Callback;

public class DynamicFragment extends BaseFragment<FragmentDynamicBinding, DynamicFragmentPresenter> {
    /**
     * Filled by updateMenuList and passed to the tab indicator in setTheme.
     */
    private String[] titles;
    /**
     * Positions in menuList match positions in fragments and in the pager, because updateMenuList
     * adds one page per entry in order; the event handler depends on this.
     */
    private List<MenuListBean> menuList;
    private List<Fragment> fragments;
    /**
     * An empty string means no country filter, which highlights the first chip. The value is saved
     * under "DYNAMIC_COUNTRY".
     */
    private String currentCountry;
    // Kept so onDestroyView can remove the same callback it registered.
    private final Callback<AppThemBean> themeCallback = this::setTheme;

    public static DynamicFragment getInstance(ArrayList<MenuListBean> menuListBeans) {
        DynamicFragment dynamicFragment = new DynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("PARCELABLE", menuListBeans);
        dynamicFragment.setArguments(bundle);
        return dynamicFragment;
    }

    @Override
    public int getLayoutId() {
        return com.chat.rooka.R.layout.fragment_dynamic;
    }

    @Override
    public void initData(Bundle bundle) {
        // Keyed by the simple class name; onDestroyView removes it with the same key.
        UserSession.getInstance().addDynamicListener(getClass().getSimpleName(), num -> {
            ChatUiHelper.setBadgeCount(vb.tvDynamicMsgHint, num);
        });
        vb.flDynamicTopView.setPadding(0, AppUtils.getStatusBarHeight(context), 0, 0);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) vb.viewTop.getLayoutParams();
        // Keeps a 375:196 ratio to the screen width; 1080 px wide gives 1080 * 196 / 375 = 564.48,
        // cast to 564.
        layoutParams.height = (int) (screenWidth * 196 / 375f);
        vb.viewTop.setLayoutParams(layoutParams);
        if (getArguments() != null) {
            menuList = getArguments().getParcelableArrayList("PARCELABLE");
        }
        AppConfigStore.getInstance().addThemeCallback(themeCallback);
        vb.ivDynamicFilter.setOnClickListener(v -> Router.newIntent(context).to(DynamicPublishActivity.class).launch());

        vb.ivDynamicNotice.setOnClickListener(v -> Router.newIntent(context).to(DynamicMsgActivity.class).launch());
        // With no saved value this is "", so the first chip starts highlighted.
        currentCountry = SharedPref.getInstance(context).getString("DYNAMIC_COUNTRY", "");
        // Subscribed with this as the key, so the unregister call in onDestroyView removes it.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<PublishDynamicBean>() {
            @Override
            public void onEvent(PublishDynamicBean publishDynamicBean) {
                if (publishDynamicBean.publishDynamic) {
                    //发表了动态 切到好友动态页
                    if (menuList != null) {
                        int size1 = menuList.size();
                        for (int i = 0; i < size1; i++) {
                            if (menuList.get(i).isFriendDynamic()) {
                                vb.dynamicVp.setCurrentItem(i);
                                break;
                            }
                        }
                    }
                } else {
                    // Looks for the popular entry. Nothing happens if pages are not built yet or
                    // if that page is not a DynamicListFragment.
                    if (menuList != null) {
                        int size1 = menuList.size();
                        for (int i = 0; i < size1; i++) {
                            MenuListBean menuListBean = menuList.get(i);
                            if (menuListBean.isPopular()) {
                                if (fragments != null) {
                                    Fragment fragment = fragments.get(i);
                                    if (fragment instanceof DynamicListFragment) { // 重置热门列表并刷新，然后切到热门页
                                        DynamicListFragment dynamicListFragment = (DynamicListFragment) fragment;
                                        dynamicListFragment.reset();
                                        dynamicListFragment.onRefresh(false);
                                        vb.dynamicVp.setCurrentItem(i);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        getP().loadHotCountry();
    }


    /**
     * Pages are built only when none exist, so later country responses redraw the chips without
     * recreating pages.
     */
    public void hotCountry(List<SelectCountryBean> selectCountryBeans) {
        if (fragments == null || fragments.isEmpty())
            updateMenuList(menuList);
        // This mutates the caller's list. The inserted bean becomes the leading chip, and with an
        // empty country filter that chip is the one highlighted. A null list leaves the chips as
        // they are.
        if (selectCountryBeans != null)
            selectCountryBeans.add(0, new SelectCountryBean());
        showCountryList(selectCountryBeans, currentCountry);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UserSession.getInstance().removeDynamicListener(getClass().getSimpleName());
        AppConfigStore.getInstance().removeThemeCallback(themeCallback);
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh(boolean isVisible) {
        // Guarded because checkRefresh reads the pager.
        if (vb != null)
            checkRefresh(isVisible);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming refreshes only the page on screen, with false.
        checkRefresh(false);
    }

    /**
     * Passes the refresh only to the page currently shown. The size check skips it when the pager
     * index is beyond the page list, and a null list skips it entirely.
     */
    private void checkRefresh(boolean refresh) {
        int currentItem = vb.dynamicVp.getCurrentItem();
        if (fragments != null) {
            if (currentItem < fragments.size()) {
                Fragment fragment = fragments.get(currentItem);
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).onRefresh(refresh);
                }
            }
        }
    }

    /**
     * With a theme, the header image comes from its remote path. SVGA files go to SvgLoader; any
     * other file is fetched to the local theme path and then loaded. Both icons are tinted white,
     * and the indicator gets size 20 and a two-color gradient. Without a theme, the default
     * indicator is bound and the image and tints are cleared. Each call builds a new
     * TabIndicatorBinder.
     */
    private void setTheme(AppThemBean appThemBean) {
        if (appThemBean != null && appThemBean.hasTheme()) {
            String topPath = ResourceConfig.getRemotePath(appThemBean.getMainPicName(), appThemBean.dir);
            if (topPath.contains(".svga")) {
                SvgLoader.getInstance().load(SvgBean.build(topPath), vb.viewTop);
            } else {
                ResourceDownloader.fetchFile(context, JsonUtil.getInstance().getThemePath(appThemBean.getMainPicName()), topPath, result -> ILFactory.getLoader().loadNet(vb.viewTop, result));
            }
            vb.ivDynamicFilter.setImageTintList(android.content.res.ColorStateList.valueOf(Color.WHITE));
            vb.ivDynamicNotice.setImageTintList(android.content.res.ColorStateList.valueOf(Color.WHITE));
            new TabIndicatorBinder(context, titles, vb.DynamicTab, vb.dynamicVp, 20f, -1, -1, new Integer[]{Color.parseColor("#FF7600"), Color.parseColor("#FFB343")});
        } else {
            new TabIndicatorBinder(context, titles, vb.DynamicTab, vb.dynamicVp);
            vb.viewTop.setImageResource(0);
            vb.ivDynamicFilter.setImageTintList(null);
            vb.ivDynamicNotice.setImageTintList(null);
        }
    }

    private void showCountryList(List<SelectCountryBean> selectCountryBeans, String currentCountry) {
        if (selectCountryBeans != null) {
            // Rebuilds the whole strip, one chip per bean. The click handler below relies on child
            // index k matching bean index.
            vb.llDynamicCountry.removeAllViews();
            int size = selectCountryBeans.size();
            ItemDynamicCountryListBinding countryListBinding;
            for (int i = 0; i < size; i++) {
                View view = ChatUiHelper.inflateLayout(context, com.chat.rooka.R.layout.item_dynamic_country_list);
                countryListBinding = ItemDynamicCountryListBinding.bind(view);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMarginEnd(AppUtils.dipToPx(8));
                // Only the first chip gets a 16dp leading margin; all chips get 8dp at the end.
                if (i == 0)
                    layoutParams.setMarginStart(AppUtils.dipToPx(16));
                else
                    layoutParams.setMarginStart(AppUtils.dipToPx(0));

                vb.llDynamicCountry.addView(countryListBinding.getRoot(), layoutParams);

                // A chip with an image shows its country name and flag. A chip without one shows
                // the globe icon, the fixed label, and a wrap-content icon size.
                if (!TextUtils.isEmpty(selectCountryBeans.get(i).img)) {
                    countryListBinding.tvDynamicCountryName.setText(selectCountryBeans.get(i).country);
                    ILFactory.getLoader().loadNet(countryListBinding.ivDynamicCountryTab, selectCountryBeans.get(i).img, ILoader.Options.defaultCenterOptions());
                } else {
                    ViewGroup.LayoutParams params = countryListBinding.ivDynamicCountryTab.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    countryListBinding.tvDynamicCountryName.setText(getString(R.string.ROOKA_APP_KEY_715));
                    countryListBinding.tvDynamicCountryName.setPadding(0, 0, AppUtils.dipToPx(4), 0);
                    countryListBinding.ivDynamicCountryTab.setLayoutParams(params);
                    countryListBinding.ivDynamicCountryTab.setBackgroundResource(0);
                    countryListBinding.ivDynamicCountryTab.setImageResource(R.drawable.icon_earth);
                }

                // For example, with currentCountry "" chip 0 is highlighted; with a saved country,
                // the chip whose country equals it is highlighted.
                if ((TextUtils.isEmpty(currentCountry) && i == 0) || TextUtils.equals(selectCountryBeans.get(i).country, currentCountry)) {
                    countryListBinding.tvDynamicCountryName.setTextColor(Color.parseColor("#7592F6"));
                    countryListBinding.llDynamicCountryItem.setBackground(DrawableUtils.createStrokeShape(AppUtils.dipToPx(12), Color.parseColor("#F1F4FE"), Color.parseColor("#7592F6"), AppUtils.dipToPx(1)));
                } else {
                    countryListBinding.llDynamicCountryItem.setBackground(DrawableUtils.createSolidShape(Color.parseColor("#F8F8F8"), AppUtils.dipToPx(12)));
                    countryListBinding.tvDynamicCountryName.setTextColor(Color.parseColor("#666666"));
                }
                final int position = i;
                countryListBinding.llDynamicCountryItem.setOnClickListener(v -> {
                    // Tapping the chip that is already selected does nothing. A null country is
                    // stored as "" so the empty-filter checks keep working.
                    if (!TextUtils.equals(selectCountryBeans.get(position).country, this.currentCountry)) {
                        this.currentCountry = selectCountryBeans.get(position).country;
                        if (TextUtils.isEmpty(this.currentCountry))
                            this.currentCountry = "";
                        SharedPref.getInstance(context).putString("DYNAMIC_COUNTRY", this.currentCountry);
                        updateCountry();
                        // Restyles every chip by position instead of redrawing the strip.
                        int childCount = vb.llDynamicCountry.getChildCount();
                        for (int k = 0; k < childCount; k++) {
                            View childAt = vb.llDynamicCountry.getChildAt(k);
                            ItemDynamicCountryListBinding view1 = ItemDynamicCountryListBinding.bind(childAt);
                            if (position == k) {
                                view1.tvDynamicCountryName.setTextColor(Color.parseColor("#7592F6"));
                                view1.llDynamicCountryItem.setBackground(DrawableUtils.createStrokeShape(AppUtils.dipToPx(12), Color.parseColor("#F1F4FE"), Color.parseColor("#7592F6"), AppUtils.dipToPx(1)));
                            } else {
                                view1.llDynamicCountryItem.setBackground(DrawableUtils.createSolidShape(Color.parseColor("#F8F8F8"), AppUtils.dipToPx(12)));
                                view1.tvDynamicCountryName.setTextColor(Color.parseColor("#666666"));
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Every list page receives the new country, but only the page on screen refreshes now, with
     * true; the others keep the value for later.
     */
    private void updateCountry() {
        if (fragments != null) {
            int currentItem = vb.dynamicVp.getCurrentItem();
            int size = fragments.size();
            for (int i = 0; i < size; i++) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof DynamicListFragment) {
                    DynamicListFragment dynamicListFragment = (DynamicListFragment) fragment;
                    dynamicListFragment.updateCountry(currentCountry);
                    if (currentItem == i)
                        dynamicListFragment.onRefresh(true);
                }
            }
        }
    }

    /**
     * Rebuilds titles and pages from scratch, with one DynamicListFragment per menu entry carrying
     * its index, entry and the current country. Nothing happens before the views exist or with a
     * null list.
     */
    public void updateMenuList(List<MenuListBean> menuList) {
        if (vb != null && menuList != null) {
            int size = menuList.size();
            titles = new String[size];
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AppUtils.dipToPx(26));
            layoutParams.setMarginEnd(AppUtils.dipToPx(15));
            if (fragments == null)
                fragments = new ArrayList<>();
            else fragments.clear();
            vb.dynamicVp.removeAllViews();
            for (int i = 0; i < size; i++) {
                MenuListBean menuListBean = menuList.get(i);
                titles[i] = menuListBean.name;
                fragments.add(DynamicListFragment.getInstance(i, menuListBean, currentCountry));
            }
            // Uses the child fragment manager so the pages belong to this fragment.
            vb.dynamicVp.setAdapter(new XFragmentAdapter(getChildFragmentManager(), fragments, titles));
            vb.dynamicVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Selecting a page refreshes the newly shown page, with false.
                    checkRefresh(false);
                }
            });
            // Reapplies the current theme so the tab indicator is rebuilt with the new titles.
            setTheme(AppConfigStore.getInstance().getAppTheme());
        }
    }


}
