/*
 * Shows a read-only ranking list for the id taken from the ID extra, falling back to 9. Refresh
 * and load-more are both turned off, so rows come only from the loadRankList request, and listData
 * installs a fresh adapter with whatever list it is given.
 */
package com.chat.rooka.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chat.common.R;
import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.base.BaseActivity;
import com.chat.common.bean.RankListBean;
import com.chat.rooka.databinding.ActivityListBinding;
import com.chat.rooka.databinding.ItemFerrisWheelRankBinding;

import java.util.List;

import app.presenter.FerrisWheelRankPresenter;

public class FerrisWheelRankActivity extends BaseActivity<ActivityListBinding, FerrisWheelRankPresenter> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        int id = getIntent().getIntExtra("ID",9);
        vb.titleView.setTitle(getString(R.string.ROOKA_APP_KEY_731));
        vb.refreshLayout.setEnableRefresh(false);
        vb.refreshLayout.setEnableLoadMore(false);
        vb.recycleView.setLayoutManager(new LinearLayoutManager(context));
        getP().loadRankList(id);
    }

    /**
     * Each call replaces the adapter rather than updating the existing one.
     */
    public void listData(List<RankListBean> list){
        vb.recycleView.setAdapter(new FerrisWheelRankAdapter(context,list));
    }

    public static class FerrisWheelRankAdapter extends BaseVbAdapter<ItemFerrisWheelRankBinding, RankListBean> {
        public FerrisWheelRankAdapter(Context context, @Nullable List<RankListBean> data) {
            super(context, R.layout.item_ferris_wheel_rank, data);
        }

        @Override
        protected void convert(ItemFerrisWheelRankBinding binding, RankListBean bean, int position) {
            // Avatar and name are set only when userInfo is present.
            if (bean.userInfo != null) {
                ILFactory.getLoader().loadCircle(bean.userInfo.avatar, binding.ivHead);
                binding.tvName.setText(bean.userInfo.nickname);
            }
            // The number shown comes from the row position, while the colour below comes from
            // bean.rank; e.g. the third row always shows 3 but is coloured by its own rank field.
            binding.tvRank.setText(String.valueOf(position + 1));
            binding.tvDiamonds.setText(bean.value);
            // Ranks 1, 2 and 3 each get their own colour; any other rank uses the default colour.
            switch (bean.rank){
                case 3:
                    binding.tvRank.setTextColor(Color.parseColor("#9E754F"));
                    break;
                case 2:
                    binding.tvRank.setTextColor(Color.parseColor("#9B9A9A"));
                    break;
                case 1:
                    binding.tvRank.setTextColor(Color.parseColor("#FFAE00"));
                    break;
                default:
                    binding.tvRank.setTextColor(Color.parseColor("#333333"));
                    break;
            }
        }
    }
}
