package com.chat.rooka.ui.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tab titles with a short line under the selected one. Bound to a ViewPager, a tap on a
 * title turns to its page, and the selection and the line follow the pager as it is swiped. With
 * adjust mode the titles share the width; otherwise they keep their own widths and the row
 * scrolls to keep the selected one in view.
 */
public class MagicIndicator extends HorizontalScrollView {
    private final LinearLayout tabs;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF indicatorRect = new RectF();
    private final float density;
    private CharSequence[] titles = new CharSequence[0];
    private float textSizeSp = 16;
    private int normalColor = Color.parseColor("#999999");
    private int selectedColor = Color.parseColor("#333333");
    private int[] indicatorColors;
    private boolean adjustMode;
    private int selectedIndex;
    private int scrollPosition;
    private float scrollPositionOffset;
    private ViewPager viewPager;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            MagicIndicator.this.onPageScrolled(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            MagicIndicator.this.onPageSelected(position);
        }
    };

    public MagicIndicator(Context context) {
        this(context, null);
    }

    public MagicIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagicIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Replaces the tabs; null gives none. */
    public void setTitles(@Nullable CharSequence[] titles) {
        this.titles = titles == null ? new CharSequence[0] : titles.clone();
        tabs.removeAllViews();
        int padding = (int) (10 * density);
        for (int i = 0; i < this.titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(padding, 0, padding, 0);
            tab.setText(this.titles[i]);
            final int index = i;
            tab.setOnClickListener(v -> onTabClick(index));
            tabs.addView(tab, tabParams());
        }
        if (selectedIndex >= this.titles.length) {
            selectedIndex = 0;
        }
        scrollPosition = selectedIndex;
        scrollPositionOffset = 0;
        updateTabs();
    }

    public int getTabCount() {
        return titles.length;
    }

    /** In sp. */
    public void setTextSize(float sp) {
        textSizeSp = sp;
        updateTabs();
    }

    public void setTextColors(int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        updateTabs();
    }

    /** The line's colour, or colours for a left-to-right gradient; none means the selected text colour. */
    public void setIndicatorColors(int... colors) {
        indicatorColors = colors == null || colors.length == 0 ? null : colors.clone();
        invalidate();
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setLayoutParams(tabParams());
        }
    }

    /**
     * Follows pager from now on (and no longer the pager bound before) and selects its current
     * page.
     */
    public void bindViewPager(@Nullable ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
            onPageSelected(pager.getCurrentItem());
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void onPageSelected(int position) {
        if (position < 0 || position >= titles.length) {
            return;
        }
        selectedIndex = position;
        scrollPosition = position;
        scrollPositionOffset = 0;
        updateTabs();
        post(this::scrollToSelected);
    }

    public void onPageScrolled(int position, float positionOffset) {
        scrollPosition = position;
        scrollPositionOffset = positionOffset;
        invalidate();
    }

    private void onTabClick(int index) {
        if (viewPager != null && viewPager.getAdapter() != null && index < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(index);
        } else {
            onPageSelected(index);
        }
    }

    private LinearLayout.LayoutParams tabParams() {
        return adjustMode ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            boolean selected = i == selectedIndex;
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            tab.setTextColor(selected ? selectedColor : normalColor);
            tab.setTypeface(Typeface.DEFAULT, selected ? Typeface.BOLD : Typeface.NORMAL);
            tab.setSelected(selected);
        }
        invalidate();
    }

    private void scrollToSelected() {
        View tab = tabs.getChildAt(selectedIndex);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2, 0);
        }
    }

    private float tabCenter(View tab) {
        return tabs.getLeft() + tab.getLeft() + tab.getWidth() / 2f;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = tabs.getChildAt(scrollPosition);
        if (tab == null || tab.getWidth() == 0) {
            return;
        }
        float center = tabCenter(tab);
        View next = tabs.getChildAt(scrollPosition + 1);
        if (next != null && scrollPositionOffset > 0) {
            center += (tabCenter(next) - center) * scrollPositionOffset;
        }
        float halfWidth = 8 * density;
        float bottom = getHeight() - 4 * density;
        indicatorRect.set(center - halfWidth, bottom - 3 * density, center + halfWidth, bottom);
        if (indicatorColors != null && indicatorColors.length > 1) {
            indicatorPaint.setShader(new LinearGradient(indicatorRect.left, 0, indicatorRect.right, 0,
                    indicatorColors, null, Shader.TileMode.CLAMP));
        } else {
            indicatorPaint.setShader(null);
            indicatorPaint.setColor(indicatorColors != null ? indicatorColors[0] : selectedColor);
        }
        canvas.drawRoundRect(indicatorRect, 1.5f * density, 1.5f * density, indicatorPaint);
    }
}
