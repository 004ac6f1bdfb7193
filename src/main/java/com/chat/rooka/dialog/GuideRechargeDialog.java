/*
 * Presents a first-recharge offer. bindData fills in the title, price and reward list, wires the
 * price button to start a purchase of the bean's typeid, and shows the dialog. init installs
 * onRechargeResult as PayHelper's result listener, and dismissing the dialog sets that listener to
 * null. A purchase opens a loading indicator, which onRechargeResult closes. A successful purchase
 * clears the session flag and closes the dialog.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.droidlover.xdroidmvp.helper.LanguageChangeHelper;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.GuideRechargeBean;
import com.chat.common.bean.RewardItemBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.DialogGuideFirstRechargeBinding;
import com.chat.rooka.databinding.ItemRechargeRewardBinding;

import java.util.List;

import app.permission.BaseBindingDialog;
import app.pay.PayHelper;
import app.session.UserSession;
import app.util.AppUtils;
import app.util.DrawableUtils;

/**
 *  首充豪礼弹窗
 */
public class GuideRechargeDialog extends BaseBindingDialog<DialogGuideFirstRechargeBinding,String> {

    public GuideRechargeDialog(@NonNull Activity activity) {
        super(activity);
    }

    private void onRechargeClick(GuideRechargeBean bean,View v) {
        // The activity must be an AppCompatActivity, because this cast is needed to reach the
        // fragment manager that hosts the loading indicator.
        LoadingDialog.show(((AppCompatActivity)activity).getSupportFragmentManager());
        PayHelper.getInstance().recharge(bean.typeid, 4);
    }

    private void onCloseClick(View v) {
        dismissDialog();
    }

    /**
     * A failure only hides the loading indicator and leaves the dialog open for another try. A
     * success clears the session's newer-guide flag and closes it.
     */
    private void onRechargeResult(Boolean aBoolean) {
        // The loading indicator is closed on both success and failure, before the outcome is
        // checked.
        LoadingDialog.close(((AppCompatActivity)activity).getSupportFragmentManager());
        if (aBoolean){
            UserSession.getInstance().setBoolFlag(false);
            dismissDialog();
        }
    }

    private static void clearRechargeCallback( ) {
        // Static and instance-free, this clears whatever listener PayHelper currently holds
        // without checking whose it is.
        PayHelper.getInstance().setResultListener(null);
    }


    public void bindData(GuideRechargeBean bean) {
        if (bean == null) return;
        binding.tvTitle.setText(bean.title);
        binding.tvRecharge.setText(bean.price);
        // A new adapter is built on each call and replaces the previous reward list.
        RechargeRewardAdapter rewardAdapter = new RechargeRewardAdapter(this.activity,bean.reward);
        binding.rvRechargeReward.setAdapter(rewardAdapter);
        // The lambda captures this bean, so a later bindData rewires the button to the newer
        // offer.
        binding.tvRecharge.setOnClickListener(v->onRechargeClick(bean,v));
        show();
    }

    @Override
    protected void init() {
        binding.ivClose.setOnClickListener(this::onCloseClick);
        // Registered in init, so the listener is in place before any purchase can start from
        // bindData.
        PayHelper.getInstance().setResultListener(this::onRechargeResult);
        setDismissListener(GuideRechargeDialog::clearRechargeCallback);
    }


    private static class RechargeRewardAdapter extends BaseVbAdapter<ItemRechargeRewardBinding, RewardItemBean>{
        /**
         * Converted to pixels once per adapter and reused for every row.
         */
        private final int cornerRadius =  AppUtils.dipToPx(5);

        public RechargeRewardAdapter(Context context, @Nullable List<RewardItemBean> data) {
            super(context, R.layout.item_recharge_reward, data);
        }

        @Override
        protected void convert(ItemRechargeRewardBinding binding, RewardItemBean item, int position) {
            ILFactory.getLoader().loadNet(binding.ivIcon,item.icon, ILoader.Options.defaultCenterOptions());
            binding.tvValue.setText(item.tle);
            binding.tvDesc.setText(item.value);
            // The two radius arrays mirror each other, so the rounded corners of the description
            // badge switch sides in an Arabic locale.
            if (LanguageChangeHelper.getHelper().isArbLocale()){
                binding.tvDesc.setBackground(DrawableUtils.gradientRadii(Color.parseColor("#FE8A36"), Color.parseColor("#FF5C66"), new float[]{0, 0, cornerRadius, cornerRadius,
                        0, 0, cornerRadius, cornerRadius}));
            }else {
                binding.tvDesc.setBackground(DrawableUtils.gradientRadii(Color.parseColor("#FE8A36"), Color.parseColor("#FF5C66"), new float[]{cornerRadius, cornerRadius,
                        0, 0, cornerRadius, cornerRadius, 0, 0}));
            }
            binding.flItem.setBackground(DrawableUtils.roundRect(Color.parseColor("#8789FB"), AppUtils.dipToPx(10)));
        }
    }

}
