/*
 * A FrameLayout that acts like the platform one, except that an exception thrown while laying out
 * its children stays inside onLayout.
 */
package com.chat.rooka.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IFrameLayout  extends FrameLayout {
    public IFrameLayout(@NonNull Context context) {
        super(context);
    }

    public IFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The exception is caught and not rethrown. fillInStackTrace only refills its trace, so
        // the layout pass ends quietly.
        try {
            super.onLayout(changed, left, top, right, bottom);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }
}
