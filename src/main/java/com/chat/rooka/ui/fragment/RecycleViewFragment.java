/*
 * Base for paged list screens: subclasses supply the adapter and layout manager, and this class
 * wires them to the binding's recycler view and refresh layout. Pull-to-refresh calls
 * getList(true) and load-more calls getList(false). getList keeps the page counter and picks the
 * RecycleViewFragmentPresenter call by getListType. listData then replaces or appends the
 * adapter's items, settles the load-more state, and asks UserInfoCache for the users of the items
 * shown.
 */
package com.chat.rooka.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.chat.common.bean.ListItemBean;
import com.chat.common.bean.MenuListBean;
import com.chat.common.helper.EmptyViewHelper;
import com.chat.common.helper.UserInfoCache;
import com.chat.rooka.R;
import com.chat.rooka.databinding.FragmentRecycleViewBinding;
import com.chat.rooka.ui.adapter.RecycleViewAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util.ToastHelper;

import app.presenter.RecycleViewFragmentPresenter;

/**
 * 列表页面 fragment
 *
 * @param <T> 每个 item 的 bean
 */
public abstract class RecycleViewFragment<T extends ListItemBean> extends XFragment<RecycleViewFragmentPresenter> {
    /**
     * Set only in getViewBinding; every other method uses it, so that inflation has to come before
     * them.
     */
    private FragmentRecycleViewBinding binding;
    private RecycleViewAdapter<T> adapter;
    /**
     * Set to 1 on refresh and raised by one for each load-more.
     */
    private int page;
    private boolean hasMore = true;

    protected abstract RecycleViewAdapter<T> getAdapter();

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycle_view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs before any view setup, so a subclass can prepare what getLayoutManager or
        // getAdapter will need.
        dealData();
        binding.recycleView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // With no layout manager or adapter, setup stops after a toast and the refresh and
        // load-more listeners are never attached.
        if (layoutManager == null) {
            ToastHelper.showToast(context, "LayoutManager 没有哦");
            return;
        }
        binding.recycleView.setLayoutManager(layoutManager);
        adapter = getAdapter();
        if (adapter == null) {
            ToastHelper.showToast(context, "adapter 没有哦");
            return;
        }
        adapter.setEmptyView(EmptyViewHelper.createEmptyView(context));
        binding.recycleView.setAdapter(adapter);

        binding.refreshLayout.setOnRefreshListener(refreshLayout -> getList(true));
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> getList(false));
    }

    // 在 initData 开始时调用，子类可在此处理数据
    protected void dealData() {
    }

    protected int getEmptyHint() {
        return 0;
    }

    /**
     * 刷新视图并重置到顶部
     */
    @Override
    public void onRefresh() {
        if (binding != null) {
            binding.refreshLayout.autoRefresh(0, 500, 1.0F, false);
            binding.recycleView.scrollToPosition(0);
        }
    }

    protected MenuListBean getParams() {
        return null;
    }

    public void getList(boolean isRefresh) {
        MenuListBean params = getParams();
        if (isRefresh) {
            page = 1;
            binding.refreshLayout.finishRefresh();
        } else {
            // Once listData has reported no more pages, load-more sends nothing and leaves page
            // unchanged.
            if (!hasMore) return;
            page += 1;
        }
        // Type 1 sends the page and params, type 2 ignores both, and any other value sends no
        // request even though page has already changed.
        switch (getListType()) {
            case 1:
                getP().loadMenuList(isRefresh, page, params);
                break;
            case 2:
                getP().loadList();
                break;
        }
    }

    protected int getListType() {
        return 1;
    }

    public void listData(boolean isRefresh, boolean hasMore, List<T> lists) {
        this.hasMore = hasMore;
        if (isRefresh) {
            binding.refreshLayout.finishRefresh();
            adapter.setNewData(lists);
        } else {
            adapter.addData(lists);
        }
        if (hasMore) {
            binding.refreshLayout.finishLoadMore();
        } else {
            binding.refreshLayout.finishLoadMoreWithNoMoreData();
        }
        List<Long> uids = new ArrayList<>();
        for (T item : lists) {
            if (item.userInfo != null) uids.add((long) item.userInfo.userid);
        }
        // Asks for the users of every item in this batch, skipping items without userInfo.
        UserInfoCache.getInstance().fetchUserInfos(uids.toArray(new Long[uids.size()]));
    }

    @Override
    public ViewBinding getViewBinding() {
        binding = FragmentRecycleViewBinding.inflate(getLayoutInflater());
        return binding;
    }

    protected void setEnableRefreshAndLoadMore(boolean enableRefresh, boolean enableLoadMore) {
        binding.refreshLayout.setEnableRefresh(enableRefresh);
        binding.refreshLayout.setEnableLoadMore(enableLoadMore);
    }

    /**
     * padding goes to left and right and top to top and bottom, e.g. (16, 8) gives 16 px on the
     * sides and 8 px above and below.
     */
    protected void setRecycleViewPadding(int padding, int top) {
        binding.recycleView.setPadding(padding, top, padding, top);
    }

    @Override
    public RecycleViewFragmentPresenter newP() {
        return new RecycleViewFragmentPresenter();
    }
}
