/*
 * FrameLayout that sets itself to GONE when it is built and has no children or data methods. It
 * therefore never takes space in a layout.
 */
package com.chat.rooka.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DealGameProgressView extends FrameLayout {

    public DealGameProgressView(@NonNull Context context) {
        this(context, null);
    }

    public DealGameProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DealGameProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);

    }
}
