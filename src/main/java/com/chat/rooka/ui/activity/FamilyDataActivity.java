/*
 * Builds the family board. loadFamilyBoard answers through familyBoard, which fills two tab rows;
 * request(true) then pages members through loadFamilyData into familyBoardData. The chosen tabs'
 * ctype values in type and cType, the page counter and hasMore are shared by the tab taps,
 * pull-to-refresh, load-more and the answers. Managers also get a host ID search, which replaces
 * the list with one unpaged result.
 */
package com.chat.rooka.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chat.common.base.BaseActivity;
import com.chat.common.bean.FamilyBoardItemBean;
import com.chat.common.bean.FamilyBoardResult;
import com.chat.common.bean.FamilyDataItemBean;
import com.chat.common.helper.EmptyViewHelper;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityFamilyDataBinding;
import com.chat.rooka.ui.adapter.FamilyDataAdapter;

import app.presenter.FamilyDataPresenter;
import app.util.AppUtils;

import java.util.List;

/** The family's board: one row of type tabs, one of period (ctype) tabs, the paged member list. */
public class FamilyDataActivity extends BaseActivity<ActivityFamilyDataBinding, FamilyDataPresenter> {

    private FamilyDataAdapter dataAdapter;
    /**
     * Toggled by the delete icon. The adapter is told whether members can be removed, and the icon
     * dims to half alpha while this is on.
     */
    private boolean isDeleteMember;
    /**
     * Page last asked for. It is reset to 1 on refresh and raised before each load-more.
     */
    private int page = 1;
    /**
     * Taken from the last page's answer. When it is false, load-more stops without sending a
     * request.
     */
    private boolean hasMore = true;
    /**
     * The ctype of the chosen tab in the type row and, below, in the period row. Both values go
     * with every page request.
     */
    private int type;
    private int cType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_family_data;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        vb.rvFamily.setLayoutManager(new LinearLayoutManager(context));
        dataAdapter = new FamilyDataAdapter(null);
        dataAdapter.setEmptyView(EmptyViewHelper.createEmptyView(context));
        dataAdapter.setListener(id -> getP().sendFamilyRequest(id));
        vb.rvFamily.setAdapter(dataAdapter);
        vb.ivDeleteMember.setOnClickListener(v -> {
            isDeleteMember = !isDeleteMember;
            vb.ivDeleteMember.setAlpha(isDeleteMember ? 0.5f : 1f);
            dataAdapter.readyDeleteMember(isDeleteMember);
        });
        vb.refreshLayout.setOnRefreshListener(layout -> request(true));
        vb.refreshLayout.setOnLoadMoreListener(layout -> request(false));
        // Search by host ID. An empty box falls back to the normal first page; otherwise the
        // presenter loads page 1 for that host with the current tabs. The page counter is left as
        // it is.
        vb.etHostId.setOnEditorActionListener((v, actionId, event) -> {
            String hostId = vb.etHostId.getText().toString();
            if (TextUtils.isEmpty(hostId)) {
                request(true);
            } else {
                getP().loadFamilyDataPage(true, true, 1, type, cType, hostId);
            }
            return true;
        });
        getP().loadFamilyBoard();
    }

    public void familyBoard(FamilyBoardResult data) {
        if (data.familyInfo != null) {
            vb.tvName.setText(data.familyInfo.name);
        }
        // The search box is shown only to managers.
        vb.llSearch.setVisibility(data.isManager() ? View.VISIBLE : View.GONE);
        addTabs(vb.llType, data.typeOptions, true);
        addTabs(vb.llTime, data.ctypeOptions, false);
        // Runs after both rows have set type and cType to their first options, so the first page
        // matches the highlighted tabs.
        request(true);
    }

    private void addTabs(LinearLayout row, List<FamilyBoardItemBean> options, boolean isType) {
        row.removeAllViews();
        // With no options the row stays empty, and its field keeps its previous value (0 at
        // first).
        if (options == null || options.isEmpty()) {
            return;
        }
        // All tabs in the row share this one params object: 28dp high with a 10dp gap at the end.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AppUtils.dipToPx(28));
        params.setMarginEnd(AppUtils.dipToPx(10));
        for (int i = 0; i < options.size(); i++) {
            FamilyBoardItemBean item = options.get(i);
            TextView tab = new TextView(context);
            tab.setLayoutParams(params);
            tab.setText(item.tle);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(AppUtils.dipToPx(12), 0, AppUtils.dipToPx(12), 0);
            // A copy of i for the lambda, since a loop variable that changes can't be captured.
            int index = i;
            // A tap highlights this tab, stores its ctype in the row's field and reloads from page
            // 1. For example, tapping the second of tabs with ctypes 3 and 5 sets the field to 5.
            tab.setOnClickListener(v -> {
                select(row, index);
                if (isType) {
                    type = item.ctype;
                } else {
                    cType = item.ctype;
                }
                request(true);
            });
            row.addView(tab);
        }
        // The first tab starts selected, and its ctype becomes the row's value.
        select(row, 0);
        if (isType) {
            type = options.get(0).ctype;
        } else {
            cType = options.get(0).ctype;
        }
    }

    private void select(LinearLayout row, int index) {
        // Every child is a tab TextView. The one at index gets the highlight colour and the rest
        // are grey.
        for (int i = 0; i < row.getChildCount(); i++) {
            ((TextView) row.getChildAt(i)).setTextColor(i == index ? Color.parseColor("#6727F6") : Color.parseColor("#a6a6a6"));
        }
    }

    private void request(boolean refresh) {
        if (refresh) {
            page = 1;
            // The refresh indicator is closed as the request is sent, not when the answer returns.
            vb.refreshLayout.finishRefresh();
        } else {
            // With no more pages, the footer shows the end and no request goes out.
            if (!hasMore) {
                vb.refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            // Load-more asks for the next page, e.g. page 2 after the first.
            page++;
        }
        // The empty host ID asks for the full member list.
        getP().loadFamilyData(refresh, page, type, cType, "");
    }

    public void familyBoardData(boolean hostData, boolean refreshData, boolean hasMore, List<FamilyDataItemBean> list) {
        // A host search result replaces the list and turns off load-more, since that result is not
        // paged.
        if (hostData) {
            dataAdapter.setNewData(list);
            this.hasMore = false;
            return;
        }
        this.hasMore = hasMore;
        vb.refreshLayout.finishLoadMore();
        // A refresh replaces the list; a later page is appended, and a null page adds nothing.
        if (refreshData) {
            dataAdapter.setNewData(list);
        } else if (list != null) {
            dataAdapter.addData(list);
        }
    }
}
