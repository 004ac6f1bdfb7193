/*
 * Shows one relation list, chosen by the TYPE argument, as a paged friend list. getList tracks the
 * page and asks RelationPresenter for that type and page. listData replaces the adapter items on
 * refresh or appends them on load-more, then updates the no-more-data state, which getList reads
 * back through hasMore.
 */
package com.chat.rooka.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chat.common.base.BaseFragment;
import com.chat.common.bean.ListItemBean;
import com.chat.common.helper.EmptyViewHelper;
import com.chat.rooka.R;
import com.chat.rooka.databinding.FragmentRecycleViewBinding;
import com.chat.rooka.ui.adapter.FriendListAdapter;

import java.util.List;

import app.presenter.RelationPresenter;

public class RelationFragment extends BaseFragment<FragmentRecycleViewBinding, RelationPresenter> {
    private FriendListAdapter listAdapter;
    private int type;
    private boolean hasMore = true;
    private int page;

    public static RelationFragment getInstance(int type) {
        RelationFragment fragment = new RelationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycle_view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without arguments, type stays 0 and no first page is requested; later refreshes then ask
        // for type 0.
        if (getArguments() != null) {
            type = getArguments().getInt("TYPE");
            getList(true);
        }
        // Starts with no items, so the empty view shows until listData supplies some.
        listAdapter = new FriendListAdapter(null);
        listAdapter.setEmptyView(EmptyViewHelper.createEmptyView(context));
        vb.recycleView.setLayoutManager(new LinearLayoutManager(context));
        vb.recycleView.setAdapter(listAdapter);

        vb.refreshLayout.setOnLoadMoreListener(refreshLayout -> getList(false));
        vb.refreshLayout.setOnRefreshListener(refreshLayout -> getList(true));
    }

    private void getList(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
            vb.refreshLayout.finishRefresh();
        } else {
            // After listData reports a last page, load-more returns at once and leaves the
            // indicator as listData set it.
            if (!hasMore) return;
            page += 1;
            vb.refreshLayout.finishLoadMore();
        }
        getP().loadRelationList(type, page);
    }

    public void listData(boolean isRefresh, boolean hasMore, List<ListItemBean> list) {
        this.hasMore = hasMore;
        if (isRefresh) {
            listAdapter.setNewData(list);
        } else {
            listAdapter.addData(list);
        }

        if (hasMore) {
            vb.refreshLayout.finishLoadMore();
        } else {
            vb.refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
