/*
 * Loads one feed page into a list: load picks the request from the menu and country, and listData
 * receives each page. page is set when a request goes out and drives load-more. loaded makes a
 * non-forced onRefresh load only once, until reset or updateCountry clears it. The parent passes
 * the country at creation and may change it later through updateCountry.
 */
package com.chat.rooka.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chat.common.base.BaseFragment;
import com.chat.common.bean.DynamicResult;
import com.chat.common.bean.MenuListBean;
import com.chat.common.helper.EmptyViewHelper;
import com.chat.rooka.R;
import com.chat.rooka.databinding.FragmentDynamicListBinding;
import com.chat.rooka.ui.adapter.DynamicListAdapter;

import java.util.List;

import app.presenter.DynamicListPresenter;

/**
 * One page of the feed tab. The popular page with a chosen country pages the country's list;
 * otherwise the page loads its menu's list.
 */
public class DynamicListFragment extends BaseFragment<FragmentDynamicListBinding, DynamicListPresenter> {
    private DynamicListAdapter adapter;
    private MenuListBean menuListBean;
    private String country;
    private int page = 1;
    private boolean loaded;

    /**
     * The menu and country travel in the arguments, so they come back if the fragment is
     * recreated.
     */
    public static DynamicListFragment getInstance(int index, MenuListBean menuListBean, String country) {
        DynamicListFragment fragment = new DynamicListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("INDEX", index);
        bundle.putParcelable("PARCELABLE", menuListBean);
        bundle.putString("COUNTRY", country);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dynamic_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            menuListBean = getArguments().getParcelable("PARCELABLE");
            // A country set through updateCountry before initData is kept instead of the argument.
            if (country == null) country = getArguments().getString("COUNTRY");
        }
        adapter = new DynamicListAdapter(screenWidth, context);
        adapter.setEmptyView(EmptyViewHelper.createEmptyView(context));
        vb.rvDynamic.setLayoutManager(new LinearLayoutManager(context));
        vb.rvDynamic.setAdapter(adapter);
        vb.dynamicRefresh.setOnRefreshListener(refreshLayout -> load(1));
        // Load-more asks for the page after the last one requested, e.g. 3 after 2.
        vb.dynamicRefresh.setOnLoadMoreListener(refreshLayout -> load(page + 1));
        load(1);
    }

    private void load(int page) {
        // page is set when the request goes out, not when the answer arrives.
        this.page = page;
        loaded = true;
        // The country list is used only for the popular menu with a non-empty country. Otherwise
        // the menu's own list is loaded, as a refresh when page is 1.
        if (menuListBean != null && menuListBean.isPopular() && !TextUtils.isEmpty(country)) {
            getP().loadDynamicList(country, page);
        } else {
            getP().loadMenuList(page == 1, page, menuListBean);
        }
    }

    @Override
    public void onRefresh(boolean force) {
        // Before the view exists nothing happens. Otherwise a forced call, or the first call since
        // a reset, scrolls to the top and reloads page 1.
        if (vb != null && (force || !loaded)) {
            vb.rvDynamic.scrollToPosition(0);
            load(1);
        }
    }

    /**
     * Clears the list and marks it unloaded, so the next onRefresh reloads it.
     */
    public void reset() {
        loaded = false;
        page = 1;
        if (adapter != null) adapter.setNewData(null);
    }

    public void updateCountry(String country) {
        this.country = country;
        // Only marks the page as stale; the new country is used on the next load.
        loaded = false;
    }

    public void listData(boolean isRefresh, boolean hasMore, List<DynamicResult> data) {
        // A refresh replaces the list; a later page is appended unless it is null.
        if (isRefresh) {
            vb.dynamicRefresh.finishRefresh();
            adapter.setNewData(data);
        } else if (data != null) {
            adapter.addData(data);
        }
        if (hasMore) {
            vb.dynamicRefresh.finishLoadMore();
        } else {
            vb.dynamicRefresh.finishLoadMoreWithNoMoreData();
        }
    }
}
