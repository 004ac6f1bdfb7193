/*
 * ClassicsFooter variant that clears the finish text and hides the progress view, so loading more
 * shows no spinner or closing message. Like the headers, it waits 500 ms after finishing.
 */
package com.chat.rooka.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class DiyRefreshFooter extends ClassicsFooter {

    public DiyRefreshFooter(Context context) {
        this(context, null);
    }

    public DiyRefreshFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiyRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after super(), so it replaces the text the parent set during its own construction.
        mTextFinish = "";
        mProgressView.setVisibility(GONE);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        return 500;
    }
}
