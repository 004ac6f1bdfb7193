/*
 * Collects a day count and a text of IDs for one prop, sends them with the prop's pid to the
 * server's applyProp call, and closes the dialog when the call succeeds. bindProp loads the prop
 * icon, ties the apply button to that prop and shows the dialog. init styles the panels and puts
 * text watchers on both fields. Each watcher updates days or rereads the IDs and then calls
 * updateApplyButton, so the button works only while both inputs are usable.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import app.api.ApiClient;
import app.permission.BaseBindingDialog;
import callback.SimpleTextWatcher;
import cn.droidlover.xdroidmvp.bean.BaseModel;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.chat.common.bean.PropBean;
import com.chat.rooka.databinding.DialogApplyPropBinding;

import app.util.AppUtils;
import app.util.DrawableUtils;

public class ApplyPropDialog extends BaseBindingDialog<DialogApplyPropBinding, String> {

    /**
     * Day count parsed from etDays; it is 0 when the field is empty or not a whole number, and 0
     * keeps the apply button disabled.
     */
    private int days;
    public ApplyPropDialog(Activity activity) {
        super(activity);
        // Taps outside the dialog do not close it; the close icon or a successful apply does.
        getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * Both conditions must hold; for example, days 5 with an empty IDs field gives a disabled
     * button at half opacity.
     */
    private void updateApplyButton() {
        if (days > 0 && !TextUtils.isEmpty(binding.etIds.getText().toString())) {
            binding.tvApply.setEnabled(true);
            binding.tvApply.setAlpha(1.0f);
        } else {
            binding.tvApply.setEnabled(false);
            binding.tvApply.setAlpha(0.5f);
        }
    }

    private void onCloseClick(View view) {
        dismissDialog();
    }

    /**
     * The IDs text is read at click time, so edits made after bindProp are sent, while days is the
     * value from the last parse.
     */
    private void onApplyClick(PropBean propBean, View view) {
        applyProp(propBean.pid, days, binding.etIds.getText().toString());
    }

    private void applyProp(int pid, int days, String ids) {
        // The request passes through XApi's transformer and scheduler before subscribing, and only
        // onNext closes the dialog.
        ApiClient.getService().applyProp(pid, days, ids).compose(XApi.getApiTransformer()).compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel<Object>>() {
                    @Override
                    public void onNext(BaseModel<Object> objectBaseModel) {
                        dismissDialog();
                    }

                    @Override
                    protected void onFail(NetError error) {
                    }
                });
    }

    /**
     * A null prop does nothing and the dialog is not shown; a later call replaces the click
     * listener with one bound to the new prop.
     */
    public void bindProp(PropBean propBean) {
        if (propBean != null) {
            ILFactory.getLoader().loadNet(binding.ivProp, propBean.propIcon, ILoader.Options.defaultCenterOptions());
            binding.tvApply.setOnClickListener(v -> onApplyClick(propBean, v));
            show();
        }
    }

    @Override
    protected void init() {
        binding.llBg.setBackground(DrawableUtils.roundRect(Color.WHITE, AppUtils.dipToPx(15)));
        binding.ivProp.setBackground(DrawableUtils.roundRect(Color.parseColor("#F7F7F7"), AppUtils.dipToPx(10)));
        binding.llIds.setBackground(DrawableUtils.roundRect(Color.parseColor("#F6F6F6"), AppUtils.dipToPx(10)));
        binding.llDays.setBackground(DrawableUtils.roundRect(Color.parseColor("#F6F6F6"), AppUtils.dipToPx(10)));
        binding.ivClose.setOnClickListener(this::onCloseClick);
        binding.etIds.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                updateApplyButton();
            }
        });

        binding.etDays.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                String daysStr = s.toString();
                if (TextUtils.isEmpty(daysStr)) {
                    days = 0;
                } else {
                    try {
                        // Integer.parseInt throws on input it cannot read as an int, such as text
                        // beyond int range, and the catch below resets days to 0.
                        days = Integer.parseInt(daysStr);
                        // cap the number of days at 30
                        if (days > 30) {
                            // setText runs this watcher again, which parses "30" and stores it;
                            // typing 45 briefly stores 45 and then ends with 30 shown and stored.
                            binding.etDays.setText("30");
                        }
                    } catch (Exception exception) {
                        days = 0;
                        exception.printStackTrace();
                    }
                }
                // Runs for every change, including a cleared field, so the button state always
                // follows the latest input.
                updateApplyButton();
            }
        });
    }
}
