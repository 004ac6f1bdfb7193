/*
 * Publishes each activity lifecycle event into a BehaviorSubject, which bindToLifecycle turns into
 * a stream-ending transformer and which getP checks before attaching a presenter. onCreate also
 * registers the activity with ActivityManager and sets the status-bar text before the content
 * view. onDestroy tears down in order: DESTROY event, pending timers removed, presenter detached,
 * activity unregistered.
 */
package cn.droidlover.xdroidmvp.mvp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import cn.droidlover.xdroidmvp.helper.LanguageChangeHelper;
import cn.droidlover.xdroidmvp.util.ActivityManager;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Base screen: builds the view from getViewBinding() (or getLayoutId()), attaches the presenter
 * from newP() and then calls initData().
 */
public abstract class XActivity<P> extends AppCompatActivity {
    /**
     * Keeps the latest event, so getP and late subscribers see the current state.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    private final Handler timerHandler = new Handler(Looper.getMainLooper());
    private boolean statusTextDark;
    /**
     * The presenter instance last attached; compared by identity so attachV runs once per
     * instance.
     */
    private Object attachedP;

    protected AppCompatActivity context;
    protected P p;
    public int screenWidth;
    public int screenHeight;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        ActivityManager.getInstance().addActivity(this);
        getChangeHelper().initLocale(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        changeStatusBar(isTextDark());
        ViewBinding binding = getViewBinding();
        // A binding wins over getLayoutId(); with neither, no content view is set.
        if (binding != null) {
            setContentView(binding.getRoot());
        } else if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
        // Attaches the presenter before initData, so p is usable there.
        getP();
        initData(savedInstanceState);
    }

    public P getP() {
        if (p == null) {
            p = newP();
        }
        // Attaches only a new IPresent instance and never after DESTROY; e.g. getP() called during
        // onDestroy still returns p but does not attach it again.
        if (p != attachedP && p instanceof IPresent && lifecycleSubject.getValue() != ActivityEvent.DESTROY) {
            ((IPresent) p).attachV(this);
            attachedP = p;
        }
        return p;
    }

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public abstract P newP();

    public ViewBinding getViewBinding() {
        return null;
    }

    /** Dark (true) or light status-bar text when the screen opens. */
    protected boolean isTextDark() {
        return true;
    }

    public boolean isStatusTextDark() {
        return statusTextDark;
    }

    public void changeStatusBar(boolean dark) {
        statusTextDark = dark;
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR gives dark status-bar icons, so dark=true sets it and
        // false clears only that bit.
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    public LanguageChangeHelper getChangeHelper() {
        return LanguageChangeHelper.getHelper(this);
    }

    public void setTextDirection(TextView... views) {
        getChangeHelper().setTextDirection(views);
    }

    public void setLayoutDirection(View... views) {
        getChangeHelper().setLayoutDirection(views);
    }

    /** Runs the task on the main thread after the delay unless cancelTimer() or onDestroy comes first. */
    public void timer(long delayMillis, Runnable task) {
        timerHandler.postDelayed(task, delayMillis);
    }

    public void cancelTimer() {
        // A null token removes every task and message on this handler, i.e. all pending timer
        // calls.
        timerHandler.removeCallbacksAndMessages(null);
    }

    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // The stream ends at the event paired with the one current at subscription, e.g.
        // subscribed after RESUME it ends on PAUSE, after START on STOP.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        // Emitted before super so streams bound to PAUSE end before the framework pauses.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        // Drops pending timer tasks so none run after the activity is destroyed.
        timerHandler.removeCallbacksAndMessages(null);
        if (p instanceof IPresent) {
            ((IPresent) p).detachV();
        }
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
