package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.chat.common.bean.GuessingInitBean;
import com.chat.common.bean.PkInitBean;
import com.chat.common.bean.PkPanelBean;
import com.chat.common.bean.PkSquareBean;

import app.bridge.RoomManager;
import app.permission.BaseDialog;
import app.session.UserSession;
import app.util.AppUtils;
import app.util.DrawableUtils;

// The PK square: the PKs that wait for an opponent (a tap joins one, or withdraws one's own) and a
// start row that asks for the gifts a new PK can be played for (pkInit), then sends the chosen one.
public class PkSquareDialog extends BaseDialog<String> {
    static final String START = "PK +";
    // Assigned from BaseDialog's constructor through createBinding: no initializer.
    private LinearLayout rows;

    public PkSquareDialog(Activity activity) {
        super(activity, com.chat.rooka.R.style.intro_dialog);
    }

    @Override
    protected ViewBinding createBinding() {
        rows = new LinearLayout(activity);
        rows.setOrientation(LinearLayout.VERTICAL);
        int pad = AppUtils.dipToPx(20);
        rows.setPadding(pad, pad, pad, pad);
        ScrollView root = new ScrollView(activity);
        root.setBackground(DrawableUtils.roundRect(0xFFFFFFFF, AppUtils.dipToPx(10)));
        root.addView(rows);
        return () -> root;
    }

    @Override
    protected void init() {
    }

    private void addRow(CharSequence text, View.OnClickListener click) {
        TextView row = new TextView(activity);
        int pad = AppUtils.dipToPx(8);
        row.setPadding(0, pad, 0, pad);
        row.setTextColor(Color.BLACK);
        row.setText(text);
        row.setOnClickListener(click);
        rows.addView(row);
    }

    public void bindData(PkSquareBean bean) {
        if (bean == null) {
            return;
        }
        rows.removeAllViews();
        addRow(START, v -> RoomManager.getInstance().sendPkInit());
        if (bean.list != null) {
            for (PkPanelBean pk : bean.list) {
                PkPanelBean.PkUserBean from = pk.fromUser;
                String name = from != null && from.userInfo != null ? from.userInfo.nickname : "";
                boolean own = from != null && UserSession.getInstance().isSelf(from.userid);
                addRow(name + " " + (pk.reward == null ? "" : pk.reward), v -> {
                    dismissDialog();
                    if (own) {
                        RoomManager.getInstance().sendPkLeave();
                    } else {
                        RoomManager.getInstance().sendPkJoin(pk.pkid);
                    }
                });
            }
        }
        show();
    }

    // Shown while the square is open: its rows become the gifts to start a PK with.
    public void updatePkInit(PkInitBean pkInit) {
        if (pkInit == null || pkInit.gifts == null || !isShowing()) {
            return;
        }
        rows.removeAllViews();
        for (GuessingInitBean.GuessGift gift : pkInit.gifts) {
            addRow(START + " " + gift.price, v -> {
                dismissDialog();
                RoomManager.getInstance().sendPkSend(String.valueOf(gift.gid));
            });
        }
    }
}
