/*
 * A RecyclerView whose vertical scrollbar thumb has a fixed 50 dp length. The scroll offset is
 * rescaled so the thumb still moves from the top of the track to the bottom.
 */
package com.chat.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

public class MyRecycleView extends RecyclerView {

    public MyRecycleView(@NonNull Context context) {
        super(context);
    }

    public MyRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // fixed-size scrollbar thumb
    @Override
    public int computeVerticalScrollExtent() {
        return AppUtils.dipToPx(50);
    }

    @Override
    public int computeVerticalScrollOffset() {
        // The real offset runs from 0 to range minus the real extent, and is stretched to
        // 0..range. E.g. range 2000 with extent 500 gives maxOffset 1500, so a real offset of 750
        // reports 1000.
        int range = super.computeVerticalScrollRange();
        int maxOffset = range - super.computeVerticalScrollExtent();
        // maxOffset is 0 when all content fits, and returning 0 avoids dividing by zero.
        if(maxOffset == 0) {
            return 0;
        }
        return (int) (range * 1.0f * super.computeVerticalScrollOffset() / maxOffset);
    }
}
