/*
 * Shows the adapter's items as a vertical wheel. It builds a vertical LinearLayout that is never
 * attached to the window, holding the current item and a few positions on each side. The wheel
 * measures, lays out and draws that column itself, shifted so the current item sits between two
 * lines at the vertical centre, plus scrollingOffset. Drags and scroller steps pass through
 * doScroll, which turns each whole item height moved into a setCurrentItem call. That call
 * notifies listeners and sets itemsDirty, so the next onDraw rebuilds the column. On release,
 * either a fling runs through the Scroller and computeScroll, or justify animates the leftover
 * offset back to zero.
 */
package com.chat.rooka.ui.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import app.wheel.WheelChangedListener;
import app.wheel.WheelRecycler;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the adapter's items in a column, the current one between two lines in
 * the middle. Dragging or flinging scrolls it, and it settles on the item nearest the middle.
 * Changing listeners hear every change of the current item.
 */
public class WheelView extends View {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int JUSTIFY_DURATION = 300;

    /**
     * Null counts as an adapter with zero items everywhere it is read.
     */
    private WheelViewAdapter viewAdapter;
    /**
     * Kept within 0..count-1 while the adapter has items: setViewAdapter clamps it, and
     * setCurrentItem wraps or rejects out-of-range indices.
     */
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean cyclic;
    private boolean drawShadows = true;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint();

    private LinearLayout itemsLayout;
    /**
     * Adapter position of the first child in itemsLayout. It may be negative or past the last
     * item; onDraw needs it to find the current item's row.
     */
    private int firstItem;
    /**
     * Tells onMeasure and onDraw that itemsLayout must be rebuilt before it is used.
     * setCurrentItem, setVisibleItems and clearItems set it.
     */
    private boolean itemsDirty = true;
    /**
     * Pixels the column is moved from its rest position, with down positive. On a non-cyclic
     * wheel, doScroll keeps it within half an item height.
     */
    private int scrollingOffset;
    private final WheelRecycler recycler = new WheelRecycler(this);
    /**
     * Listeners in the order they were added, with no duplicates.
     */
    private final List<WheelChangedListener> changingListeners = new ArrayList<>();

