/*
 * Shows the price at the bean's index as the coins won, e.g. prices 10, 50 with index 1 give "You
 * won 50 coins"; a missing bean or price array, or an index out of range, shows nothing.
 */
package com.chat.rooka.dialog;

import android.app.Activity;

import com.chat.common.bean.Super777Bean;

// The win notice of the Super 777 game.
public class WinDialog extends TextPanelDialog {

    public WinDialog(Activity activity) {
        super(activity);
    }

    public void showSuper777(Super777Bean bean) {
        if (bean != null && bean.prices != null && bean.index >= 0 && bean.index < bean.prices.length) {
            showText("You won " + bean.prices[bean.index] + " coins");
        }
    }
}
