/*
 * Pull to refresh loads page 1 and load more asks for the next page through
 * DynamicLikeListPresenter, which answers through dynamicSupportList(). A refresh replaces the
 * rows and later pages append. Tapping a row opens that user's profile by userid.
 */
package com.chat.rooka.ui.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.base.BaseActivity;
import com.chat.common.bean.UserListBean;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityDynamicLikeListBinding;
import com.chat.rooka.databinding.ItemDynamicUserBinding;

import java.util.List;

import app.presenter.DynamicLikeListPresenter;

/**
 * The users who liked one post (extra "ID"), paged.
 */
public class DynamicLikeListActivity extends BaseActivity<ActivityDynamicLikeListBinding, DynamicLikeListPresenter> {
    private LikeUserAdapter adapter;
    private String dynamicId;
    /**
     * The page number last asked for. For example, after page 2 the next load more asks for 3, and
     * a refresh resets it to 1.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_like_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        dynamicId = getIntent().getStringExtra("ID");
        adapter = new LikeUserAdapter(context);
        adapter.setListener(item -> {
            // A row without userInfo does nothing. Otherwise the numeric userid is passed to
            // openUserInfo as text.
            if (item.userInfo != null) ChatServiceProxy.openUserInfo(context, String.valueOf(item.userInfo.userid));
        });
        vb.rvLike.setLayoutManager(new LinearLayoutManager(context));
        vb.rvLike.setAdapter(adapter);
        vb.likeRefresh.setOnRefreshListener(refreshLayout -> load(1));
        vb.likeRefresh.setOnLoadMoreListener(refreshLayout -> load(page + 1));
        load(1);
    }

    private void load(int page) {
        this.page = page;
        getP().loadSupportList(dynamicId, page);
    }

    /**
     * When hasMore is false, the footer switches to no more data and load more stops.
     */
    public void dynamicSupportList(boolean isRefresh, boolean hasMore, List<UserListBean> list) {
        if (isRefresh) {
            vb.likeRefresh.finishRefresh();
            adapter.setNewData(list);
        } else if (list != null) {
            adapter.addData(list);
        }
        if (hasMore) {
            vb.likeRefresh.finishLoadMore();
        } else {
            vb.likeRefresh.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Row taps reach the screen through simpleListener, which setListener fills.
     */
    static class LikeUserAdapter extends BaseVbAdapter<ItemDynamicUserBinding, UserListBean> {

        LikeUserAdapter(Context context) {
            super(context, R.layout.item_dynamic_user);
        }

        @Override
        protected void convert(ItemDynamicUserBinding binding, UserListBean item, int position) {
            if (item.userInfo != null) {
                ILFactory.getLoader().loadCircle(item.userInfo.avatar, binding.ivUserHead);
                binding.tvUserName.setText(item.userInfo.nickname);
            }
            // The listener is set again on every bind so a recycled row calls back with its
            // current item.
            binding.getRoot().setOnClickListener(v -> {
                if (simpleListener != null) simpleListener.onCallBack(item);
            });
        }
    }
}
