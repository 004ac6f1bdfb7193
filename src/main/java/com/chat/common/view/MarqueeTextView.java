/*
 * A text view that always reports itself focused, so a marquee ellipsize keeps scrolling without
 * real input focus.
 */
package com.chat.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * TextView only runs a marquee while focused or selected; returning true meets that test at
     * all times.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
