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

    public void setListener(SweetDrawListener listener) {
        this.listener = listener;
    }

    public void setInfo(SweetDrawInfoResult info) {
        if (info != null) {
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
        StringBuilder sb = new StringBuilder();
        for (SweetDrawResult.SweetDrawResultReward r : result.list) {
            sb.append(r.price).append(" x").append(r.count).append('\n');
        }
        textView.setText(sb);
    }

    public void showResult(SweetResult result) {
        if (result != null && isShowing() && listener != null) {
            listener.onPrize();
        }
    }
}
