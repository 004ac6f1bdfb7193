package com.chat.rooka.ui.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import androidx.annotation.Nullable;

/**
 * The host of a pager's tab strip: TabIndicatorBinder puts the strip of titles in it and keeps it
 * in step with the pager. A strip wider than the view scrolls sideways; a narrower one is
 * stretched to the view's width, so tabs with weights share it.
 */
public class MagicIndicator extends HorizontalScrollView {

    public MagicIndicator(Context context) {
        this(context, null);
    }

    public MagicIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagicIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
    }
}
