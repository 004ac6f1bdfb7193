/*
 * Shows a list of countries in a white rounded dialog, highlights the row whose country matches a
 * given code and passes the tapped country to the dialog's callback. bindCountries builds the
 * adapter, routes its item listener to onItemSelected, scrolls to the current country and then
 * shows the dialog. A tap on any row closes the dialog before the callback receives the chosen
 * bean.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.R;
import com.chat.common.adapter.BaseAdapter;
import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.SelectCountryBean;
import com.chat.rooka.databinding.DialogConfirmCountryBinding;
import com.chat.rooka.databinding.ItemConfirmCountryBinding;

import java.util.List;

import callback.Callback;

import app.util.AppUtils;
import app.util.DrawableUtils;

import app.permission.BaseBindingDialog;

public class CountryConfirmDialog extends BaseBindingDialog<DialogConfirmCountryBinding, SelectCountryBean> {
    public CountryConfirmDialog(Activity activity) {
        super(activity);
    }

    private void onCloseClick(View v) {
        dismissDialog();
    }

    /**
     * Dismisses first and then hands the bean to the callback, so the callback runs with the
     * dialog already closing; with a null callback a tap only closes the dialog.
     */
    private void onItemSelected(SelectCountryBean selectCountryBean) {
        dismissDialog();
        if (this.callback != null) {
            this.callback.onCallBack(selectCountryBean);
        }
    }

    @Override
    protected void init() {
        binding.llBg.setBackground(DrawableUtils.createRoundRect(Color.WHITE, AppUtils.dipToPx(15)));
        binding.ivClose.setOnClickListener((View v) -> onCloseClick(v));
    }

    /**
     * A null or empty list returns before any adapter is set, so this call then shows nothing at
     * all.
     */
    public void bindCountries(String countryCode, List<SelectCountryBean> countries) {
        if (countries == null || countries.size() <= 0) {
            return;
        }

        BaseAdapter adapter = new CountryAdapter(activity, countryCode, countries);
        adapter.setListener((Callback<SelectCountryBean>) bean -> onItemSelected(bean));
        binding.rvCountry.setAdapter(adapter);

        // The scroll target is the first bean whose country equals countryCode, or 0 when nothing
        // matches; with three beans and a code equal to the second bean's country the list scrolls
        // to position 1.
        int selectPos = 0;
        for (int i = 0; i < countries.size(); i++) {
            SelectCountryBean bean = countries.get(i);
            if (TextUtils.equals(countryCode, bean.country)) {
                selectPos = i;
                break;
            }
        }
        binding.rvCountry.scrollToPosition(selectPos);

        show();
    }


    private static class CountryAdapter extends BaseVbAdapter<ItemConfirmCountryBinding, SelectCountryBean> {

        /**
         * Compared against each row's country to choose the highlighted icon; TextUtils.equals
         * treats two nulls as equal, so a null code highlights rows whose country is also null.
         */
        private final String selectedCountry;

        public CountryAdapter(Context context, String countryCode, @Nullable List<SelectCountryBean> data) {
            super(context, com.chat.rooka.R.layout.item_confirm_country, data);
            this.selectedCountry = countryCode;
        }

        @Override
        protected void convert(ItemConfirmCountryBinding binding, SelectCountryBean item, int position) {

            if (TextUtils.equals(this.selectedCountry, item.country)) {
                binding.ivSelect.setImageResource(R.drawable.icon_select_light);
            } else {
                binding.ivSelect.setImageResource(R.drawable.icon_select_gray);
            }

            ILFactory.getLoader().loadNet(binding.ivCountryImg, item.img, ILoader.Options.defaultCenterOptions());
            binding.tvCountry.setText(item.name);

            // Each bind installs a fresh listener that captures this row's item, so a recycled
            // view always reports the item it currently shows.
            binding.llItem.setOnClickListener((View v) -> {
                if (this.simpleListener != null) {
                    this.simpleListener.onCallBack(item);
                }
            });
        }
    }
}
