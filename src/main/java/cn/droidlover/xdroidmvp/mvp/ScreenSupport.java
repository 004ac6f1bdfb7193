package cn.droidlover.xdroidmvp.mvp;

import android.os.Handler;
import android.os.Looper;

/** What XActivity and XFragment share: the presenter's attaching and the screen's timer. */
final class ScreenSupport {
    private final Handler timerHandler = new Handler(Looper.getMainLooper());
    private Object attachedP;

    /** Attaches p to the view once, while the screen is alive. */
    void attach(Object p, Object view, boolean alive) {
        if (p != attachedP && p instanceof IPresent && alive) {
            ((IPresent) p).attachV(view);
            attachedP = p;
        }
    }

    void detach(Object p) {
        if (p instanceof IPresent) {
            ((IPresent) p).detachV();
        }
    }

    void timer(long delayMillis, Runnable task) {
        timerHandler.postDelayed(task, delayMillis);
    }

    void cancelTimer() {
        timerHandler.removeCallbacksAndMessages(null);
    }
}
