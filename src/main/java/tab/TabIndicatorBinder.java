/*
 * Builds a horizontal strip of TextView titles inside the given indicator ViewGroup and ties it to
 * a ViewPager both ways: a tap on a title sets the pager's current item, and the pager's
 * page-selected callback restyles every tab through select. The tabs and lines lists are filled
 * side by side in the constructor loop, so index i in each belongs to the same title, and select
 * relies on that pairing. Every public constructor ends in the private one, filling in defaults
 * where it takes no value: no fill width, a 17sp selected size, two fixed text colours and no line
 * colours.
 */
package tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a tab host (a ViewGroup such as MagicIndicator) with one title per page and keeps it in step with the pager: a tap selects
 * the page, a page change selects the tab (selected colour and size, bold, with an underline).
 */
public class TabIndicatorBinder {
    /**
     * Size of every unselected title; the selected one uses selectedSizeSp, which is 17 by
     * default, so with the defaults the selected title grows by 2sp.
     */
    private static final float NORMAL_SIZE_SP = 15f;
    /**
     * Parallel to lines: both get one entry per title in the same loop step.
     */
    private final List<TextView> tabs = new ArrayList<>();
    private final List<GradientDrawable> lines = new ArrayList<>();
    private final int normalColor;
    private final int selectedColor;
    private final float selectedSizeSp;

    public TabIndicatorBinder(Context context, String[] titles, View indicator, ViewPager pager) {
        this(context, titles, indicator, pager, false, 17f, Color.parseColor("#999999"), Color.parseColor("#333333"), null);
    }

    public TabIndicatorBinder(Context context, String[] titles, View indicator, ViewPager pager, boolean fillWidth) {
        this(context, titles, indicator, pager, fillWidth, 17f, Color.parseColor("#999999"), Color.parseColor("#333333"), null);
    }

    public TabIndicatorBinder(Context context, String[] titles, View indicator, ViewPager pager, int normalColor, int selectedColor) {
        this(context, titles, indicator, pager, false, 17f, normalColor, selectedColor, null);
    }

    public TabIndicatorBinder(Context context, String[] titles, View indicator, ViewPager pager, float selectedSizeSp, int normalColor, int selectedColor) {
        this(context, titles, indicator, pager, false, selectedSizeSp, normalColor, selectedColor, null);
    }

    public TabIndicatorBinder(Context context, String[] titles, View indicator, ViewPager pager, float selectedSizeSp, int normalColor, int selectedColor, Integer[] lineColors) {
        this(context, titles, indicator, pager, false, selectedSizeSp, normalColor, selectedColor, lineColors);
    }

    private TabIndicatorBinder(Context context, String[] titles, View indicator, ViewPager pager, boolean fillWidth,
                               float selectedSizeSp, int normalColor, int selectedColor, Integer[] lineColors) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        this.selectedSizeSp = selectedSizeSp;
        // With a host that is not a ViewGroup, or no titles, the colours are still stored but no
        // tab is built, no pager listener is added and select is never called.
        if (!(indicator instanceof ViewGroup) || titles == null) {
            return;
        }
        // Only the first two entries of lineColors are used, as the start and end of a
        // left-to-right gradient; with fewer than two, the underline is a solid selectedColor.
        int[] colors = lineColors != null && lineColors.length > 1
                ? new int[]{lineColors[0], lineColors[1]} : new int[]{selectedColor, selectedColor};
        // Turns dp into pixels: at density 2, the side padding is 24 px and the underline is 32 x
        // 6 px.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(context);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setMaxLines(1);
            int pad = (int) (12 * density);
            tab.setPadding(pad, 0, pad, (int) (4 * density));
            // Each tab gets its own underline drawable, kept in lines at the same index for select
            // to attach.
            GradientDrawable line = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            line.setCornerRadius(2 * density);
            // setSize gives the drawable its intrinsic size, which
            // setCompoundDrawablesWithIntrinsicBounds in select uses for its bounds.
            line.setSize((int) (16 * density), (int) (3 * density));
            tab.setCompoundDrawablePadding((int) (2 * density));
            // The loop variable is copied into a final local so the click lambda can capture it.
            final int index = i;
            tab.setOnClickListener(v -> {
                if (pager != null) {
                    pager.setCurrentItem(index);
                }
            });
            // With fillWidth, width 0 and weight 1 split the strip evenly among the tabs;
            // otherwise each tab is only as wide as its text and padding.
            LinearLayout.LayoutParams lp = fillWidth
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            strip.addView(tab, lp);
            tabs.add(tab);
            lines.add(line);
        }
        ((ViewGroup) indicator).removeAllViews();
        ((ViewGroup) indicator).addView(strip, new FrameLayout.LayoutParams(fillWidth ? ViewGroup.LayoutParams.MATCH_PARENT
                : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Later page changes restyle the tabs, and the current item is selected at once; with no
        // pager a tap does nothing and the first tab starts selected.
        if (pager != null) {
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    select(position);
                }
            });
            select(pager.getCurrentItem());
        } else {
            select(0);
        }
    }

    /**
     * Restyles every tab on each call, so the previous selection is cleared; a position outside
     * 0..size-1 leaves all tabs unselected with no underline.
     */
    private void select(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = tabs.get(i);
            boolean selected = i == position;
            tab.setTextColor(selected ? selectedColor : normalColor);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedSizeSp : NORMAL_SIZE_SP);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, selected ? lines.get(i) : null);
        }
    }
}
