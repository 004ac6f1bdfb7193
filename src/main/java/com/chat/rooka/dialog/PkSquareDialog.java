package com.chat.rooka.dialog;

import android.app.Activity;

import com.chat.common.bean.PkInitBean;
import com.chat.common.bean.PkSquareBean;

// The PK square: the PKs open in other rooms.
public class PkSquareDialog extends TextPanelDialog {
    private PkInitBean pkInit;

    public PkSquareDialog(Activity activity) {
        super(activity);
    }

    public void bindData(PkSquareBean bean) {
        if (bean != null) {
            show();
        }
    }

    public void updatePkInit(PkInitBean pkInit) {
        this.pkInit = pkInit;
    }
}
