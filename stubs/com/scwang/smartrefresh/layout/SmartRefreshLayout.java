// Stand-in for SmartRefreshLayout 1.x: a layout that pulls its content down to refresh and up (or scrolls to the end) to load more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingChild;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int NONE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;
    private static final int FINISHING = 3;
    private static final int PENDING = 4;
    private static final float DRAG_RATE = 0.5f;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int defaultSpinner;

    private RefreshInternal header;
    private RefreshInternal footer;
    private View content;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private boolean noMoreData;
    private int state = NONE;

    private float downY;
    private int dragging;
    private int offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultSpinner = (int) (60 * getResources().getDisplayMetrics().density);
        setClipToPadding(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findParts();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (content == null) {
            findParts();
        }
    }

    /** The first child that is neither header nor footer is the content; internals before it are the header. */
    private void findParts() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshFooter) {
                footer = (RefreshInternal) child;
            } else if (child instanceof RefreshInternal) {
                if (content == null && header == null) {
                    header = (RefreshInternal) child;
                } else {
                    footer = (RefreshInternal) child;
                }
            } else if (content == null) {
                content = child;
            }
        }
        View scrollable = findScrollable(content);
        if (scrollable instanceof RecyclerView) {
            ((RecyclerView) scrollable).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1) && canLoadMore()) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int wrapHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY);
            if (child == content) {
                int mode = MeasureSpec.getMode(heightMeasureSpec);
                child.measure(childWidth, mode == MeasureSpec.UNSPECIFIED
                        ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                        : MeasureSpec.makeMeasureSpec(innerHeight, mode));
                wrapHeight = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            } else {
                child.measure(childWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        setMeasuredDimension(width, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? height
                : resolveSize(wrapHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (header != null && child == header.getView()) {
                child.layout(left, top - h, left + w, top);
            } else if (footer != null && child == footer.getView()) {
                child.layout(left, bottom, left + w, bottom + h);
            } else {
                child.layout(left, top, left + w, top + h);
            }
        }
        applyOffset();
    }

    private void setOffset(int value) {
        offset = value;
        applyOffset();
    }

    private void applyOffset() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    private int headerHeight() {
        int h = header == null ? 0 : header.getView().getMeasuredHeight();
        return h > 0 ? h : defaultSpinner;
    }

    private int footerHeight() {
        int h = footer == null ? 0 : footer.getView().getMeasuredHeight();
        return h > 0 ? h : defaultSpinner;
    }

    private static View findScrollable(View view) {
        if (view == null || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof NestedScrollingChild) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private boolean canScroll(int direction) {
        View target = findScrollable(content);
        return target != null && target.canScrollVertically(direction);
    }

    private boolean canRefresh() {
        return enableRefresh && state == NONE;
    }

    private boolean canLoadMore() {
        return enableLoadMore && !noMoreData && state == NONE;
    }

    /**
     * Pulls are seen only through intercepted touches; the library also takes part in nested
     * scrolling, which this layout does not.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canRefresh() && !canScroll(-1)) {
                    dragging = 1;
                } else if (dy < -touchSlop && canLoadMore() && !canScroll(1)) {
                    dragging = -1;
                }
                break;
            default:
                break;
        }
        return dragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragging == 0) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN && (canRefresh() || canLoadMore());
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float moved = (ev.getY() - downY) * DRAG_RATE;
                // The offset follows the finger at half speed with no upper limit; the library
                // damps the pull as it passes the header height.
                setOffset(dragging > 0 ? (int) Math.max(0, moved) : (int) Math.min(0, moved));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = dragging;
                dragging = 0;
                if (direction > 0 && offset >= headerHeight()) {
                    startRefresh(true);
                } else if (direction < 0 && -offset >= footerHeight()) {
                    startLoadMore();
                } else {
                    // Released short of the trigger height, the content jumps back at once, where
                    // the library animates the rebound.
                    setOffset(0);
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefresh(boolean notify) {
        state = REFRESHING;
        int height = headerHeight();
        setOffset(height);
        if (header != null) {
            header.onStartAnimator(this, height, height * 2);
        }
        if (notify && refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        state = LOADING;
        int height = footerHeight();
        setOffset(-height);
        if (footer != null) {
            footer.onStartAnimator(this, height, height * 2);
        }
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private void finish(RefreshInternal internal, boolean success) {
        state = FINISHING;
        int hold = internal == null ? 0 : internal.onFinish(this, success);
        // After the hold time given by the header or footer, the offset snaps to zero with no
        // animation, unlike the library, which slides the content back.
        handler.postDelayed(() -> {
            if (state == FINISHING) {
                state = NONE;
                setOffset(0);
            }
        }, Math.max(0, hold));
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    /** Like 1.1.x, a finished refresh also clears "no more data". */
    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        if (state == REFRESHING) {
            finish(header, success);
        }
        resetNoMoreData();
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        if (state == LOADING) {
            finish(footer, success);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        setNoMoreData(true);
        return this;
    }

    @Override
    public SmartRefreshLayout resetNoMoreData() {
        setNoMoreData(false);
        return this;
    }

    private void setNoMoreData(boolean value) {
        noMoreData = value;
        if (footer instanceof RefreshFooter) {
            ((RefreshFooter) footer).setNoMoreData(value);
        }
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Turns load-more on unless setEnableLoadMore was called first. */
    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || !manualLoadMore;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0, 300, 1f, false);
    }

    /** Shows the header after delayed + duration ms, then calls the refresh listener unless animationOnly. */
    @Override
    public boolean autoRefresh(int delayed, int duration, float dragRate, boolean animationOnly) {
        if (!canRefresh()) {
            return false;
        }
        state = PENDING;
        handler.postDelayed(() -> startRefresh(!animationOnly), Math.max(0, delayed) + Math.max(0, duration));
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
        if (state == FINISHING || state == PENDING) {
            state = NONE;
            setOffset(0);
        }
    }
}
