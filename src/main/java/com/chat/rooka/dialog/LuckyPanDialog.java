package com.chat.rooka.dialog;

import android.app.Activity;

import com.chat.common.bean.Super777Bean;

import app.bridge.RoomManager;

// The lucky wheel: the prize the wheel stops on and the game's rule; a tap spins it.
public class LuckyPanDialog extends TextPanelDialog {
    private Super777Bean bean;

    public LuckyPanDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void init() {
        textView.setOnClickListener(v -> spin());
    }

    private void spin() {
        if (bean != null && bean.prices != null && bean.index >= 0 && bean.index < bean.prices.length) {
            RoomManager.getInstance().sendLuckyStart(String.valueOf(bean.prices[bean.index]));
        }
    }

    public void bindData(Super777Bean bean) {
        if (bean == null) {
            return;
        }
        this.bean = bean;
        StringBuilder sb = new StringBuilder();
        if (bean.prices != null && bean.index >= 0 && bean.index < bean.prices.length) {
            sb.append(bean.prices[bean.index]);
        }
        if (bean.help != null && bean.help.txt != null) {
            if (bean.help.tle != null) {
                sb.append('\n').append(bean.help.tle);
            }
            for (String line : bean.help.txt) {
                sb.append('\n').append(line);
            }
        }
        textView.setText(sb);
    }
}
