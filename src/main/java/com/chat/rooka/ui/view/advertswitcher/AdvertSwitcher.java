package com.chat.rooka.ui.view.advertswitcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;

import com.chat.rooka.R;

import app.adapter.ItemViewAdapter;

/**
 * Shows one item of its adapter at a time in two reused views; while flipping, it slides the next
 * item up into view every few seconds, wrapping to the first after the last.
 */
public class AdvertSwitcher extends ViewSwitcher {
    private static final long FLIP_INTERVAL = 3000;

    private ItemViewAdapter<?> adapter;
    private int position;
    private boolean flipping;
    private final Runnable flipTask = this::flipAndSchedule;

    public AdvertSwitcher(Context context) {
        this(context, null);
    }

    public AdvertSwitcher(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(context, R.anim.advert_scroll_in);
        setOutAnimation(context, R.anim.advert_scroll_out);
    }

    public AdvertSwitcher(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    /** Makes the two item views and shows the first item. */
    public void setAdapter(ItemViewAdapter<?> adapter) {
        this.adapter = adapter;
        removeAllViews();
        position = 0;
        if (adapter != null) {
            addView(adapter.makeView());
            addView(adapter.makeView());
            bindItem(adapter, getCurrentView(), position);
        }
    }

    /** Rebinds the shown view after the adapter's items changed, starting over if the position is gone. */
    public void notifyDataChanged() {
        if (adapter == null) {
            return;
        }
        if (position >= adapter.getCount()) {
            position = 0;
        }
        bindItem(adapter, getCurrentView(), position);
    }

    public void startFlipping() {
        flipping = true;
        removeCallbacks(flipTask);
        postDelayed(flipTask, FLIP_INTERVAL);
    }

    public void stopFlipping() {
        flipping = false;
        removeCallbacks(flipTask);
    }

    public boolean isFlipping() {
        return flipping;
    }

    /** Moves to the next item; with fewer than two items nothing moves. */
    private void showNextItem() {
        if (adapter == null || adapter.getCount() < 2) {
            return;
        }
        position = (position + 1) % adapter.getCount();
        bindItem(adapter, getNextView(), position);
        showNext();
    }

    private void flipAndSchedule() {
        showNextItem();
        if (flipping) {
            postDelayed(flipTask, FLIP_INTERVAL);
        }
    }

    private static <T> void bindItem(ItemViewAdapter<T> adapter, View view, int position) {
        if (view != null && position < adapter.getCount()) {
            adapter.bindView(view, adapter.getItem(position));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (flipping) {
            removeCallbacks(flipTask);
            postDelayed(flipTask, FLIP_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(flipTask);
        super.onDetachedFromWindow();
    }
}
