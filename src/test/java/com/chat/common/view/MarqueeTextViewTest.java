package com.chat.common.view;

import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MarqueeTextViewTest {

    /** A marquee title scrolls only in a focused view: this one counts as focused without holding focus. */
    @Test
    public void reportsFocusWithoutHoldingIt() {
        MarqueeTextView view = new MarqueeTextView(RuntimeEnvironment.getApplication());
        view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        assertTrue(view.isFocused());
        assertTrue(!view.hasFocus());
    }
}
