/*
 * Wraps the inherited text view, which holds the prize pool, in a vertical panel with a row of
 * actions and a list below it. Every user action goes to the SweetDrawListener, which loads data
 * and passes it back through the setters. A draw needs a non-null info from setInfo first. Rank
 * and records share the one list, so each replaces the other's adapter.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.chat.common.bean.ListDataResult;
import com.chat.common.bean.SweetDrawInfoResult;
import com.chat.common.bean.SweetDrawRankBean;
import com.chat.common.bean.SweetDrawRecordBean;
import com.chat.common.bean.SweetDrawResult;
import com.chat.common.bean.SweetResult;
import com.chat.rooka.ui.adapter.SweetDrawRankAdapter;
import com.chat.rooka.ui.adapter.SweetDrawRecordAdapter;

// The sweet draw: prize pool, draws, records and rank; actions go back through the listener.
public class SweetDrawDialog extends TextPanelDialog {
    private SweetDrawListener listener;
    /**
     * Set only by setInfo with a non-null value; its drawid names the draw that each exchange asks
     * for.
     */
    private SweetDrawInfoResult info;
    // Assigned from BaseDialog's constructor through createBinding: no initializer.
    private RecyclerView list;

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

    // The prize pool (a tap draws), the records, rank and bag actions, and the list they fill.
    @Override
    protected ViewBinding createBinding() {
        // This must run first: the parent creates textView here, and its round white background
        // moves to the new root so the whole panel sits on it.
        super.createBinding();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackground(textView.getBackground());
        textView.setBackground(null);
        root.addView(textView);
        LinearLayout actions = new LinearLayout(activity);
        // Each click handler tells the actions apart by label, so any label other than Records or
        // Rank opens the bag.
        for (String name : new String[]{"Records", "Rank", "Bag"}) {
            TextView action = new TextView(activity);
            action.setText(name);
            action.setPadding(24, 16, 24, 16);
            action.setOnClickListener(v -> {
                if (listener == null) return;
                if (name.equals("Records")) listener.onRecords();
                else if (name.equals("Rank")) listener.onRank();
                else listener.onBackPack();
            });
            actions.addView(action);
        }
        root.addView(actions);
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        root.addView(list);
        // The lambda supplies ViewBinding's getRoot with the layout built above.
        return () -> root;
    }

    @Override
    protected void init() {
        textView.setOnClickListener(v -> draw());
    }

    // One draw of the info's prize pool.
    private void draw() {
        // A tap before setInfo, or with no listener, does nothing.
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
            // The dialog is shown before onPrize, so the pool loads into a visible dialog;
            // showResult later checks isShowing before it asks again.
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
        list.setAdapter(new SweetDrawRankAdapter(activity, rank.pageData));
    }

    public void setRecords(ListDataResult<SweetDrawRecordBean> records) {
        if (records == null || records.pageData == null) {
            return;
        }
        list.setAdapter(new SweetDrawRecordAdapter(activity, records.pageData));
    }

    public void showDrawResult(SweetDrawResult result) {
        if (result == null || result.list == null) {
            return;
        }
        RoomSweetResultDialog dialog = new RoomSweetResultDialog(activity);
        // Drawing again from the results reuses this dialog's current info and draw id.
        dialog.setCallback(s -> draw());
        dialog.setResults(result.list);
    }

    public void showResult(SweetResult result) {
        // A SweetResult only triggers a fresh prize-pool request while this dialog is open;
        // nothing inside it is read.
        if (result != null && isShowing() && listener != null) {
            listener.onPrize();
        }
    }
}
