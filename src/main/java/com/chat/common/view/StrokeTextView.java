/*
 * With a positive stroke width each frame draws the text twice through TextView: first as a
 * round-joined outline in strokeColor, then as normal fill in the saved colours. Each colour swap
 * goes through setTextColor, which asks for a redraw, so drawingStroke makes invalidate ignore
 * those calls.
 */
package com.chat.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.chat.common.R;

/**
 * A TextView whose text has an outline of stroke_color and stroke_width drawn under the fill.
 */
public class StrokeTextView extends AppCompatTextView {
    private int strokeColor = Color.BLACK;
    /**
     * 0, the default, turns the outline off and onDraw draws plain text.
     */
    private float strokeWidth;
    private boolean drawingStroke;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public StrokeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.strokeView, defStyleAttr, 0);
        try {
            strokeColor = a.getColor(R.styleable.strokeView_stroke_color, strokeColor);
            strokeWidth = a.getDimension(R.styleable.strokeView_stroke_width, 0f);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeWidth > 0) {
            // Saved as the whole state list so pressed or disabled colours come back too.
            ColorStateList fill = getTextColors();
            TextPaint paint = getPaint();
            drawingStroke = true;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(strokeWidth);
            // TextView sets the paint colour from its text colour while drawing, so a colour set
            // on the paint alone would be overwritten.
            setTextColor(strokeColor);
            super.onDraw(canvas);
            // Without FILL the second pass would draw another outline; the width and join left on
            // the paint do not affect fill.
            paint.setStyle(Paint.Style.FILL);
            setTextColor(fill);
            drawingStroke = false;
        }
        super.onDraw(canvas);
    }

    /** Swapping the text colour while drawing must not schedule another draw. */
    @Override
    public void invalidate() {
        if (!drawingStroke) {
            super.invalidate();
        }
    }
}
