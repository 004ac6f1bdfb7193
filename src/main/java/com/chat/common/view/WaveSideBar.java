package com.chat.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.chat.common.R;

import java.util.Arrays;
import java.util.List;

/**
 * A column of index letters (A to Z, then #) on the right or left edge. Touching or dragging over
 * it picks the letter under the finger; letters near the finger bulge out in a wave and the picked
 * one is drawn larger. The listener hears each newly picked letter, or only the one under the
 * finger when it lifts if lazy respond is set.
 */
public class WaveSideBar extends View {
    public static final int POSITION_RIGHT = 0;
    public static final int POSITION_LEFT = 1;
    private static final int TEXT_ALIGN_CENTER = 0;
    private static final int TEXT_ALIGN_LEFT = 1;
    private static final int TEXT_ALIGN_RIGHT = 2;
    private static final String[] DEFAULT_INDEXES = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * Fixed list; hasIndex answers from it.
     */
    private final List<String> indexItems = Arrays.asList(DEFAULT_INDEXES);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectIndexItemListener listener;
    private int position;
    private int textAlignment;
    private boolean lazyRespond;
    private float maxOffset;
    private float textSize;
    private int textColor;
    /**
     * -1 means none; cleared when the finger lifts so no letter stays highlighted.
     */
    private int currentIndex = -1;
    private float touchY;
    private boolean touching;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveSideBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaveSideBar, defStyleAttr, 0);
        try {
            lazyRespond = a.getBoolean(R.styleable.WaveSideBar_sidebar_lazy_respond, false);
            maxOffset = a.getDimension(R.styleable.WaveSideBar_sidebar_max_offset, 80 * density);
            position = a.getInt(R.styleable.WaveSideBar_sidebar_position, POSITION_RIGHT);
            textAlignment = a.getInt(R.styleable.WaveSideBar_sidebar_text_alignment, TEXT_ALIGN_CENTER);
            textColor = a.getColor(R.styleable.WaveSideBar_sidebar_text_color, Color.GRAY);
            textSize = a.getDimension(R.styleable.WaveSideBar_sidebar_text_size, 12 * density);
        } finally {
            a.recycle();
        }
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    /** {@link #POSITION_RIGHT} or {@link #POSITION_LEFT}. */
    public void setPosition(int position) {
        this.position = position;
        invalidate();
    }

    public boolean hasIndex(String index) {
        return indexItems.contains(index);
    }

    private float lineHeight() {
        return textSize * 1.5f;
    }

    /**
     * With textSize 30, lines are 45px and 27 take 1215px, so in a 1500px view the column starts
     * at 142.5.
     */
    private float barTop() {
        return (getHeight() - lineHeight() * indexItems.size()) / 2f;
    }

    private float barWidth() {
        return textSize * 2;
    }

    /** The index under y, clamped to the first or last letter. */
    private int indexAt(float y) {
        // Floor then clamp, so a finger dragged above or below the column picks A or #; y 200 with
        // the numbers above gives floor(57.5 / 45) = 1, which is B.
        int index = (int) Math.floor((y - barTop()) / lineHeight());
        return Math.max(0, Math.min(indexItems.size() - 1, index));
    }

    /** The centre x of the letter column. */
    private float columnX() {
        return position == POSITION_RIGHT ? getWidth() - getPaddingRight() - barWidth() / 2 : getPaddingLeft() + barWidth() / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float column = columnX();
                // A down more than a bar width from the column centre, or above or below the
                // letters, is not claimed, so the rest of that gesture goes elsewhere.
                if (Math.abs(event.getX() - column) > barWidth() || y < barTop() || y > barTop() + lineHeight() * indexItems.size()) {
                    return false;
                }
                touching = true;
                touchY = y;
                // In lazy mode the letter is highlighted but not reported until the finger lifts.
                select(indexAt(y), !lazyRespond);
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!touching) {
                    return false;
                }
                touchY = y;
                select(indexAt(y), !lazyRespond);
                return true;
            case MotionEvent.ACTION_UP:
                if (touching && lazyRespond) {
                    // Clearing first makes select treat the lift letter as new, so the listener
                    // hears it even though the drag already highlighted it.
                    currentIndex = -1;
                    select(indexAt(y), true);
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Lift and cancel both drop the wave and the highlight.
                touching = false;
                currentIndex = -1;
                invalidate();
                return true;
            default:
                // Other actions, such as a second pointer, get View's default handling.
                return super.onTouchEvent(event);
        }
    }

    private void select(int index, boolean notify) {
        // Moves within one letter reach the listener at most once.
        if (index != currentIndex) {
            currentIndex = index;
            if (notify && listener != null) {
                listener.onSelectIndexItem(indexItems.get(index));
            }
        }
        // Redraws even for the same index because touchY moved and the wave follows it.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float column = columnX();
        float lineHeight = lineHeight();
        float top = barTop();
        float barWidth = barWidth();
        // The bulge points into the view: leftward for a bar on the right edge.
        float inward = position == POSITION_RIGHT ? -1 : 1;
        // The bulge stays inside the view, so a narrow bar only shifts its letters a little.
        float offsetLimit = Math.min(maxOffset, Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight() - barWidth));
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Offset from a line's top that centres base-size text in it; enlarged letters share this
        // baseline.
        float baseline = lineHeight / 2 - (fm.ascent + fm.descent) / 2;
        for (int i = 0; i < indexItems.size(); i++) {
            float centerY = top + lineHeight * i + lineHeight / 2;
            float x = column;
            // Left and right alignment shift the letter a quarter bar width off the column centre.
            if (textAlignment == TEXT_ALIGN_LEFT) {
                x -= barWidth / 4;
            } else if (textAlignment == TEXT_ALIGN_RIGHT) {
                x += barWidth / 4;
            }
            float scale = 1f;
            if (touching) {
                // A cosine bulge, widest at the finger and gone three lines away.
                float distance = Math.abs(centerY - touchY) / (lineHeight * 3);
                if (distance < 1) {
                    float wave = (float) (Math.cos(distance * Math.PI) + 1) / 2;
                    x += inward * offsetLimit * wave;
                    scale = 1 + wave;
                }
            }
            paint.setTextSize(textSize * scale);
            // The picked letter is bold and black whatever textColor is.
            paint.setFakeBoldText(i == currentIndex);
            paint.setColor(i == currentIndex ? Color.BLACK : textColor);
            canvas.drawText(indexItems.get(i), x, top + lineHeight * i + baseline, paint);
        }
        // The paint is reused on the next draw, so size and bold go back to base.
        paint.setTextSize(textSize);
        paint.setFakeBoldText(false);
    }
}
