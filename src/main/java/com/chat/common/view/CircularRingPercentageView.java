/*
 * The setters only change a paint or field and call invalidate; onDraw works out the centre,
 * diameter and radius afresh each pass from the view size, circleWidth and stroke width, then
 * draws the track and, above zero progress, the gradient arc.
 */
package com.chat.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A ring of diameter circleWidth and thickness roundWidth: a full track in the background colour
 * and, over it, an arc of progress percent from the top, coloured by a sweep over colors.
 */
public class CircularRingPercentageView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * 0 fits the smaller side; larger values are capped at that side in onDraw.
     */
    private int circleWidth;
    /**
     * Always at least two entries, since setColors doubles a single colour for the gradient.
     */
    private int[] colors = {Color.WHITE, Color.WHITE};
    private float progress;

    public CircularRingPercentageView(Context context) {
        this(context, null);
    }

    public CircularRingPercentageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularRingPercentageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both paints start at 4dp until setRoundWidth.
        float width = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(width);
        trackPaint.setColor(Color.LTGRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(width);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setRoundBackgroundColor(int color) {
        trackPaint.setColor(color);
        invalidate();
    }

    /** The ring's outer diameter in px; 0 fits the view. */
    public void setCircleWidth(int circleWidth) {
        this.circleWidth = circleWidth;
        invalidate();
    }

    /** The ring's thickness in px. */
    public void setRoundWidth(int roundWidth) {
        trackPaint.setStrokeWidth(roundWidth);
        arcPaint.setStrokeWidth(roundWidth);
        invalidate();
    }

    /** One colour or more; a single colour gives a plain arc. */
    public void setColors(int[] colors) {
        // Null or empty input is ignored and the previous colours stay.
        if (colors != null && colors.length > 0) {
            this.colors = colors.length == 1 ? new int[]{colors[0], colors[0]} : colors.clone();
            invalidate();
        }
    }

    /** Percent, clamped to 0..100. */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float fit = Math.min(getWidth(), getHeight());
        float diameter = circleWidth > 0 ? Math.min(circleWidth, fit) : fit;
        // The radius reaches the middle of the stroke so its outer edge meets the diameter:
        // diameter 100 with a 10px stroke gives radius 45. A stroke as wide as the diameter gives
        // 0 and nothing is drawn.
        float radius = (diameter - trackPaint.getStrokeWidth()) / 2f;
        if (radius <= 0) {
            return;
        }
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius, trackPaint);
        if (progress > 0) {
            // Rebuilt each draw because it is centred on the view, whose size can change.
            SweepGradient shader = new SweepGradient(cx, cy, colors, null);
            Matrix matrix = new Matrix();
            // A sweep gradient begins at three o'clock; turning it -90 degrees about the centre
            // puts colors[0] at the top, where the arc begins, so the colours follow the arc
            // clockwise.
            matrix.setRotate(-90, cx, cy);
            shader.setLocalMatrix(matrix);
            arcPaint.setShader(shader);
            // Progress 50 sweeps 180 degrees, from the top down the right side.
            canvas.drawArc(oval, -90, 360f * progress / 100f, false, arcPaint);
        }
    }
}
