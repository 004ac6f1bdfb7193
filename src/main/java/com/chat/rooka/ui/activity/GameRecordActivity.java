/*
 * Shows one game's record history in a pull-to-refresh list that loads more pages at the bottom,
 * with the row adapter chosen from the "ID" extra. getList picks the page number and asks the
 * presenter for that module's page. listData is the public entry for results: it replaces or
 * appends rows and sets the load-more state. The page and hasMore fields are shared by these two
 * methods, so a refresh always restarts at page 1, while a load-more moves on only if the last
 * result reported more data. Each nested adapter draws one record and fills an inner list from the
 * record's own entries.
 */
package com.chat.rooka.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.resource.ResourceConfig;
import app.util.AppUtils;
import app.presenter.GameRecordPresenter;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.base.BaseActivity;
import com.chat.common.bean.ListBean;
import com.chat.common.bean.NetFruitRecordBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityListBinding;
import com.chat.rooka.databinding.ItemFerrisWheelRecordBinding;
import com.chat.rooka.databinding.ItemLuckyPanGameRecordBinding;
import com.chat.rooka.databinding.ItemWheelFruitBinding;

import java.util.List;

public class GameRecordActivity extends BaseActivity<ActivityListBinding, GameRecordPresenter> {

    /**
     * Value of the "ID" extra. It picks the adapter in initData and is sent with every page
     * request.
     */
    private String module;
    /**
     * Page number starting at 1. getList resets it on refresh and increments it before each
     * load-more request.
     */
    private int page;
    /**
     * Starts true so the first load-more is allowed. After that it mirrors the flag last passed to
     * listData.
     */
    private boolean hasMore = true;
    /**
     * Raw BaseVbAdapter type so any of the three row adapters fits. setNewData and addData are
     * called on whichever one was chosen.
     */
    private BaseVbAdapter recordAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initData(Bundle bundle) {
        module = getIntent().getStringExtra("ID");
        vb.recycleView.setLayoutManager(new LinearLayoutManager(context));
        vb.refreshLayout.setOnRefreshListener(layout -> {
            getList(true);
        });
        vb.refreshLayout.setOnLoadMoreListener(layout -> {
            getList(false);
        });
        // TextUtils.equals accepts null, so a missing "ID" extra matches none of these names and
        // falls through to FruitRecordAdapter2 with its fixed "ferrisWheel" image folder.
        if (TextUtils.equals(module, "drawRecord")) {
            recordAdapter = new LuckyPanRecordAdapter(context);
        } else if (TextUtils.equals(module, "racingRecord") || TextUtils.equals(module, "goldenFlowerRecord")
                || TextUtils.equals(module, "greedyBoxRecord"))
        {
            // Folder name passed to getRemotePath for every image in these rows, including the
            // inner list. It is read only on this branch.
            String resName = getIntent().getStringExtra("RES_NAME");
            recordAdapter = new FerrisWheelRecordAdapter(context,resName);
        } else {
            recordAdapter = new FruitRecordAdapter2(context);
        }
        vb.recycleView.setAdapter(recordAdapter);
        // The first load takes the same path as a pull-to-refresh.
        getList(true);
    }

    /**
     * Example: pages 1 and 2 have loaded and hasMore is true, so a load-more asks for page 3. If
     * hasMore were false, no request is sent and page stays 2.
     */
    private void getList(boolean isNew) {
        if (isNew) {
            page = 1;
            // The refresh indicator closes as soon as the request is sent, not when the data
            // arrives.
            vb.refreshLayout.finishRefresh();
        } else {
            if (!hasMore) {
                return;
            }
            page++;
        }
        getP().loadGameRecords(module,page);
    }

