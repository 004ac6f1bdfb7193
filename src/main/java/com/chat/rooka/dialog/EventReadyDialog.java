/*
 * Shows a reserved room event in the shared hint layout, with a white rounded background and the
 * avatar hidden. Its button closes the dialog and enters the event's room. showEvent rebinds the
 * image, the text and the button listener on each call, so one instance can show successive
 * events.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.bean.EventReadyBean;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.rooka.R;
import com.chat.rooka.databinding.DialogCommonHintBinding;

import app.permission.BaseBindingDialog;
import app.util.AppUtils;
import app.util.DrawableUtils;

/** Server notice 62: a room event the user reserved is starting; the button enters its room. */
public class EventReadyDialog extends BaseBindingDialog<DialogCommonHintBinding, String> {

    public EventReadyDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void init() {
        binding.clBg.setBackground(DrawableUtils.createRoundRect(Color.WHITE, AppUtils.dipToPx(16)));
        // The hint layout's avatar slot has no use for an event, so it is removed from the layout.
        binding.ivHead.setVisibility(View.GONE);
    }

    public void showEvent(EventReadyBean bean) {
        ILFactory.getLoader().loadNet(binding.ivTopIcon, bean.img, ILoader.Options.defaultCenterOptions());
        binding.tvDesc.setText(bean.name);
        binding.tvBtn.setText(R.string.event_ready_enter);
        binding.tvBtn.setOnClickListener(v -> {
            dismissDialog();
            // The room id comes from the bean captured when showEvent ran, and the password passed
            // is empty.
            ChatServiceProxy.enterRoomWithPassword(bean.roomid, "");
        });
        show();
    }
}
