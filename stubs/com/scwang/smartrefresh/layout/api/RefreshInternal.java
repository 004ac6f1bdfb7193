// Stand-in for SmartRefreshLayout 1.x's RefreshInternal: a header or footer view that the layout drives.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

public interface RefreshInternal {

    @NonNull
    View getView();

    /** Called when refreshing or loading starts; height is the header's or footer's height. */
    void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Called when it ends; returns how many ms the header or footer stays shown. */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);
}
