/*
 * Loads room activities page by page into a list. load records the page and calls loadEventList
 * with pageType, and listData takes each answer. pageType comes from the TYPE argument and is 1 by
 * default.
 */
package com.chat.rooka.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chat.common.base.BaseFragment;
import com.chat.common.bean.ActivityBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.FragmentEventListBinding;
import com.chat.rooka.ui.adapter.ActivityAdapter;

import java.util.List;

import app.presenter.EventListPresenter;

/**
 * One page of room activities: pageType 1 lists all of them, 2 the user's own.
 */
public class EventListFragment extends BaseFragment<FragmentEventListBinding, EventListPresenter> {
    private ActivityAdapter adapter;
    private int page = 1;
    private int pageType;

    public static EventListFragment getInstance(int pageType) {
        EventListFragment fragment = new EventListFragment();
        Bundle b = new Bundle();
        b.putInt("TYPE", pageType);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_event_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Missing arguments or a missing TYPE default to 1.
        pageType = getArguments() != null ? getArguments().getInt("TYPE", 1) : 1;
        adapter = new ActivityAdapter(getActivity(), screenWidth, null);
        vb.rvEvent.setLayoutManager(new LinearLayoutManager(context));
        vb.rvEvent.setAdapter(adapter);
        vb.eventRefresh.setOnRefreshListener(refreshLayout -> load(1));
        // Load-more asks for the page after the last one requested; that page is recorded before
        // the answer arrives.
        vb.eventRefresh.setOnLoadMoreListener(refreshLayout -> load(page + 1));
        load(1);
    }

    private void load(int page) {
        this.page = page;
        getP().loadEventList(page, pageType);
    }

    @Override
    public void onRefresh(boolean force) {
        // Reloads only when forced and once the view exists; an unforced call does nothing.
        if (vb != null && force) {
            load(1);
        }
    }

    public void listData(boolean isRefresh, boolean hasMore, List<ActivityBean> data) {
        // A refresh replaces the list and ends the refresh indicator; a later page is appended
        // unless it is null.
        if (isRefresh) {
            vb.eventRefresh.finishRefresh();
            adapter.setNewData(data);
        } else if (data != null) {
            adapter.addData(data);
        }
        // hasMore decides whether the footer allows another load or shows the end.
        if (hasMore) {
            vb.eventRefresh.finishLoadMore();
        } else {
            vb.eventRefresh.finishLoadMoreWithNoMoreData();
        }
    }
}
