/*
 * Forms an abstract base for list screens: subclasses supply the adapter and layout manager, and
 * may override hooks for the list type, request params, filtering, leading rows and the empty
 * hint. initData connects pull-to-refresh and load-more to getList. getList keeps the page number
 * and asks the presenter either for a paged menu list (type 1) or for a single list (type 2).
 * listData takes each result page and replaces or appends adapter data. Type 2 results are sorted
 * by nickname initial for the side bar, and user infos are prefetched for every row received.
 */
package com.chat.rooka.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.droidlover.xdroidmvp.helper.LanguageChangeHelper;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.ListItemBean;
import com.chat.common.bean.MenuListBean;
import com.chat.common.bean.UserInfoBean;
import com.chat.common.helper.EmptyViewHelper;
import com.chat.common.helper.UserInfoCache;
import com.chat.common.view.WaveSideBar;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityRecycleViewBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.presenter.RecycleViewActivityPresenter;

public abstract class RecycleViewActivity extends XActivity<RecycleViewActivityPresenter> {
    /**
     * Stays null when a subclass returns null, and then no request is ever made.
     */
    private BaseVbAdapter adapter;
    protected ActivityRecycleViewBinding binding;
    /**
     * Set to 1 on refresh and increased by one on each load-more, so the presenter always gets the
     * page being requested.
     */
    private int page;
    /**
     * Written by listData from each response; when false, getList drops load-more requests before
     * changing page.
     */
    private boolean hasMore = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recycle_view;
    }

    @Override
    public ViewBinding getViewBinding() {
        // The binding is created here, so it exists before initData and every other method that
        // uses it.
        binding = ActivityRecycleViewBinding.inflate(getLayoutInflater());
        return binding;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        binding.recycleView.setHasFixedSize(true);
        binding.titleView.setVisibility(View.GONE);
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // Loading starts only when both the layout manager and the adapter are non-null; the first
        // page is requested straight away.
        if (layoutManager != null) {
            binding.recycleView.setLayoutManager(layoutManager);
            adapter = getAdapter();
            if (adapter != null) {
                adapter.setEmptyView(EmptyViewHelper.createEmptyView(context, getEmptyHint()));
                binding.recycleView.setAdapter(adapter);
                binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
                    getList(true);
                });
                binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
                    getList(false);
                });
                getList(true);
            }
        }

        // Runs even when no list was set up, so layout direction and side bar position always
        // follow the locale.
        getChangeHelper().setLayoutDirection(binding.recycleView, binding.rlContainer);
        if (getChangeHelper().isArbLocale()) {
            // The side bar position value is 1 in the Arabic locale and 0 otherwise.
            binding.sideBar.setPosition(1);
        } else {
            binding.sideBar.setPosition(0);
        }
    }

    /**
     * Default empty-view hint passed to EmptyViewHelper; subclasses return a string resource id.
     */
    protected int getEmptyHint() {
        return 0;
    }

    protected abstract BaseVbAdapter getAdapter();

    protected abstract RecyclerView.LayoutManager getLayoutManager();


    @Override
    public RecycleViewActivityPresenter newP() {
        return new RecycleViewActivityPresenter();
    }

    /**
     * 1 selects the paged menu list request; 2 selects a single load that is sorted for the side
     * bar and cannot load more.
     */
    protected int getListType() {
        return 1;
    }


    protected void getList(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
            // The refresh animation is ended as soon as the request is sent, and again in listData
            // when data arrives.
            binding.refreshLayout.finishRefresh();
        } else {
            if (!hasMore) {
                return;
            }
            // For example, after a refresh (page 1) and two load-mores, page is 3.
            page++;
        }
        int listType = getListType();
        if (listType == 1) {
            getP().loadMenuList(isRefresh, page, getParamsBean());
        } else if (listType == 2) {
            getP().loadList();
            // Type 2 turns load-more off, so its one response is the whole list.
            setEnableRefreshAndLoadMore(true, false);
        }

    }

    /**
     * Default request params are null; subclasses override this to send filters for the menu list.
     */
    protected MenuListBean getParamsBean() {
        return null;
    }

    /**
     * Rows to put before the fetched items on refresh. The returned list is appended to in
     * listData, so it must be mutable.
     */
    protected List<ListItemBean> getInitData() {
        return null;
    }


    /**
     * Scrolls to the top first, then starts the refresh, which goes through the refresh listener
     * to getList(true).
     */
    protected void autoRefresh() {
        if (binding != null) {
            binding.recycleView.scrollToPosition(0);
            binding.refreshLayout.autoRefresh();
        }
    }

    protected void setCenterTitle(String title) {
        binding.titleView.setTitle(title);
        binding.titleView.setVisibility(View.VISIBLE);
    }

    protected void setCenterTitle(int stringId) {
        String title = getResources().getString(stringId);
        binding.titleView.setTitle(title);
        binding.titleView.setVisibility(View.VISIBLE);
    }

    protected void setRightImgClick(int resId, View.OnClickListener clickListener) {
        binding.titleView.setRightIcon(resId, clickListener);
    }

    protected void showSideBar(WaveSideBar.OnSelectIndexItemListener listener) {
        binding.sideBar.setVisibility(View.VISIBLE);
        binding.sideBar.setOnSelectIndexItemListener(listener);
    }

    protected void setEnableRefreshAndLoadMore(boolean enableRefresh, boolean enableLoadMore) {
        binding.refreshLayout.setEnableRefresh(enableRefresh);
        binding.refreshLayout.setEnableLoadMore(enableLoadMore);
    }

    /**
     * Hook applied to every response before it is shown; the default returns the list unchanged.
     */
    protected List<ListItemBean> getFilterList(List<ListItemBean> list) {
        return list;
    }

    // Sorts by the first letter of the nickname; names without a side bar index go under "#" at the end
    private List<ListItemBean> needSort(List<ListItemBean> beans) {
        List<ListItemBean> newList = new ArrayList<>();
        if (beans != null) {
            newList.addAll(beans);
            for (ListItemBean bean : newList) {
                UserInfoBean userInfoBean = bean.userInfo;
                if (userInfoBean != null) {
                    String nickname = userInfoBean.nickname;
                    if (TextUtils.isEmpty(nickname)) {
                        bean.index = "#";
                    } else {
                        for (int i = 0; i < nickname.length(); i++) {
                            // Only the first character counts; outside the Arabic locale it is
                            // upper-cased, so "amy" and "Amy" both get index "A".
                            String headString = nickname.substring(0, 1);
                            if (!LanguageChangeHelper.getHelper(context).isArbLocale()) {
                                headString = headString.toUpperCase();
                            }
                            if (binding.sideBar.hasIndex(headString)) {
                                bean.index = headString;
                            } else {
                                bean.index = "#";
                            }
                        }
                    }
                }
            }
            // Items that share an index are ordered by nickname; a missing index counts as "#" and a
            // missing nickname as empty. Different indexes put "#" last and order the rest by letter.
            Collections.sort(newList, (s1, s2) -> {
                String index1 = s1.index == null ? "#" : s1.index;
                String index2 = s2.index == null ? "#" : s2.index;
                if (TextUtils.equals(index1, index2)) {
                    String nickname1 = s1.userInfo == null || s1.userInfo.nickname == null ? "" : s1.userInfo.nickname;
                    String nickname2 = s2.userInfo == null || s2.userInfo.nickname == null ? "" : s2.userInfo.nickname;
                    // String.compareTo compares character codes, so within index "A" the name
                    // "Amy" sorts before "alex" because 'A' (65) is below 'a' (97).
                    return nickname1.compareTo(nickname2);
                } else {
                    if ("#".equals(index1)) {
                        return 1;
                    } else if ("#".equals(index2)) {
                        return -1;
                    } else {
                        return index1.compareTo(index2);
                    }
                }
            });
        }
        return newList;
    }

    /**
     * Result callback for one page: it stores hasMore, filters the list, and then replaces the
     * data on refresh or appends it on load-more.
     */
    public void listData(boolean isRefresh, boolean hasMore, List<ListItemBean> list) {
        this.hasMore = hasMore;
        XLog.d("listData................", " hasMore :" + hasMore);
        List<ListItemBean> filterList = getFilterList(list);
        if (isRefresh) {
            binding.refreshLayout.finishRefresh();
            if (getListType() == 2) {
                // Sorting happens only on refresh, because type 2 lists arrive in a single page.
                filterList = needSort(filterList);
            }
            List<ListItemBean> initData = getInitData();
            if (initData != null && initData.size() > 0) {
                if (filterList != null) {
                    // Fetched rows are added to the list returned by getInitData, and that
                    // combined list becomes the adapter data.
                    initData.addAll(filterList);
                }
                adapter.setNewData(initData);
            } else {
                adapter.setNewData(filterList);
            }
        } else {
            adapter.addData(filterList);
        }
        if (hasMore) {
            XLog.d("listData.........listData .......", " hasMore :" + hasMore);
            binding.refreshLayout.finishLoadMore();
        } else {
            // Marks the end of the data, so the footer shows that nothing more will load.
            binding.refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // Only user ids from this page are collected, and rows without userInfo are skipped before
        // the batch fetch.
        List<Long> uids = new ArrayList<>();
        if (filterList != null && filterList.size() > 0) {
            for (ListItemBean item : filterList) {
                UserInfoBean userInfoBean = item.userInfo;
                if (userInfoBean != null) {
                    uids.add(userInfoBean.userid);
                }
            }
            if (uids.size() > 0) {
                UserInfoCache.getInstance().fetchUserInfos(uids.toArray(new Long[]{}));
            }
        }
    }


}
