/*
 * Spacing for RecyclerView grids and lists. Sizes are given in dp and converted to pixels once.
 * Each item gets a top gap: the custom top value for the first row and space after that. In grids,
 * every column except the first also gets a left gap.
 */
package com.chat.rooka.ui.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

public class ItemDecoration extends RecyclerView.ItemDecoration {

    //设置间距
    private final int space;

    /**
     * Pixel gap above the first row. The one-argument constructor sets it to 10dp.
     */
    private final int top;

    public ItemDecoration(int space){
        this(space, 10);
    }

    public ItemDecoration(int space, int top){
        this.space = AppUtils.dipToPx(space);
        this.top = AppUtils.dipToPx(top);
    }

    /**
     * @param outRect 边界
     * @param view 当前的view
     * @param parent RecyclerView
     * @param state RecyclerView 的状态
     */
    @Override
    public void getItemOffsets(Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        //设置上下左右的偏移量
        int pos = parent.getChildLayoutPosition(view);
        outRect.bottom = 0;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager){
            GridLayoutManager lm = (GridLayoutManager) layoutManager;
            int spanCount = lm.getSpanCount();
            // The first spanCount positions count as the first row. With 3 spans, positions 0, 1
            // and 2 get top, and position 3 gets space.
            if (pos < spanCount){
                outRect.top = top;
            } else {
                outRect.top = space;
            }
            // 叛断left的位置
            if (pos % spanCount > 0){
                outRect.left = space;
            } else {
                outRect.left = 0;
            }
            outRect.right = 0;
        } else if (layoutManager instanceof LinearLayoutManager){
            if (pos == 0){
                outRect.top = top;
            } else {
                outRect.top = space;
            }


        }


    }
}
