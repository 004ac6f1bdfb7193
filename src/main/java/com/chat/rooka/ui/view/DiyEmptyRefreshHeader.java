/*
 * SmartRefreshLayout header made of a static inflated layout with no animation. It tells the
 * refresh layout to wait 500 ms after a refresh finishes.
 */
package com.chat.rooka.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.chat.rooka.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class DiyEmptyRefreshHeader extends InternalAbstract {

    public DiyEmptyRefreshHeader(Context context) {
        this(context, null);
    }

    public DiyEmptyRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiyEmptyRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_refresh_empty_head, this);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        return 500;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }
}
