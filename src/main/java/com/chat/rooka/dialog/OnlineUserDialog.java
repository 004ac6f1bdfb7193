/*
 * Bottom-sheet list of online room users that fetches nothing itself. Pull-to-refresh, load-more
 * and the refresh button all go through loadData, which tells the callback whether a refresh is
 * wanted. The owner then pushes the page into setOnlineUsers, which replaces or appends rows, ends
 * the refresh layout's pending state and shows the dialog if it is hidden. The hasMore flag from
 * the last page blocks further load-more requests.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.permission.BaseBindingDialog;

import com.chat.common.R;
import com.chat.common.bean.ListItemBean;
import com.chat.rooka.databinding.DialogRoomOnlineUserBinding;
import com.chat.rooka.ui.adapter.OnlineUserAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.util.AppUtils;
import app.util.DrawableUtils;

import java.util.List;

public class OnlineUserDialog extends BaseBindingDialog<DialogRoomOnlineUserBinding, Boolean> {

    private OnlineUserAdapter adapter;

    /**
     * Starts true so the first load-more is passed on before any page has arrived.
     */
    private boolean hasMore = true;

    public OnlineUserDialog(Activity context) {
        super(context, R.style.intro_dialog);
        setFullWidth();
        setDefaultHeight();
        setGravity(Gravity.BOTTOM);
        setWindowAnimations(R.style.dialogBottomAnim);
    }

    @Override
    protected void init() {
        int radius = AppUtils.dipToPx(15);
        binding.llTop.setBackground(DrawableUtils.cornerDrawable(Color.WHITE,
                new float[]{radius, radius, radius, radius, 0, 0, 0, 0}));

        binding.ivClose.setOnClickListener(this::onCloseClick);
        binding.ivRefresh.setOnClickListener(this::onRefreshClick);

        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        adapter = new OnlineUserAdapter(activity, null);
        binding.recycleView.setHasFixedSize(true);
        binding.recycleView.setLayoutManager(new LinearLayoutManager(activity));
        binding.recycleView.setAdapter(adapter);
    }

    /**
     * The count shows as "(12)" for onlineNum "12", and the dialog is shown even when items is
     * null; a null list leaves the rows and the refresh state untouched.
     */
    public void setOnlineUsers(boolean isRefresh, boolean hasMore, List<ListItemBean> items, String onlineNum) {
        this.hasMore = hasMore;
        binding.tvOnlineNum.setText("(" + onlineNum + ")");

        if (items != null) {
            if (isRefresh) {
                // Only the refresh path finishes the refresh animation; appending finishes
                // load-more below.
                binding.refreshLayout.finishRefresh();
                adapter.setNewData(items);
            } else {
                adapter.addData(items);
            }

            // Without more pages the layout is marked as having no more data.
            if (hasMore) {
                binding.refreshLayout.finishLoadMore();
            } else {
                binding.refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }

        if (!isShowing()) {
            show();
        }
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadData(true);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadData(false);
    }

    private void loadData(boolean isRefresh) {
        // A refresh always reaches the callback; load-more only while the last page reported more.
        if (isRefresh || hasMore) {
            if (callback != null) {
                callback.onCallBack(isRefresh);
            }
        }
    }

    private void onCloseClick(View view) {
        dismissDialog();
    }

    private void onRefreshClick(View view) {
        loadData(true);
    }
}
