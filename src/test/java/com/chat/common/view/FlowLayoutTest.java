/*
 * Measures and lays out a FlowLayout holding three 120 x 40 children at a 300 px exact width, then
 * checks the total height and where each child is placed.
 */
package com.chat.common.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

    /** Feedback types go side by side with the spacing between them, and one that doesn't fit starts a new line. */
    @Test
    public void wrapsChildThatDoesNotFitToNextLine() {
        FlowLayout layout = new FlowLayout(RuntimeEnvironment.getApplication());
        layout.setSpacing(10, 10);
        for (int i = 0; i < 3; i++) {
            View child = new View(layout.getContext());
            child.setLayoutParams(new ViewGroup.LayoutParams(120, 40));
            layout.addView(child);
        }
        // Traced: child 0 sits at left 0 and child 1 at 120 + 10 = 130, ending at 250; child 2
        // would end at 250 + 10 + 120 = 380 > 300, so it moves to left 0 on a new line at top 40 +
        // 10 = 50, which makes the height 50 + 40 = 90.
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 300, layout.getMeasuredHeight());

        assertEquals(90, layout.getMeasuredHeight());
        assertEquals(0, layout.getChildAt(0).getLeft());
        assertEquals(130, layout.getChildAt(1).getLeft());
        assertEquals(0, layout.getChildAt(1).getTop());
        assertEquals(0, layout.getChildAt(2).getLeft());
        assertEquals(50, layout.getChildAt(2).getTop());
    }
}
