package com.chat.rooka.dialog;

import android.app.Activity;

import com.chat.common.bean.ListDataResult;
import com.chat.common.bean.SweetDrawInfoResult;
import com.chat.common.bean.SweetDrawRankBean;
import com.chat.common.bean.SweetDrawRecordBean;
import com.chat.common.bean.SweetDrawResult;
import com.chat.common.bean.SweetResult;

// The sweet draw: prize pool, draws, records and rank; actions go back through the listener.
public class SweetDrawDialog extends TextPanelDialog {
    private SweetDrawListener listener;
    private SweetDrawInfoResult info;

    public interface SweetDrawListener {
        void onExchange(String drawId, int flag);

        void onBackPack();

        void onRecords();

        void onRank();

        void onPrize();
    }

    public SweetDrawDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void init() {
        textView.setOnClickListener(v -> draw());
    }

    // One draw of the info's prize pool.
    private void draw() {
        if (info != null && listener != null) {
            listener.onExchange(info.drawid, 1);
        }
    }

    public void setListener(SweetDrawListener listener) {
        this.listener = listener;
    }

    public void setInfo(SweetDrawInfoResult info) {
        if (info != null) {
            this.info = info;
            show();
            if (listener != null) {
                listener.onPrize();
            }
        }
    }

    public void setPrizePool(String items) {
        textView.setText(items);
    }

    public void setRank(ListDataResult<SweetDrawRankBean> rank) {
        if (rank == null || rank.pageData == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (SweetDrawRankBean b : rank.pageData) {
            sb.append(b.userInfo != null ? b.userInfo.nickname : "").append(' ').append(b.sum).append('\n');
        }
        textView.setText(sb);
    }

    public void setRecords(ListDataResult<SweetDrawRecordBean> records) {
        if (records == null || records.pageData == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (SweetDrawRecordBean b : records.pageData) {
            sb.append(b.created_at).append(' ').append(b.desc).append(" x").append(b.count).append('\n');
        }
        textView.setText(sb);
    }

    public void showDrawResult(SweetDrawResult result) {
        if (result == null || result.list == null) {
            return;
        }
        RoomSweetResultDialog dialog = new RoomSweetResultDialog(activity);
        dialog.setCallback(s -> draw());
        dialog.setResults(result.list);
    }

    public void showResult(SweetResult result) {
        if (result != null && isShowing() && listener != null) {
            listener.onPrize();
        }
    }
}
