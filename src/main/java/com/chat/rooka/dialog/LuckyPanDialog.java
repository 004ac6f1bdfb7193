/*
 * Reshapes the panel from TextPanelDialog into a vertical card. createBinding takes the parent's
 * text view, moves its background onto a new padded root and adds a Spin button below it. bindData
 * stores the bean and writes a title, one line per price with the bean's index marked, and the
 * help text. spin sends the marked price to the room. Until bindData has stored a bean, Spin does
 * nothing.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.chat.common.bean.Super777Bean;

import app.bridge.RoomManager;
import app.util.AppUtils;
import app.util.DrawableUtils;

// The lucky wheel: its prices with the one the wheel stops on marked, the game's rule, and Spin.
public class LuckyPanDialog extends TextPanelDialog {
    /**
     * Latest non-null data from bindData. spin reads its prices and index.
     */
    private Super777Bean bean;
    // Assigned from BaseDialog's constructor through createBinding: no initializer.
    private TextView spinView;

    public LuckyPanDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected ViewBinding createBinding() {
        // Called so that the parent creates textView, which this layout reuses. The binding the
        // parent returns is ignored, and the new root becomes the dialog's view.
        super.createBinding();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = AppUtils.dipToPx(16);
        root.setPadding(pad, pad, pad, pad);
        // The background moves from the text to the root, so the panel shape wraps both the text
        // and the button.
        root.setBackground(textView.getBackground());
        textView.setBackground(null);
        textView.setPadding(0, 0, 0, pad);
        textView.setTextSize(15);
        root.addView(textView);
        spinView = new TextView(activity);
        spinView.setText("Spin");
        spinView.setGravity(Gravity.CENTER);
        spinView.setTextColor(Color.WHITE);
        spinView.setTextSize(16);
        spinView.setBackground(DrawableUtils.roundRect(0xFF7E56FF, AppUtils.dipToPx(22)));
        root.addView(spinView, new LinearLayout.LayoutParams(AppUtils.dipToPx(180), AppUtils.dipToPx(44)));
        // A lambda ViewBinding whose getRoot returns the new layout.
        return () -> root;
    }

    @Override
    protected void init() {
        spinView.setOnClickListener(v -> spin());
    }

    private void spin() {
        // The index must fall inside prices. With three prices, an index of -1 or 3 sends nothing.
        if (bean != null && bean.prices != null && bean.index >= 0 && bean.index < bean.prices.length) {
            RoomManager.getInstance().sendLuckyStart(String.valueOf(bean.prices[bean.index]));
        }
    }

    public void bindData(Super777Bean bean) {
        if (bean == null) {
            return;
        }
        this.bean = bean;
        StringBuilder sb = new StringBuilder("Lucky pan");
        if (bean.prices != null) {
            for (int i = 0; i < bean.prices.length; i++) {
                boolean won = i == bean.index;
                // With prices {100, 500} and index 1, the lines read "100 coins" and "▶ 500 coins
                // ◀".
                sb.append('\n').append(won ? "\u25B6 " : "").append(bean.prices[i]).append(" coins").append(won ? " \u25C0" : "");
            }
        }
        // Help is written only when txt exists, so a tle without txt is dropped. Without tle, the
        // txt lines follow the prices with no blank line between.
        if (bean.help != null && bean.help.txt != null) {
            if (bean.help.tle != null) {
                sb.append("\n\n").append(bean.help.tle);
            }
            for (String line : bean.help.txt) {
                sb.append('\n').append(line);
            }
        }
        textView.setText(sb);
    }
}
