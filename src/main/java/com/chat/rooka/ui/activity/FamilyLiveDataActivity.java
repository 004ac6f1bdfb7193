/*
 * Drives a union board screen: a header card, a row of period chips and a paged member list whose
 * data comes back from the presenter. `initData` wires the views and asks for the board.
 * `familyBoard` fills the header and builds the chips, then selects the first chip, which sets
 * `cType` and loads page 1. `familyBoardData` receives each page or search result. The fields
 * `page`, `hasMore`, `cType` and `currentList` carry paging and filter state between these calls.
 * Managers also get host-ID search, invite, edit and a delete mode.
 */
package com.chat.rooka.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.R;
import com.chat.common.base.BaseActivity;
import com.chat.common.bean.FamilyBoardItemBean;
import com.chat.common.bean.FamilyBoardResult;
import com.chat.common.bean.FamilyDataItemBean;
import com.chat.common.helper.EmptyViewHelper;
import com.chat.rooka.databinding.ActivityFamilyLiveDataBinding;
import com.chat.rooka.dialog.InviteCodeDialog;
import com.chat.rooka.ui.adapter.FamilyDataAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import callback.SimpleTextWatcher;

import app.util.AppUtils;
import app.util.DrawableUtils;

import app.presenter.FamilyLiveDataPresenter;

/**
 * 工会战绩页面
 */
public class FamilyLiveDataActivity extends BaseActivity<ActivityFamilyLiveDataBinding, FamilyLiveDataPresenter> {

    private FamilyDataAdapter dataAdapter;
    /**
     * When true, the adapter is in member-removal mode; each tap on the delete icon flips it.
     */
    private boolean isDeleteMember;
    /**
     * Page number of the last paged request: set to 1 on refresh, raised on load-more and lowered
     * again when a load-more fails.
     */
    private int page;
    /**
     * Taken from the last non-search response; while false, `request(false)` does nothing.
     */
    private boolean hasMore = true;
    //缓存原始列表
    private List<FamilyDataItemBean> currentList;
    //页面数据
    private FamilyBoardResult data;
    /**
     * `ctype` of the selected chip, sent with every paged load and every search.
     */
    private int cType;


    @Override
    public int getLayoutId() {
        return R.layout.activity_family_live_data;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        AppUtils.scaleViewMargins(vb.flTopView, AppUtils.dipToPxFloat(375f), AppUtils.dipToPx(160), AppUtils.dipToPx(375));
        currentList = new ArrayList<>();
        vb.rvFamily.setHasFixedSize(true);
        vb.rvFamily.setLayoutManager(new LinearLayoutManager(context));
        dataAdapter = new FamilyDataAdapter(null);
        dataAdapter.setEmptyView(EmptyViewHelper.createEmptyView(context));
        // Removing a member is handed to the presenter with the tapped item.
        dataAdapter.setListener((item) -> getP().removeMember(item));
        vb.rvFamily.setAdapter(dataAdapter);
        vb.ivDeleteMember.setOnClickListener((view) -> {
            isDeleteMember = !isDeleteMember;
            if (isDeleteMember) {
                vb.ivDeleteMember.setImageResource(R.drawable.icon_delete_member_gray);
                // Delete mode shows the gray icon at half opacity; leaving it restores the light
                // icon at full opacity.
                vb.ivDeleteMember.setAlpha(0.5f);
            } else {
                vb.ivDeleteMember.setImageResource(R.drawable.icon_delete_member_light);
                vb.ivDeleteMember.setAlpha(1f);
            }
            dataAdapter.readyDeleteMember(isDeleteMember);
        });

        // Pull-to-refresh restarts at page 1, and pull-up asks for the next page.
        vb.refreshLayout.setOnRefreshListener((RefreshLayout refreshLayout) -> request(true));
        vb.refreshLayout.setOnLoadMoreListener((RefreshLayout refreshLayout) -> request(false));

        vb.llTop.setPadding(0, AppUtils.getStatusBarHeight(context), 0, 0);
        int r = AppUtils.dipToPx(12);
        vb.llBottomView.setBackground(DrawableUtils.createCornerRect(0xFFFFFFFF, new float[]{r, r, r, r, 0, 0, 0, 0}));

        vb.etHostId.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the search box restores the cached paged list and re-enables load-more,
                // which a search result turned off.
                if (TextUtils.isEmpty(s.toString())) {
                    dataAdapter.setNewData(currentList);
                    vb.refreshLayout.setEnableLoadMore(true);
                    vb.ivClear.setVisibility(View.GONE);
                } else {
                    vb.ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
        vb.llSearch.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#f6f6f6"), AppUtils.dipToPx(20)));
        vb.ivClear.setOnClickListener((v) -> vb.etHostId.setText(""));
        vb.etHostId.setOnEditorActionListener((v, actionId, event) -> {
            // Accepts the send, done or search IME actions or a hardware Enter key-down, and
            // consumes the event even when the box is empty.
            if ((actionId == EditorInfo.IME_ACTION_SEND)
                    || (actionId == EditorInfo.IME_ACTION_DONE)
                    || (actionId == EditorInfo.IME_ACTION_SEARCH)
                    || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                    && KeyEvent.ACTION_DOWN == event.getAction())) {
                String hostId = vb.etHostId.getText().toString();
                if (!TextUtils.isEmpty(hostId)) {
                    // A search always asks for page 1 with the current chip's `cType`; it leaves
                    // `page` and `hasMore` untouched.
                    getP().loadFamilyDataPage(true, true, 1, cType, hostId);
                }
                return true;
            }
            return false;
        });
        getP().getFamilyBoard();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A newly delivered intent re-fetches the board, which rebuilds the chips and reselects
        // the first one.
        getP().getFamilyBoard();
    }

