/*
 * A RecyclerView that adds nothing of its own: each of its three constructors passes its arguments
 * unchanged to the matching RecyclerView constructor, so it behaves exactly like a plain
 * RecyclerView.
 */
package com.netease.nim.uikit.session.module.list;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The message list of a chat.
 */
public class DiyRecycleView extends RecyclerView {

    public DiyRecycleView(Context context) {
        super(context);
    }

    public DiyRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DiyRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
