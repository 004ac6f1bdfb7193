/*
 * Lists agents loaded once when the screen starts. Each agent shows an avatar, a name, a phone
 * number and a nested grid of countries. initData asks the presenter for the data, and list
 * installs a new AgentAdapter for it. Each agent row builds its own CountryAdapter for that
 * agent's countries. Tapping a row that has user info opens that user's profile, and tapping the
 * phone number copies it and shows a toast.
 */
package com.chat.rooka.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.helper.LanguageChangeHelper;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.base.BaseActivity;
import com.chat.common.bean.AgentResult;
import com.chat.common.bean.SelectCountryBean;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityAgentBinding;
import com.chat.rooka.databinding.ItemAgentBinding;
import com.chat.rooka.databinding.ItemAgentCountryBinding;

import java.util.List;

import app.util.AppUtils;
import app.util.DrawableUtils;
import app.util.ToastHelper;

import app.presenter.AgentPresenter;

public class AgentActivity extends BaseActivity<ActivityAgentBinding, AgentPresenter> {

    /**
     * Binds one country row: the image is loaded from the item's img URL and the name is shown
     * next to it.
     */
    private static class CountryAdapter extends BaseVbAdapter<ItemAgentCountryBinding, SelectCountryBean> {

        public CountryAdapter(Context mContext, @Nullable List<SelectCountryBean> data) {
            super(mContext, R.layout.item_agent_country, data);
        }

        @Override
        protected void convert(ItemAgentCountryBinding binding, SelectCountryBean item, int position) {
            ILFactory.getLoader().loadNet(binding.ivCountryImg, item.img, ILoader.Options.defaultOptions());
            binding.tvCountry.setText(item.name);
        }
    }

    private static class AgentAdapter extends BaseVbAdapter<ItemAgentBinding, AgentResult.AgentBean> {

        public AgentAdapter(Context mContext, @Nullable List<AgentResult.AgentBean> data) {
            super(mContext, R.layout.item_agent, data);
        }

        @Override
        protected void convert(ItemAgentBinding binding, AgentResult.AgentBean item, int position) {
            binding.llItem.setBackground(DrawableUtils.roundedDrawable(Color.parseColor("#f6f6f6"), AppUtils.dipToPx(5)));
            // Rows are recycled, so when userInfo is null the avatar, the name and the click
            // listener are cleared explicitly. Otherwise a reused row would keep the previous
            // agent's data and open that agent's profile.
            if (item.userInfo != null) {
                ILFactory.getLoader().loadCircle(item.userInfo.avatar, binding.ivHead);
                binding.tvName.setText(item.userInfo.nickname);
                binding.llItem.setOnClickListener(view -> openChat(item, view));
            } else {
                binding.ivHead.setImageDrawable(null);
                binding.tvName.setText(null);
                binding.llItem.setOnClickListener(null);
            }
            binding.tvPhone.setOnClickListener(view -> copyPhone(item, view));
            binding.tvPhone.setText(item.phone);
            // In an Arabic locale the arrow is mirrored horizontally to match right-to-left
            // layout.
            if (LanguageChangeHelper.getHelper().isArbLocale()) {
                binding.ivArrow.setRotationY(180);
            }
            // A fresh CountryAdapter is created on every bind with this agent's country list, so
            // recycled rows never show another agent's countries.
            binding.rvCountry.setAdapter(new CountryAdapter(mContext, item.country));
        }

        private void openChat(AgentResult.AgentBean item, View view) {
            // Only reached from rows whose userInfo was non-null when bound, because the listener
            // is set only in that branch.
            ChatServiceProxy.openUserInfo(mContext, String.valueOf(item.userInfo.userid));
        }

        private void copyPhone(AgentResult.AgentBean item, View view) {
            // The confirmation toast appears only when copyToClipboard reports success.
            if (AppUtils.copyToClipboard(mContext, item.phone)) {
                ToastHelper.show(mContext, mContext.getString(com.chat.common.R.string.ROOKA_APP_KEY_216));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getP().loadAgentList();
    }

    public void list(List<AgentResult.AgentBean> data) {
        // Each call replaces the whole adapter, so a second call discards the earlier list instead
        // of appending to it.
        vb.rvAgent.setAdapter(new AgentAdapter(context, data));
    }

}
