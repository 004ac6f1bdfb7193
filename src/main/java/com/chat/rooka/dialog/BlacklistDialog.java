/*
 * Bottom-sheet dialog that pages through a blacklist from the server and lets the user remove
 * entries one at a time. open stores the target id and list mode, builds the adapter on its first
 * call, and requests page 1. Each page reply goes through onPageLoaded, which replaces or appends
 * rows, updates the load-more footer and shows the dialog if it is still hidden. Scrolling to the
 * end requests the next page until a reply reports no more. Tapping a row's remove icon asks for
 * confirmation, calls one of two removal endpoints, and a subscriber drops that row when the reply
 * arrives.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.R;
import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.BlackBean;
import com.chat.common.bean.ListDataResult;
import com.chat.rooka.databinding.DialogBlacklistBinding;
import com.chat.rooka.databinding.ItemBlackRoomBinding;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import app.api.ApiClient;
import app.permission.BaseBindingDialog;
import app.permission.TwoButtonDialog;

import app.util.AppUtils;
import app.util.DrawableUtils;

public class BlacklistDialog extends BaseBindingDialog<DialogBlacklistBinding, String> {

    /**
     * Created on the first open only and reused after that.
     */
    private BlacklistAdapter adapter;
    private String targetId;
    /**
     * Chooses the blackList endpoint (true) or roomBlackList (false) for every page request.
     */
    private boolean isUnblockMode;
    private boolean hasMore = true;
    /**
     * One-based page number; set to 1 by an initial load and advanced before each further request.
     */
    private int pageIndex;

    public BlacklistDialog(Activity activity) {
        super(activity);
        setupBottomDialog();
        setDefaultHeight();
    }

    private void onCloseClick(View view) {
        dismissDialog();
    }

    private void onPageLoaded(boolean initLoad, ListDataResult<BlackBean> pageResult) {
        // A null page leaves rows, footer and visibility untouched, so a first load that returns
        // no data never shows the dialog.
        if (pageResult == null) return;

        hasMore = pageResult.hasMore();
        // An initial load replaces all rows, so reopening drops the previous target's entries;
        // later pages append.
        if (initLoad) {
            adapter.setNewData(pageResult.pageData);
        } else {
            adapter.addData(pageResult.pageData);
        }

        if (hasMore) {
            binding.blackRl.finishLoadMore();
        } else {
            binding.blackRl.finishLoadMoreWithNoMoreData();
        }

        // The dialog is first shown here, once page 1 has arrived, not directly by open.
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Example: open sets pageIndex to 1; two load-more events raise it to 2 and then 3. Once a
     * reply sets hasMore to false, further load-more events return before any request is made.
     */
    private void loadPage(boolean initLoad) {
        if (initLoad) {
            pageIndex = 1;
        } else {
            if (!hasMore) return;
            pageIndex++;
        }

        if (isUnblockMode) {
            ApiClient.getService().blackList(targetId, pageIndex).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubscriber<BaseModel<ListDataResult<BlackBean>>>() {
                @Override
                public void onNext(BaseModel<ListDataResult<BlackBean>> listDataResultBaseModel) {
                    // A null wrapper is ignored; a null data field inside it is caught by
                    // onPageLoaded.
                    if (listDataResultBaseModel != null) {
                        onPageLoaded(initLoad, listDataResultBaseModel.data);
                    }
                }
            });
        } else {
            ApiClient.getService().roomBlackList(targetId, pageIndex).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubscriber<BaseModel<ListDataResult<BlackBean>>>() {
                @Override
                public void onNext(BaseModel<ListDataResult<BlackBean>> listDataResultBaseModel) {
                    if (listDataResultBaseModel != null) {
                        onPageLoaded(initLoad, listDataResultBaseModel.data);
                    }

                }
            });
        }
    }


    @Override
    protected void init() {
        binding.ivClose.setOnClickListener(this::onCloseClick);
        binding.blackRv.setLayoutManager(new LinearLayoutManager(activity));
        int corne = AppUtils.dipToPx(20);
        // Only the first four radius values are 20dp and the last four are zero.
        binding.llBg.setBackground(DrawableUtils.createCornerRect(Color.WHITE, new float[]{corne, corne, corne, corne, 0, 0, 0, 0}));
        // Pull-to-refresh is disabled; the load-more listener loads the next page.
        binding.blackRl.setEnableRefresh(false);
        binding.blackRl.setOnLoadMoreListener(this::onRefresh);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadPage(false);
    }

    public void openForRoom(String roomId) {
        open(roomId, false);
    }

    public void open(String roomId, boolean isBlock) {
        this.targetId = roomId;
        this.isUnblockMode = isBlock;
        // Later calls reuse this adapter, so its blockMode stays the value passed on the first
        // call.
        if (adapter == null) {
            adapter = new BlacklistAdapter(activity, isBlock, null);
            binding.blackRv.setAdapter(adapter);
        }
        loadPage(true);
    }

    /**
     * 黑名单条目 Adapter
     */
    static class BlacklistAdapter extends BaseVbAdapter<ItemBlackRoomBinding, BlackBean> {

        private final boolean blockMode;

        public BlacklistAdapter(Context context, boolean blockMode, @Nullable List<BlackBean> data) {
            super(context, com.chat.rooka.R.layout.item_black_room, data);
            this.blockMode = blockMode;
        }

        @Override
        protected void convert(ItemBlackRoomBinding binding, BlackBean entity, int position) {
            ILFactory.getLoader().loadCircleSkipMemory(entity.avatar, binding.ivBlackHead);
            binding.tvBlackInfo.setText(entity.getInfo());
            // Each bind sets a new listener that captures this row's entity and bound position;
            // that position is the one the removal subscriber later removes.
            binding.ivBlackRemove.setOnClickListener(v -> confirmRemove(entity, position, v));
        }

        private void confirmRemove(BlackBean entity, int position, View view) {
            // mContext is cast to Activity, so the adapter must be built with an Activity, as open
            // does.
            TwoButtonDialog.create((Activity) mContext).setHintText(mContext.getString(R.string.ROOKA_APP_KEY_862)).setSureListener(v -> removeBlackItem(entity, position, v)).show();
        }

        private void removeBlackItem(BlackBean entity, int position, View view) {
            // blockMode true calls removeBlack with UnblockSubscriber; false calls removeRoomBlack
            // with BlockSubscriber. Both subscribers remove the same row.
            if (blockMode) {
                ApiClient.getService().removeBlack(entity.id).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).subscribe(new UnblockSubscriber(this, position));
            } else {
                ApiClient.getService().removeRoomBlack(entity.id).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).subscribe(new BlockSubscriber(this, position));
            }
        }
    }
}
