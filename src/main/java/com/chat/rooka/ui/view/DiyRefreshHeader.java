/*
 * SmartRefreshLayout header that shows an SVGA loading animation. The header's layout is inflated
 * and the "loading_logo.svga" asset is loaded into it once, in the constructor, through SvgLoader.
 * When a refresh starts it does nothing more. It waits 500 ms after a refresh finishes before
 * closing.
 */
package com.chat.rooka.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.chat.common.bean.SvgBean;
import com.chat.common.helper.SvgLoader;
import com.chat.rooka.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class DiyRefreshHeader extends InternalAbstract {

    public DiyRefreshHeader(Context context) {
        this(context, null);
    }

    public DiyRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiyRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View inflate = View.inflate(context, R.layout.view_refresh_head, this);
        // The SVGA view is looked up in the freshly inflated layout, so the load below targets
        // this header's own view.
        SVGAImageView ivRefreshLoading = inflate.findViewById(R.id.iv_refresh_loading);
        SvgLoader.getInstance()
                .load(SvgBean.build("loading_logo.svga"), ivRefreshLoading);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        return 500;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }
}