    /**
     * isNew picks between replacing and appending rows. The stored hasMore decides whether the
     * next getList(false) sends a request, and the no-more-data call shows the end-of-list state
     * in the refresh layout.
     */
    public void listData(boolean isNew, boolean hasMore, List<ListBean> data) {
        this.hasMore = hasMore;
        if (isNew) {
            recordAdapter.setNewData(data);
        } else {
            recordAdapter.addData(data);
        }
        if (hasMore) {
            vb.refreshLayout.finishLoadMore();
        } else {
            vb.refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private static class LuckyPanRecordAdapter extends BaseVbAdapter<ItemLuckyPanGameRecordBinding, ListBean> {

        public LuckyPanRecordAdapter(Context context) {
            super(context, R.layout.item_lucky_pan_game_record);
        }

        @Override
        protected void convert(ItemLuckyPanGameRecordBinding vb, ListBean data, int position) {
            // date is in seconds. Multiplying by 1000L turns it into milliseconds in long
            // arithmetic, so large second values do not overflow int: for example, 2000000 seconds
            // gives 2000000000 ms.
            ILFactory.getLoader().loadNet(vb.ivRecordIcon, data.icon, ILoader.Options.defaultCenterOptions());
            vb.tvDesc.setText(data.value);
            vb.tvTime.setText(AppUtils.formatDateTime(data.date * 1000L));
        }
    }

    /**
     * Uses the same row layout as FerrisWheelRecordAdapter, but always loads the single item image
     * named by data.fruit from the "ferrisWheel" folder and has no three-card branch.
     */
    private static class FruitRecordAdapter2 extends BaseVbAdapter<ItemFerrisWheelRecordBinding, ListBean> {

        public FruitRecordAdapter2(Context context) {
            super(context, R.layout.item_ferris_wheel_record);
        }

        @Override
        protected void convert(ItemFerrisWheelRecordBinding vb, ListBean data, int position) {
            ILFactory.getLoader().loadNet(vb.ivFruit, ResourceConfig.getRemotePath(data.fruit + ".png", "ferrisWheel"), ILoader.Options.defaultCenterOptions());
            // A reward above zero shows the win block with the amount; zero or a negative value
            // shows the lose label. Both visibilities are set on every bind because RecyclerView
            // reuses row views, which would otherwise keep the previous record's state.
            if (data.reward > 0) {
                vb.tvLose.setVisibility(View.GONE);
                vb.llWin.setVisibility(View.VISIBLE);
                vb.tvRewardDiamonds.setText(String.valueOf(data.reward));
            } else {
                vb.tvLose.setVisibility(View.VISIBLE);
                vb.llWin.setVisibility(View.GONE);
            }
            vb.tvRoundTime.setText(AppUtils.formatDateTime(data.time * 1000L));
            // The round value is put into the placeholder of the localized string through
            // replacePlaceholder.
            vb.tvRound.setText(AppUtils.replacePlaceholder(mContext.getString(com.chat.common.R.string.ROOKA_APP_KEY_960), data.round));
            // A new inner adapter is built on every bind from data.mine, so the nested list always
            // matches the row's current record.
            vb.rvFruit.setAdapter(new WheelFruitAdapter(mContext, data.mine));
        }
    }

    private static class WheelFruitAdapter extends BaseVbAdapter<ItemWheelFruitBinding, NetFruitRecordBean.RetRecordBean> {

        /**
         * data may be null, as the annotation allows.
         */
        public WheelFruitAdapter(Context mContext, @Nullable List<NetFruitRecordBean.RetRecordBean> data) {
            super(mContext, R.layout.item_wheel_fruit, data);
        }

        @Override
        protected void convert(ItemWheelFruitBinding vb, NetFruitRecordBean.RetRecordBean data, int position) {
            ILFactory.getLoader().loadNet(vb.ivFruitResultIcon, ResourceConfig.getRemotePath(data.fruit + ".png", "ferrisWheel"), ILoader.Options.defaultCenterOptions());
            vb.tvFruitValue.setText(data.value);
        }
    }

    /**
     * Row adapter for the three modules that pass RES_NAME. A record is drawn either as three
     * cards or as one item image, and every image comes from the resName folder.
     */
    private static class FerrisWheelRecordAdapter extends BaseVbAdapter<ItemFerrisWheelRecordBinding, ListBean> {

        private final String resName;

        public FerrisWheelRecordAdapter(Context context,String resName) {
            super(context, R.layout.item_ferris_wheel_record);
            this.resName = resName;
        }

        @Override
        protected void convert(ItemFerrisWheelRecordBinding vb, ListBean data, int position) {
            if (data.reward > 0) {
                vb.tvLose.setVisibility(View.GONE);
                vb.llWin.setVisibility(View.VISIBLE);
                vb.tvRewardDiamonds.setText(String.valueOf(data.reward));
            } else {
                vb.tvLose.setVisibility(View.VISIBLE);
                vb.llWin.setVisibility(View.GONE);
            }
            // Only a deck of exactly three entries shows the card group, loading deck[0].png,
            // deck[1].png and deck[2].png. A null deck, or one of any other length such as 2,
            // falls back to the single image named by getItem().
            if (data.deck != null && data.deck.length == 3) {
                vb.flGoldenCard.setVisibility(View.VISIBLE);
                vb.ivFruit.setVisibility(View.GONE);
                ILFactory.getLoader().loadNet(vb.ivResultCard1, ResourceConfig.getRemotePath(data.deck[0] + ".png", resName), ILoader.Options.defaultCenterOptions());
                ILFactory.getLoader().loadNet(vb.ivResultCard2, ResourceConfig.getRemotePath(data.deck[1] + ".png", resName), ILoader.Options.defaultCenterOptions());
                ILFactory.getLoader().loadNet(vb.ivResultCard3, ResourceConfig.getRemotePath(data.deck[2] + ".png", resName), ILoader.Options.defaultCenterOptions());
            } else {
                vb.ivFruit.setVisibility(View.VISIBLE);
                ILFactory.getLoader().loadNet(vb.ivFruit, ResourceConfig.getRemotePath(data.getItem() + ".png", resName), ILoader.Options.defaultCenterOptions());
                vb.flGoldenCard.setVisibility(View.GONE);
            }
            vb.tvRoundTime.setText(AppUtils.formatDateTime(data.time * 1000L));
            vb.tvRound.setText(AppUtils.replacePlaceholder(mContext.getString(com.chat.common.R.string.ROOKA_APP_KEY_960), data.round));
            // resName is passed down so the inner entries load from the same folder as the row.
            vb.rvFruit.setAdapter(new WheelFruitResultAdapter(mContext, data.mine, resName));
        }
    }

    /**
     * Inner-list adapter that applies the same three-card-or-single-image rule to each entry,
     * using the folder passed in by FerrisWheelRecordAdapter.
     */
    private static class WheelFruitResultAdapter extends BaseVbAdapter<ItemWheelFruitBinding, NetFruitRecordBean.RetRecordBean> {

        private final String resName;

        public WheelFruitResultAdapter(Context mContext, @Nullable List<NetFruitRecordBean.RetRecordBean> data,String resName) {
            super(mContext, R.layout.item_wheel_fruit, data);
            this.resName = resName;
        }

        @Override
        protected void convert(ItemWheelFruitBinding vb, NetFruitRecordBean.RetRecordBean data, int position) {
            if (data.deck != null && data.deck.length == 3) {
                vb.flGoldenCardItem.setVisibility(View.VISIBLE);
                vb.ivFruitResultIcon.setVisibility(View.GONE);
                ILFactory.getLoader().loadNet(vb.ivResultItemCard1, ResourceConfig.getRemotePath(data.deck[0] + ".png", resName), ILoader.Options.defaultCenterOptions());
                ILFactory.getLoader().loadNet(vb.ivResultItemCard2, ResourceConfig.getRemotePath(data.deck[1] + ".png", resName), ILoader.Options.defaultCenterOptions());
                ILFactory.getLoader().loadNet(vb.ivResultItemCard3, ResourceConfig.getRemotePath(data.deck[2] + ".png", resName), ILoader.Options.defaultCenterOptions());
            } else {
                vb.flGoldenCardItem.setVisibility(View.GONE);
                vb.ivFruitResultIcon.setVisibility(View.VISIBLE);
                ILFactory.getLoader().loadNet(vb.ivFruitResultIcon, ResourceConfig.getRemotePath(data.getItem() + ".png", resName), ILoader.Options.defaultCenterOptions());
            }
            vb.tvFruitValue.setText(data.value);
        }
    }
}
