// Stand-in for SVGAPlayer 2.6's SVGAImageView: runs the frame clock of its SVGADrawable and calls the callback; draws nothing.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    public enum FillMode {
        Backward, Forward, Clear
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::nextFrame;
    private int loops;
    private int loopsDone;
    private boolean animating;
    private final boolean clearsAfterStop = true;
    private boolean clearsAfterDetached = true;
    private FillMode fillMode = FillMode.Forward;
    private SVGACallback callback;

    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 0 or less plays forever. */
    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setClearsAfterDetached(boolean clearsAfterDetached) {
        this.clearsAfterDetached = clearsAfterDetached;
    }

    public void setFillMode(FillMode fillMode) {
        this.fillMode = fillMode;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setVideoItem(videoItem, new SVGADynamicEntity());
    }

    public void setVideoItem(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        if (videoItem == null) {
            setImageDrawable(null);
            return;
        }
        SVGADrawable drawable = new SVGADrawable(videoItem, dynamicItem == null ? new SVGADynamicEntity() : dynamicItem);
        drawable.setCleared(true);
        setImageDrawable(drawable);
    }

    private SVGADrawable svgaDrawable() {
        Drawable d = getDrawable();
        return d instanceof SVGADrawable ? (SVGADrawable) d : null;
    }

    /** Steps through the frames at the video's frame rate, onStep for each, onRepeat between loops, onFinished at the end. */
    public void startAnimation() {
        SVGADrawable drawable = svgaDrawable();
        if (drawable == null) {
            return;
        }
        handler.removeCallbacks(tick);
        drawable.setCleared(false);
        drawable.setCurrentFrame(0);
        loopsDone = 0;
        animating = true;
        step(drawable, 0);
    }

    private void step(SVGADrawable drawable, int frame) {
        int frames = Math.max(1, drawable.getVideoItem().getFrames());
        drawable.setCurrentFrame(frame);
        if (callback != null) {
            callback.onStep(frame, (frame + 1) / (double) frames);
        }
        // The library plays the frames with a ValueAnimator that runs for frames × 1000 / FPS ms.
        // This stub instead posts one tick per frame, spaced 1000 / FPS whole milliseconds apart.
        // At 30 FPS each frame therefore waits 33 ms, and 30 frames take 990 ms rather than 1000.
        handler.postDelayed(tick, 1000L / drawable.getVideoItem().getFPS());
    }

    private void nextFrame() {
        SVGADrawable drawable = svgaDrawable();
        if (!animating || drawable == null) {
            animating = false;
            return;
        }
        int frame = drawable.getCurrentFrame() + 1;
        if (frame < Math.max(1, drawable.getVideoItem().getFrames())) {
            step(drawable, frame);
            return;
        }
        loopsDone++;
        if (loops <= 0 || loopsDone < loops) {
            if (callback != null) {
                callback.onRepeat();
            }
            step(drawable, 0);
            return;
        }
        animating = false;
        if (fillMode == FillMode.Backward) {
            drawable.setCurrentFrame(0);
        } else if (fillMode == FillMode.Clear) {
            drawable.setCleared(true);
        }
        if (clearsAfterStop) {
            drawable.setCleared(true);
        }
        if (callback != null) {
            callback.onFinished();
        }
    }

    public void pauseAnimation() {
        handler.removeCallbacks(tick);
        boolean was = animating;
        animating = false;
        if (was && callback != null) {
            callback.onPause();
        }
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    /** Stopping a running animation ends it as the real player does: onFinished is called once. */
    public void stopAnimation(boolean clear) {
        handler.removeCallbacks(tick);
        boolean was = animating;
        animating = false;
        SVGADrawable drawable = svgaDrawable();
        if (clear && drawable != null) {
            drawable.setCleared(true);
        }
        if (was && callback != null) {
            callback.onFinished();
        }
    }

    public void clear() {
        SVGADrawable drawable = svgaDrawable();
        if (drawable != null) {
            drawable.setCleared(true);
        }
        setImageDrawable(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(clearsAfterDetached);
        if (clearsAfterDetached) {
            clear();
        }
    }
}
