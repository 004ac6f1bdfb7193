/*
 * Times the window with a self-posting Runnable: start stamps uptimeMillis and posts tick every 16
 * ms, each tick sets remaining from elapsed time and redraws, and after 3000 ms it resets and
 * calls the listener. start removes any pending tick first and onTick reposts only while running,
 * so one chain runs at a time and restarting mid-window just restamps the start. Detaching resets
 * without notifying.
 */
package com.chat.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.chat.common.R;

/**
 * The countdown ring of the combo-send button: each setProgressColor starts the window again, full
 * ring first, and the ring runs down; when it is empty the finish listener is told, so the button
 * can go away. reset() stops it quietly. The CustomProgressBar attributes give the ring's width,
 * colour and an optional centre text.
 */
public class CustomProgressBar extends View {
    private static final long COMBO_WINDOW_MS = 3000;
    private static final long FRAME_MS = 16;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Fraction of the window left, 1 at start down to 0; onDraw sweeps 360 times this.
     */
    private float remaining;
    /**
     * Kept in a field so removeCallbacks finds the same Runnable instance that was posted.
     */
    private final Runnable tick = this::onTick;
    private long startedAt;
    private boolean running;
    private OnFinishListener onFinishListener;
    private final Paint descPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String desc;

    public interface OnFinishListener {
        void onFinish();
    }

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomProgressBar, defStyleAttr, 0);
        float width = a.getDimension(R.styleable.CustomProgressBar_cpb_borderWidth, 3 * getResources().getDisplayMetrics().density);
        int color = a.getColor(R.styleable.CustomProgressBar_progressColor, Color.WHITE);
        // The centre text is read only when isShowDesc is true; otherwise desc stays null and no
        // text is drawn.
        if (a.getBoolean(R.styleable.CustomProgressBar_isShowDesc, false)) {
            desc = a.getString(R.styleable.CustomProgressBar_progressDesc);
        }
        descPaint.setColor(a.getColor(R.styleable.CustomProgressBar_progressDescColor, Color.WHITE));
        descPaint.setTextAlign(Paint.Align.CENTER);
        descPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        a.recycle();
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(width);
        // Transparent until setProgressColor, so only the arc shows.
        trackPaint.setColor(Color.TRANSPARENT);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(width);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(color);
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.onFinishListener = listener;
    }

    /** Sets the ring's track and progress colours and starts the combo window again. */
    public void setProgressColor(int trackColor, int progressColor) {
        trackPaint.setColor(trackColor);
        progressPaint.setColor(progressColor);
        start();
    }

    public void reset() {
        stop();
        remaining = 0;
        invalidate();
    }

    private void start() {
        // Without this, a restart mid-window would leave two chains ticking.
        removeCallbacks(tick);
        startedAt = SystemClock.uptimeMillis();
        remaining = 1f;
        running = true;
        invalidate();
        postDelayed(tick, FRAME_MS);
    }

    private void stop() {
        running = false;
        removeCallbacks(tick);
    }

    private void onTick() {
        // A tick already queued when stop ran ends here.
        if (!running) {
            return;
        }
        // Measured from the start time rather than counted in ticks, so late frames still give the
        // right remaining value.
        long elapsed = SystemClock.uptimeMillis() - startedAt;
        if (elapsed >= COMBO_WINDOW_MS) {
            // reset comes before the listener, so a listener that calls setProgressColor starts a
            // fresh window that is not undone.
            reset();
            if (onFinishListener != null) {
                onFinishListener.onFinish();
            }
            return;
        }
        // 750 ms in, remaining is 1 - 750/3000 = 0.75, drawn as a 270 degree arc.
        remaining = 1f - (float) elapsed / COMBO_WINDOW_MS;
        invalidate();
        postDelayed(tick, FRAME_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the tick chain; the finish listener is not called.
        reset();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = progressPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        oval.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawOval(oval, trackPaint);
        if (remaining > 0) {
            canvas.drawArc(oval, -90, 360f * remaining, false, progressPaint);
        }
        if (desc != null) {
            // Moving by half of ascent plus descent puts the text's vertical middle on the oval's
            // centre.
            canvas.drawText(desc, oval.centerX(), oval.centerY() - (descPaint.ascent() + descPaint.descent()) / 2, descPaint);
        }
    }
}