    private final Scroller scroller;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    /**
     * Advanced only by the whole pixels already passed to doScroll, so the fraction of a move
     * carries into the next one.
     */
    private float lastTouchY;
    /**
     * Scroller y already applied. Both startScroll and fling begin at y 0, so it is reset to 0
     * before each.
     */
    private int lastScrollerY;
    /**
     * True while the scroller runs the settling animation rather than a fling. computeScroll
     * checks it so it does not start justify again once the settling ends.
     */
    private boolean justifying;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        // Release velocities at or below this, in pixels per second, settle without a fling.
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        linePaint.setColor(Color.LTGRAY);
        // One density-independent pixel, and never thinner than one pixel.
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        // The old views came from the previous adapter, so they are dropped rather than reused.
        clearItems();
        viewAdapter = adapter;
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // Clamps without notifying listeners. For example, current 7 with a new count of 5 becomes
        // 4, and a count of 0 gives 0.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setVisibleItems(int count) {
        // At least 1, because getItemHeight divides by it.
        visibleItems = Math.max(1, count);
        itemsDirty = true;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to index and tells the changing listeners when it differs from the current item. An
     * index outside the items wraps on a cyclic wheel and is ignored otherwise.
     */
    public void setCurrentItem(int index) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Wraps both ways. With a count of 5, index -1 becomes 4 and index 7 becomes 2.
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Any drag offset is dropped. doScroll sets its own offset again after this call.
            scrollingOffset = 0;
            itemsDirty = true;
            // Iterates a copy, so a listener can add or remove listeners inside its callback.
            for (WheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        if (this.cyclic != cyclic) {
            this.cyclic = cyclic;
            // Edge positions switch between empty views and wrapped items, so the built column no
            // longer fits.
            clearItems();
            invalidate();
        }
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        invalidate();
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    /** Adds the listener once; adding it again does nothing. */
    public void addChangingListener(WheelChangedListener listener) {
        // Duplicates are found with equals.
        if (listener != null && !changingListeners.contains(listener)) {
            changingListeners.add(listener);
        }
    }

    public void removeChangingListener(WheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    private int itemCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * Dropping the views from the column and the recycler, then marking the column dirty, forces a
     * full rebuild on next use.
     */
    private void clearItems() {
        if (itemsLayout != null) {
            itemsLayout.removeAllViews();
        }
        recycler.clearAll();
        itemsDirty = true;
    }

    /** Fills the item column with the current item and the positions around it. */
    private void buildItems() {
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
        itemsDirty = false;
        if (itemCount() == 0) {
            clearItems();
            // clearItems set the flag again. Clearing it stops onDraw from rebuilding an empty
            // column on every frame.
            itemsDirty = false;
            return;
        }
        // Every view goes back to the recycler and the column is filled again, so the colours of
        // the current and the other items follow the current item.
        recycler.recycleItems(itemsLayout, firstItem, index -> false);
        // One spare row beyond the visible half on each side, so a drag of up to an item shows no
        // gap. With 5 visible items, half is 3 and the column holds 7 rows, from current-3 to
        // current+3.
        int half = visibleItems / 2 + 1;
        firstItem = currentItem - half;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            addItem(i);
        }
    }

    private void addItem(int index) {
        int count = itemCount();
        View view = null;
        // buildItems returns before this when the count is 0, so the modulo below never divides by
        // zero. On a non-cyclic wheel, positions outside 0..count-1 get empty views.
        if (cyclic || (index >= 0 && index < count)) {
            // Maps a position to its item, for example -1 to 4 with 5 items.
            int real = ((index % count) + count) % count;
            view = viewAdapter.getItem(real, real == currentItem, recycler.pollCachedView(), itemsLayout);
        } else {
            view = viewAdapter.getEmptyItem(recycler.pollEmptyView(), itemsLayout);
        }
        // A blank View stands in for a null from the adapter. This keeps one child per position,
        // so rows stay aligned with firstItem.
        itemsLayout.addView(view != null ? view : new View(getContext()));
    }

    private void layoutItems(int width) {
        // The width is exact and the height is unspecified, so the column takes the natural height
        // of all its rows. It is laid out at 0,0 and placed on the canvas in onDraw.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
    }

    /**
     * Assumes every row is as tall as the first one.
     */
    private int getItemHeight() {
        if (itemsLayout != null && itemsLayout.getChildCount() > 0) {
            int height = itemsLayout.getChildAt(0).getMeasuredHeight();
            if (height > 0) {
                return height;
            }
        }
        // Before any row has a height, it uses the content height split evenly, for example 250 /
        // 5 = 50. Before the view has a size, it uses 40dp.
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        return height > 0 ? height / visibleItems : (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The column must exist here, because both width and height come from its rows.
        buildItems();
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            // A width that is not exact is taken from the widest row plus padding, bounded by the
            // AT_MOST size less padding.
            itemsLayout.measure(widthMode == MeasureSpec.UNSPECIFIED ? widthMeasureSpec
                            : MeasureSpec.makeMeasureSpec(Math.max(0, widthSize - horizontalPadding), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            width = resolveSize(Math.max(itemsLayout.getMeasuredWidth() + horizontalPadding, getSuggestedMinimumWidth()), widthMeasureSpec);
        }
        layoutItems(width - horizontalPadding);
        // For example, rows of 48px, 5 visible items and 8px padding top and bottom give a height
        // of 256.
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        if (itemsDirty || itemsLayout == null) {
            buildItems();
            layoutItems(contentWidth);
        } else if (itemsLayout.getWidth() != contentWidth) {
            layoutItems(contentWidth);
        }
        int itemHeight = getItemHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // lineTop and lineBottom frame exactly one row, centred in the content area.
        float lineTop = centerY - itemHeight / 2f;
        float lineBottom = centerY + itemHeight / 2f;
        if (itemsLayout.getChildCount() > 0) {
            canvas.save();
            // Spare rows above and below stay outside the padding.
            canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            // The current item's row starts (currentItem - firstItem) rows down the column, so
            // this puts its top on lineTop, shifted by the drag. For example, with half 3, an item
            // height of 50 and lineTop 100, the column starts at -50.
            canvas.translate(getPaddingLeft(), lineTop - (currentItem - firstItem) * itemHeight + scrollingOffset);
            itemsLayout.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(getPaddingLeft(), lineTop, getWidth() - getPaddingRight(), lineTop, linePaint);
        canvas.drawLine(getPaddingLeft(), lineBottom, getWidth() - getPaddingRight(), lineBottom, linePaint);
        if (drawShadows) {
            // Nearly opaque white at the top edge, fading to transparent at the upper line. The
            // gradients are rebuilt each frame because their ends depend on the current size.
            shadowPaint.setShader(new LinearGradient(0, 0, 0, lineTop, 0xF0FFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, getWidth(), lineTop, shadowPaint);
            shadowPaint.setShader(new LinearGradient(0, getHeight(), 0, lineBottom, 0xF0FFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP));
            canvas.drawRect(0, lineBottom, getWidth(), getHeight(), shadowPaint);
        }
    }

    /**
     * Moves the items by delta px (down is positive). Each whole item passed makes the previous or
     * next item current; a non-cyclic wheel stops at its ends, half an item past them at most.
     * Returns true when it stopped at an end.
     */
    private boolean doScroll(int delta) {
        int count = itemCount();
        int itemHeight = getItemHeight();
        if (count == 0 || itemHeight <= 0) {
            return true;
        }
        scrollingOffset += delta;
        // Rounds to the nearest whole item. For example, with an item height of 50, an offset of
        // 30 gives shift 1, so the previous item becomes current and the offset left is 30 - 50 =
        // -20.
        int shift = Math.round((float) scrollingOffset / itemHeight);
        int target = currentItem - shift;
        boolean atEnd = false;
        if (cyclic) {
            target = ((target % count) + count) % count;
        } else if (target < 0) {
            // At the top end, the shift is cut to what reaches item 0, and the rest of the offset
            // stays in place.
            shift = currentItem;
            target = 0;
            atEnd = true;
        } else if (target >= count) {
            shift = currentItem - count + 1;
            target = count - 1;
            atEnd = true;
        }
        int offset = scrollingOffset - shift * itemHeight;
        if (!cyclic) {
            // For example, an item height of 50 allows ±25. Any offset beyond that is clamped and
            // reported as an end.
            int limit = itemHeight / 2;
            if (offset > limit || offset < -limit) {
                atEnd = true;
            }
            offset = Math.max(-limit, Math.min(limit, offset));
        }
        // setCurrentItem resets scrollingOffset when the item changes, so the computed offset must
        // be stored after this call.
        setCurrentItem(target);
        scrollingOffset = offset;
        invalidate();
        return atEnd;
    }

    private void justify() {
        // Stops any fling first, so the settling animation starts from the current offset.
        scroller.forceFinished(true);
        if (scrollingOffset == 0) {
            justifying = false;
            return;
        }
        justifying = true;
        lastScrollerY = 0;
        // Scrolls by the negative offset. Each step goes through computeScroll into doScroll until
        // the offset is back to 0.
        scroller.startScroll(0, 0, 0, -scrollingOffset, JUSTIFY_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Only the change since the last frame is applied, because doScroll adds to
            // scrollingOffset.
            int delta = y - lastScrollerY;
            lastScrollerY = y;
            boolean atEnd = delta != 0 && doScroll(delta);
            // When a fling ends or hits an end of a non-cyclic wheel, justify settles the wheel.
            // When the settling animation itself ends, only the flag is cleared.
            if (scroller.isFinished() || (atEnd && !justifying)) {
                if (justifying) {
                    justifying = false;
                } else {
                    justify();
                }
            }
            // Keeps frames coming until computeScrollOffset reports the scroller finished.
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemCount() == 0) {
            // An empty or disabled wheel consumes no touches, so they reach other views.
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops any fling or settling at once.
                scroller.forceFinished(true);
                justifying = false;
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // Keeps scrolling parents from taking over vertical drags.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Truncated to whole pixels. lastTouchY moves by the same amount, so the fraction
                // left over is applied with the next move.
                int delta = (int) (event.getY() - lastTouchY);
                if (delta != 0) {
                    doScroll(delta);
                    lastTouchY += delta;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                // The tracker is recycled at the end of each gesture and obtained again on the
                // next touch.
                velocityTracker.recycle();
                velocityTracker = null;
                // A cancel always settles and never flings.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(velocity) > minFlingVelocity) {
                    justifying = false;
                    lastScrollerY = 0;
                    // The bounds are wide enough that the scroller never clamps. doScroll handles
                    // the wheel's ends.
                    scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    postInvalidateOnAnimation();
                } else {
                    justify();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
