/*
 * Bottom sheet whose one list shows paged fruit records, rule text or a rank list by swapping the
 * adapter. Paging is driven by the refresh layout. Pull-to-refresh and load-more each close their
 * indicator and report through callback, true for refresh and false for more, and the caller
 * answers with showRecords. showRule and showRank set the title and a new adapter and show the
 * dialog directly.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import app.permission.BaseBindingDialog;

import com.chat.common.R;
import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.NetFruitRankResult;
import com.chat.common.bean.NetFruitRecordBean;
import com.chat.common.bean.RuleBean;
import com.chat.common.bean.UserInfoBean;
import com.chat.rooka.databinding.DialogNetFruitRecordBinding;
import com.chat.rooka.databinding.ItemFruitRankBinding;
import com.chat.rooka.databinding.ItemFruitRuleBinding;
import com.chat.rooka.ui.adapter.FruitRecordAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.Arrays;
import java.util.List;

import app.util.DrawableUtils;
import app.util.AppUtils;

public class NetFruitRecordDialog extends BaseBindingDialog<DialogNetFruitRecordBinding, Boolean> {

    /**
     * Attached in init and filled by showRecords; the rule and rank views replace it on rvRecord
     * with their own adapters.
     */
    private FruitRecordAdapter recordAdapter;

    public NetFruitRecordDialog(Activity activity) {
        super(activity, R.style.no_bg_dialog);
        setFullWidth();
        setGravity(Gravity.BOTTOM);
        setWindowAnimations(R.style.dialogBottomAnim);
    }

    private void onCloseClick(View v) {
        dismissDialog();
    }

    /**
     * Ends the refresh animation straight away instead of waiting for data; true asks the caller
     * for the first page.
     */
    private void onRefresh(RefreshLayout l) {
        binding.refreshLayout.finishRefresh();
        if (callback != null) {
            callback.onCallBack(true);
        }
    }

    /**
     * Passing false asks the caller for the next page.
     */
    private void onLoadMore(RefreshLayout l) {
        binding.refreshLayout.finishLoadMore();
        if (callback != null) {
            callback.onCallBack(false);
        }
    }

    public void showRule(RuleBean result) {
        if (result != null) {
            binding.tvTitle.setText(result.tle);
            // Arrays.asList wraps the txt array, giving one row per rule line.
            binding.rvRecord.setAdapter(new FruitRuleAdapter(activity, Arrays.asList(result.txt)));
            show();
        }
    }

    public void showRank(List<NetFruitRankResult.NetFruitRankBean> result) {
        if (result != null) {
            binding.tvTitle.setText(activity.getString(R.string.ROOKA_APP_KEY_731));
            // Turns off pull-to-refresh and load-more for the rank view; nothing in this dialog
            // turns them back on.
            binding.refreshLayout.setEnableRefresh(false);
            binding.refreshLayout.setEnableLoadMore(false);
            binding.rvRecord.setAdapter(new FruitRankAdapter(activity, result));
            show();
        }
    }

    @Override
    protected void init() {
        recordAdapter = new FruitRecordAdapter(activity);
        binding.rvRecord.setAdapter(recordAdapter);
        binding.ivClose.setOnClickListener(this::onCloseClick);
        int radius = AppUtils.dipToPx(20);
        binding.llBg.setBackground(DrawableUtils.radiiGradient(
                Color.parseColor("#1721BF"), Color.parseColor("#4800B5"),
                new float[]{radius, radius, radius, radius, 0, 0, 0, 0}));
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.refreshLayout.setOnLoadMoreListener(this::onLoadMore);
    }

    /**
     * A null result returns before show. refresh=true replaces the list and any other value
     * appends the page. hasMore=false ends load-more in the no-more-data state, so further
     * load-more pulls stop.
     */
    public void showRecords(boolean hasMore, boolean refresh, List<NetFruitRecordBean> result) {
        if (result == null) {
            return;
        }
        if (refresh) {
            binding.refreshLayout.finishRefresh();
            recordAdapter.setNewData(result);
        } else {
            recordAdapter.addData(result);
        }
        if (hasMore) {
            binding.refreshLayout.finishLoadMore();
        } else {
            binding.refreshLayout.finishLoadMoreWithNoMoreData();
        }
        show();
    }

    public static class FruitRuleAdapter extends BaseVbAdapter<ItemFruitRuleBinding, String> {
        public FruitRuleAdapter(Context activity, @Nullable List<String> data) {
            super(activity, com.chat.rooka.R.layout.item_fruit_rule, data);
        }

        @Override
        protected void convert(ItemFruitRuleBinding binding, String b, int position) {
            binding.tvDesc.setText(b);
        }
    }

    public static class FruitRankAdapter extends BaseVbAdapter<ItemFruitRankBinding, NetFruitRankResult.NetFruitRankBean> {

        public FruitRankAdapter(Context activity, @Nullable List<NetFruitRankResult.NetFruitRankBean> data) {
            super(activity, com.chat.rooka.R.layout.item_fruit_rank, data);
        }

        @Override
        protected void convert(ItemFruitRankBinding binding, NetFruitRankResult.NetFruitRankBean b, int position) {
            // Rank is one-based, so position 0 shows 1.
            binding.tvRank.setText(String.valueOf(position + 1));
            UserInfoBean u = b.userInfo;
            if (u != null) {
                binding.tvName.setText(u.nickname);
                ILFactory.getLoader().loadCircle(b.userInfo.avatar, binding.ivHead);
            } else {
                binding.tvName.setText("");
                binding.ivHead.setImageDrawable(null);
            }
            binding.tvValue.setText(b.value);
        }
    }
}
