package com.chat.rooka.dialog;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import app.permission.BaseBindingDialog;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.RewardItemBean;
import com.chat.common.bean.SignRewardResult;
import com.chat.rooka.R;
import com.chat.rooka.databinding.DialogRewardListBinding;
import com.chat.rooka.databinding.ItemRewardBinding;

import java.util.List;

/**
 * The rewards just received, from a daily sign-in or a claimed task.
 */
public class SignRewardDialog extends BaseBindingDialog<DialogRewardListBinding, String> {

    private RewardAdapter adapter;

    public SignRewardDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void init() {
        adapter = new RewardAdapter(activity);
        binding.rvRewards.setLayoutManager(new GridLayoutManager(activity, 3));
        binding.rvRewards.setAdapter(adapter);
        binding.tvOk.setOnClickListener(v -> dismissDialog());
    }

    public void showSignRewards(SignRewardResult result) {
        if (result != null) {
            showRewardList(result.tle, result.reward);
        }
    }

    public void showRewardList(String title, List<RewardItemBean> rewards) {
        binding.tvSubTitle.setText(title);
        adapter.setNewData(rewards);
        show();
    }

    private static class RewardAdapter extends BaseVbAdapter<ItemRewardBinding, RewardItemBean> {

        RewardAdapter(Context context) {
            super(context, R.layout.item_reward);
        }

        @Override
        protected void convert(ItemRewardBinding vb, RewardItemBean item, int index) {
            ILFactory.getLoader().loadNet(vb.ivRewardIcon, item.icon, ILoader.Options.defaultCenterOptions());
            vb.tvRewardValue.setText(item.valueStr != null ? item.valueStr : item.value);
        }
    }
}
