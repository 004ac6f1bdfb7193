package com.chat.rooka.dialog;

import android.app.Activity;

import com.chat.common.bean.Super777Bean;

// The lucky wheel: the prize the wheel stops on and the game's rule.
public class LuckyPanDialog extends TextPanelDialog {

    public LuckyPanDialog(Activity activity) {
        super(activity);
    }

    public void bindData(Super777Bean bean) {
        if (bean == null) {
            return;
        }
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
