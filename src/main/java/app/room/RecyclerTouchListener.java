/*
 * Detects a tap on blank space in a RecyclerView by pairing each down event with the next up
 * event, and reports it through the callback with an empty string.
 */
package app.room;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import callback.Callback;

public class RecyclerTouchListener implements View.OnTouchListener {

    private float downX;
    private float downY;

    private final Callback<String> callback;

    public RecyclerTouchListener(Callback<String> callback) {
        this.callback = callback;
    }

    /**
     * Reports a tap (no movement between down and up) on an empty area of the RecyclerView.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) v;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                final float upX = event.getX();
                final float upY = event.getY();
                // The coordinates must match exactly, so any movement between down and up, even
                // part of a pixel, cancels the tap. A tap that lands on an item view is ignored as
                // well.
                if (downX == upX && downY == upY) {
                    View itemView = recyclerView.findChildViewUnder(upX, upY);
                    if (itemView == null && callback != null) {
                        callback.onCallBack("");
                    }
                }
            }
        }
        // Returning false leaves the event unconsumed, so the RecyclerView still scrolls and its
        // items still receive clicks.
        return false;
    }
}
