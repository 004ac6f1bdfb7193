/*
 * Hosts the message screen's two tabs, a chat-history page and a friend list, in a ViewPager, and
 * paints its header from the app theme. initData builds the pages, binds them with their titles to
 * the pager and registers a theme callback; setTheme and onDestroyView use that same callback
 * through one field. Page changes, pause, resume and hide/show all go through updateScroll.
 * updateScroll passes a flag to the message page, so its banner auto-scrolls only while that page
 * is both visible and selected.
 */
package com.chat.rooka.ui.fragment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.droidlover.xdroidmvp.base.XFragmentAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.router.Router;

import com.blankj.rxbus.RxBus;
import com.chat.common.base.BaseFragment;
import com.chat.common.bean.AppThemBean;
import com.chat.common.bean.SvgBean;
import com.chat.common.helper.SvgLoader;
import com.chat.rooka.R;
import com.chat.rooka.databinding.FragmentMsgBinding;
import com.chat.rooka.ui.activity.SearchActivity;

import java.util.ArrayList;
import java.util.List;

import app.resource.AppConfigStore;
import app.resource.ResourceConfig;
import app.resource.ResourceDownloader;

import app.util.AppUtils;
import app.util.DrawableUtils;

import json.JsonUtil;

import tab.TabIndicatorBinder;
import callback.Callback;

/**
 * desc   : 消息
 */
public class MsgFragment extends BaseFragment<FragmentMsgBinding, Object> {

    /**
     * Tab titles, set in initData before setTheme first runs, since every TabIndicatorBinder built
     * there reads them.
     */
    private String[] titles;
    /**
     * Pages in pager order: index 0 is the message page and index 1 the friend list; onRefresh,
     * onResume and onHiddenChanged rely on that order.
     */
    private List<Fragment> fragmentList;
    // Kept so onDestroyView can remove the same callback it registered.
    private final Callback<AppThemBean> themeCallback = this::setTheme;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_msg;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Pads the top by the status bar height so the content starts below it.
        vb.flMsg.setPadding(0, AppUtils.getStatusBarHeight(context), 0, 0);
        // Header width scales with screen width against a 375-wide design: a 750 px screen gives
        // 240 * 750 / 375 = 480 px.
        AppUtils.setViewWidth(vb.viewTop, (int) (240 * screenWidth / 375f));

        // Opens search with TYPE 3.
        vb.ivMsgSearch.setOnClickListener(v -> Router.newIntent(context)
                .putInt("TYPE", 3)
                .to(SearchActivity.class)
                .launch());
        fragmentList = new ArrayList<>();
        fragmentList.add(new MsgPageFragment());
        fragmentList.add(new FriendListFragment());
        titles = new String[]{context.getString(com.chat.common.R.string.ROOKA_APP_KEY_51), context.getString(com.chat.common.R.string.ROOKA_APP_KEY_20)};
        vb.msgVp.setAdapter(new XFragmentAdapter(getChildFragmentManager(), fragmentList, titles));
        vb.msgVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selecting the friend list reloads it on each visit; banner scrolling stays on
                // only while the message page is selected, so leaving it stops the scroll.
                Fragment fragment = fragmentList.get(position);
                if (fragment instanceof FriendListFragment) {
                    ((FriendListFragment) fragment).refresh();
                }
                updateScroll(fragment instanceof MsgPageFragment);
            }
        });
        // Registers first, then applies the current theme once so the header is right before any
        // change arrives.
        AppConfigStore.getInstance().addThemeCallback(themeCallback);
        setTheme(AppConfigStore.getInstance().getAppTheme());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getDefault().unregister(this);
        // Removes the same callback instance that initData added.
        AppConfigStore.getInstance().removeThemeCallback(themeCallback);
    }

    private void setTheme(AppThemBean themeBean) {
        if (themeBean != null && themeBean.hasTheme()) {
            // A remote path containing .svga is played as an SVGA animation in the header; any
            // other file is fetched first, then loaded as an image from the path it hands back.
            String filePath = ResourceConfig.getRemotePath(themeBean.getMainPicName(), themeBean.dir);
            if (filePath.contains(".svga")) {
                SvgLoader.getInstance().showSvg(SvgBean.build(filePath), vb.viewTop);
            } else {
                ResourceDownloader.fetchFile(context, JsonUtil.getInstance().getThemePath(themeBean.getMainPicName()), filePath, path -> {
                    ILFactory.getLoader().loadNet(vb.viewTop, path);
                });
            }

            // Themed: the tab indicator is rebuilt with size 20 and white colours and the search
            // icon is tinted white; each call builds a new binder on the same tab and pager.
            new TabIndicatorBinder(context, titles, vb.msgTab, vb.msgVp, 20, Color.WHITE, Color.WHITE);
            vb.ivMsgSearch.setImageTintList(ColorStateList.valueOf(Color.WHITE));
        } else {
            // No theme, or a theme without content: default tab indicator, the header image is
            // cleared and replaced by a fixed-colour shape background, and the search icon tint is
            // removed.
            new TabIndicatorBinder(context, titles, vb.msgTab, vb.msgVp);
            vb.viewTop.setImageResource(0);
            vb.viewTop.setBackground(DrawableUtils.createShapeDrawable(Color.parseColor("#FFDC2A"), Color.WHITE, 0));
            vb.ivMsgSearch.setImageTintList(null);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Skips when the view binding is not set.
        if (vb == null) {
            return;
        }
        // 第一个tab为聊天记录，第二个tab为好友列表，如果选中第一个tab则刷新
        if (vb.msgVp.getCurrentItem() == 0) {
            if (fragmentList == null || fragmentList.isEmpty()) {
                return;
            }
            Fragment fragment = fragmentList.get(0);
            // Forwards only when the first page is an XFragment.
            if (fragment instanceof XFragment) {
                ((XFragment) fragment).onRefresh();
            }
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The existing comment covers hide/show; vb is checked because this can be called when no
        // view binding is set.
        super.onHiddenChanged(hidden);
        // Hiding this fragment stops banner auto-scroll; showing it starts it again while the
        // message page is selected.
        updateScroll(!hidden && vb != null && vb.msgVp.getCurrentItem() == 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always stops the banner scroll.
        updateScroll(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming restarts scrolling only when the message page (index 0) is current.
        updateScroll(vb != null && vb.msgVp.getCurrentItem() == 0);
    }

    private void updateScroll(boolean isScroll) {
        // Does nothing before initData has built the list; only the first MsgPageFragment found is
        // updated.
        if (fragmentList == null) {
            return;
        }
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof MsgPageFragment) {
                ((MsgPageFragment) fragment).updateScroll(isScroll);
                break;
            }
        }
    }
}
