package com.chat.rooka.dialog;

import android.app.Activity;

import com.chat.common.bean.GuessingCartoonBean;

// The guessing game's cartoon, shown over the room.
public class CartoonDialog extends TextPanelDialog {

    public CartoonDialog(Activity activity) {
        super(activity);
    }

    public void showCartoon(GuessingCartoonBean bean) {
        if (bean != null) {
            showText("");
        }
    }
}