    @Override
    protected boolean isTextDark() {
        return false;
    }

    /**
     * Stores the board for `changeTime`; a null result leaves the screen unchanged. Only managers
     * see the edit, search and invite controls.
     */
    public void familyBoard(FamilyBoardResult data) {
        this.data = data;
        if (data != null) {
            if (data.isManager()) {
                vb.llManagerAction.setVisibility(View.VISIBLE);
                vb.ivEditLiveAgency.setOnClickListener((view) ->
                        Router.newIntent(context)
                                .putParcelable("PARCELABLE", data.unionInfo)
                                .putBoolean("BOOLEAN", true)
                                .to(EditFamilyActivity.class)
                                .launch());
                vb.llSearch.setVisibility(View.VISIBLE);
                vb.tvInviteMember.setVisibility(View.VISIBLE);
                // The dialog takes a numeric host ID and passes it to the presenter's invite call.
                vb.tvInviteMember.setOnClickListener((view) -> new InviteCodeDialog(context)
                        .setCallback4((hostId) -> getP().inviteMember(hostId))
                        .showNumberInput());
            } else {
                vb.llManagerAction.setVisibility(View.GONE);
                vb.llSearch.setVisibility(View.GONE);
                vb.tvInviteMember.setVisibility(View.GONE);
            }
            if (data.unionInfo != null) {
                vb.tvName.setText(data.unionInfo.name);
                vb.tvId.setText(("ID: " + data.unionInfo.unionId));
                vb.tvAgencyCount.setText(data.unionInfo.memberCount);
                vb.tvAgencyNotice.setText(data.unionInfo.intro);
                ILFactory.getLoader().loadCorner(data.unionInfo.img, vb.ivLiveIcon, AppUtils.dipToPx(12));
                ILFactory.getLoader().loadBlur(data.unionInfo.img, vb.ivBlurIcon);
            }
            if (data.ctypeOptions != null) {
                int size = data.ctypeOptions.size();
                if (size > 0) {
                    // Old chips are removed so a board reload does not duplicate them; all chips
                    // share one `LayoutParams` instance.
                    vb.llTime.removeAllViews();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AppUtils.dipToPx(28));
                    params.setMarginEnd(AppUtils.dipToPx(10));
                    for (int i = 0; i < size; i++) {
                        FamilyBoardItemBean itemBean = data.ctypeOptions.get(i);
                        TextView textView = new TextView(context);
                        textView.setLayoutParams(params);
                        textView.setText(itemBean.tle);
                        textView.setTextSize(14);
                        textView.setGravity(Gravity.CENTER);
                        textView.setPadding(AppUtils.dipToPx(12), 0, AppUtils.dipToPx(12), 0);
                        vb.llTime.addView(textView);
                        // A per-iteration copy lets the click lambda capture the chip's position.
                        int index = i;
                        textView.setOnClickListener((v) -> {
                            changeTime(index);
                        });
                    }
                    // Selecting the first chip also triggers the first list load; with no options,
                    // no list is requested.
                    changeTime(0);
                }
            }
        }
    }

    /**
     * When `hostData` is true the list is a search result: it replaces the shown rows and stops
     * paging but is not cached, so clearing the search can bring back the paged list. Otherwise a
     * null list means a failed load; `hasMore` is still updated from it.
     */
    public void familyBoardData(boolean hostData, boolean refreshData, boolean hasMore,
                                List<FamilyDataItemBean> dataItemList) {
        if (hostData) {
            AppUtils.hideInputMethod(context, vb.etHostId);
            dataAdapter.setNewData(dataItemList);
            vb.refreshLayout.setEnableLoadMore(false);
        } else {
            this.hasMore = hasMore;
            if (dataItemList == null) {
                if (!refreshData) {
                    // Undoes the increment from `request(false)`: if page 3 fails, `page` goes
                    // back to 2 and the next pull asks for 3 again.
                    page--;
                    vb.refreshLayout.finishLoadMore(false);
                }
                return;
            }
            if (refreshData) {
                dataAdapter.setNewData(dataItemList);
                vb.refreshLayout.setEnableLoadMore(true);
            } else {
                dataAdapter.addData(dataItemList);
            }
            if (hasMore) {
                vb.refreshLayout.finishLoadMore();
            } else {
                vb.refreshLayout.finishLoadMoreWithNoMoreData();
            }
            // Caches everything the adapter now holds, across all loaded pages.
            currentList.clear();
            currentList.addAll(dataAdapter.getData());
        }
    }

    /**
     * Gives the chosen chip a gradient fill and white text and every other chip a gray outline. It
     * then switches `cType` and reloads from page 1. It relies on `data` having been set by
     * `familyBoard`.
     */
    private void changeTime(int index) {
        int childCount = vb.llTime.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView child = (TextView) vb.llTime.getChildAt(i);
            if (index == i) {
                child.setTextColor(0xFFFFFFFF);
                child.setBackground(DrawableUtils
                        .createGradientRect(Color.parseColor("#4971F8"),
                                Color.parseColor("#6727F6"),
                                AppUtils.dipToPx(14)));
            } else {
                child.setTextColor(Color.parseColor("#a6a6a6"));
                child.setBackground(DrawableUtils
                        .createStrokeRect(AppUtils.dipToPx(14), Color.parseColor("#BFBFBF"), 1));
            }
        }
        List<FamilyBoardItemBean> ctypeOptions = data.ctypeOptions;
        // The bounds check keeps an index past the option list from being read; the chips are
        // styled either way.
        if (ctypeOptions != null && ctypeOptions.size() > 0
                && index < data.ctypeOptions.size()) {
            FamilyBoardItemBean itemBean = data.ctypeOptions.get(index);
            cType = itemBean.ctype;
            request(true);
        }
    }

    /**
     * The refresh animation is closed at once rather than when the response arrives. Paged loads
     * send an empty host ID, unlike a search.
     */
    private void request(boolean refresh) {
        if (refresh) {
            page = 1;
            vb.refreshLayout.finishRefresh();
        } else {
            if (!hasMore) {
                return;
            }
            page++;
        }
        getP().loadFamilyData(refresh, page, cType, "");
    }


}
