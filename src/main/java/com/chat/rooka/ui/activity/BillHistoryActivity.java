/*
 * Loads the bill rows for the type from the intent (2 when none is given) through the shared
 * menu-list endpoint: page 1 on open and on pull-to-refresh, the next page on load-more. The page
 * field moves forward only when a response arrives, so a failed load-more asks for the same page
 * next time. Failures and empty responses stop both spinners.
 */
package com.chat.rooka.ui.activity;

import android.os.Bundle;

import com.chat.common.base.BaseActivity;
import com.chat.common.bean.ListResult;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityBillHistoryBinding;
import com.chat.rooka.ui.adapter.BillHistoryAdapter;

import app.api.ApiClient;
import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

/** The account's bill rows of one kind (TYPE: 1 stars, 2 diamonds, 3 green coins), page by page. */
public class BillHistoryActivity extends BaseActivity<ActivityBillHistoryBinding, XPresent<?>> {
    private BillHistoryAdapter adapter;
    private int type;
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill_history;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("TYPE", 2);
        adapter = new BillHistoryAdapter(context, type);
        vb.recycleView.setAdapter(adapter);
        vb.refreshLayout.setOnRefreshListener(layout -> load(1));
        vb.refreshLayout.setOnLoadMoreListener(layout -> load(page + 1));
        load(1);
    }

    /**
     * The parameter hides the field; the field takes its value only after a successful reply.
     */
    private void load(int page) {
        ApiClient.getApi().getMenuList("bill", "", type, page, "")
                .compose(XApi.<BaseModel<ListResult>>getApiTransformer())
                .compose(XApi.<BaseModel<ListResult>>getScheduler())
                .compose(this.<BaseModel<ListResult>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel<ListResult>>() {
                    @Override
                    protected void onFail(NetError error) {
                        vb.refreshLayout.finishRefresh();
                        vb.refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onNext(BaseModel<ListResult> model) {
                        if (model == null || model.data == null) {
                            vb.refreshLayout.finishRefresh();
                            vb.refreshLayout.finishLoadMore();
                            return;
                        }
                        // Saving the page only on success keeps load-more asking for page + 1 of
                        // the last page that actually arrived.
                        BillHistoryActivity.this.page = page;
                        // Page 1 replaces the rows, on the first load or a refresh; later pages
                        // are appended, and a null list is skipped.
                        if (page == 1) {
                            adapter.setNewData(model.data.getList());
                            vb.refreshLayout.finishRefresh();
                        } else if (model.data.getList() != null) {
                            adapter.addData(model.data.getList());
                        }
                        // Without more pages the footer is marked as having no more data.
                        if (model.data.hasMore()) {
                            vb.refreshLayout.finishLoadMore();
                        } else {
                            vb.refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }
}
