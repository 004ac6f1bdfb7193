/*
 * Shows a paged history of agent records in one of two modes, chosen by the boolean "BOOLEAN"
 * intent extra: income records or the other list. getMyAgent works out the page number and calls
 * the presenter method for the current mode. Results come back through infoResult, which replaces
 * or appends the adapter data and updates the load-more footer. Pull to refresh resets to page 1,
 * and load-more advances the page only while hasMore is true.
 */
package com.chat.rooka.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.base.BaseActivity;
import com.chat.common.bean.AgentHistoryBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityAgentHistoryBinding;
import com.chat.rooka.databinding.ItemBillHistoryBinding;

import java.util.List;

import app.presenter.AgentHistoryPresenter;

public class AgentHistoryActivity
    extends BaseActivity<ActivityAgentHistoryBinding, AgentHistoryPresenter> {

  public static class AgentHistoryAdapter
      extends BaseVbAdapter<ItemBillHistoryBinding, AgentHistoryBean> {

    /**
     * Fixed at construction. Income mode shows the name and a dollar amount; the other mode shows
     * the chatid and num followed by a localized unit string.
     */
    private final boolean isIncomeHistory;

    public AgentHistoryAdapter(
        Context mContext, boolean isIncomeHistory, @Nullable List<AgentHistoryBean> data) {
      super(mContext, R.layout.item_bill_history, data);
      this.isIncomeHistory = isIncomeHistory;
    }

    @Override
    protected void convert(ItemBillHistoryBinding binding, AgentHistoryBean item, int position) {
      // The type icon is hidden in both modes.
      binding.ivType.setVisibility(View.GONE);
      if (isIncomeHistory) {
        binding.tvBillName.setText(mContext.getString(com.chat.common.R.string.ROOKA_APP_KEY_107));
        binding.tvCount.setText(item.name);
        binding.tvDesc.setText("$" + item.num);
      } else {
        binding.tvBillName.setText(mContext.getString(com.chat.common.R.string.ROOKA_APP_KEY_817));
        binding.tvCount.setText(item.chatid);
        binding.tvDesc.setText(item.num + " " + mContext.getString(com.chat.common.R.string.ROOKA_APP_KEY_102));
      }
      binding.tvTime.setText(item.created_at);
    }
  }

  private AgentHistoryAdapter historyAdapter;
  private boolean isIncomeHistory;
  private int page;
  /**
   * Starts true so the first load-more is allowed; after that it follows the last infoResult.
   */
  private boolean hasMore = true;

  @Override
  public int getLayoutId() {
    return R.layout.activity_agent_history;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    isIncomeHistory = getIntent().getBooleanExtra("BOOLEAN", false);
    if (isIncomeHistory) {
      vb.titleView.setTitle(getString(com.chat.common.R.string.ROOKA_APP_KEY_106));
    }
    vb.refreshLayout.setOnRefreshListener(refreshLayout -> getMyAgent(true));
    vb.refreshLayout.setOnLoadMoreListener(refreshLayout -> getMyAgent(false));

    historyAdapter = new AgentHistoryAdapter(context, isIncomeHistory, null);
    vb.recycleView.setAdapter(historyAdapter);

    getMyAgent(true);
  }

  /**
   * For example, a refresh requests page 1, then two load-mores with hasMore true request pages 2
   * and 3. Once hasMore is false, load-more returns without a request. The refresh spinner is
   * stopped right away, before the request is made, not when the data arrives.
   */
  private void getMyAgent(boolean isRefresh) {
    if (isRefresh) {
      page = 1;
      vb.refreshLayout.finishRefresh();
    } else {
      if (hasMore) {
        page++;
      } else {
        return;
      }
    }
    if (isIncomeHistory) {
      getP().getAgentHistory(page);
    } else {
      getP().getAgentHistoryList(page);
    }
  }

  /**
   * isFrist decides whether the data replaces or extends the list. hasMore is kept for the next
   * getMyAgent call and decides whether the footer offers more pages.
   */
  public void infoResult(boolean isFrist, boolean hasMore, List<AgentHistoryBean> data) {
    this.hasMore = hasMore;
    if (isFrist) {
      historyAdapter.setNewData(data);
    } else {
      historyAdapter.addData(data);
    }
    if (hasMore) {
      vb.refreshLayout.finishLoadMore();
    } else {
      vb.refreshLayout.finishLoadMoreWithNoMoreData();
    }
  }
}
