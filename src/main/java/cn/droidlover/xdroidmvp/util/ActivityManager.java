/*
 * Process-wide singleton that tracks activities through Application lifecycle callbacks once
 * register() has been called. Creation appends an activity, resume moves it to the end, and
 * destruction removes it, so the last entry is the most recently resumed live activity. Every
 * access to the list goes through the instance lock.
 */
package cn.droidlover.xdroidmvp.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** The stack of live activities, newest last. */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {
    private static final ActivityManager instance = new ActivityManager();
    private final List<Activity> activities = new ArrayList<>();
    private Application registeredWith;

    public static ActivityManager getInstance() {
        return instance;
    }

    /**
     * Registering the same application again does nothing; a different application takes over the
     * callbacks, so events are not counted twice.
     */
    public synchronized void register(Application application) {
        if (registeredWith != application) {
            if (registeredWith != null) {
                registeredWith.unregisterActivityLifecycleCallbacks(this);
            }
            registeredWith = application;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public synchronized void addActivity(Activity activity) {
        // Prevents the duplicate that a manual add plus onActivityCreated would otherwise produce.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The newest live activity, typed as the caller needs it. */
    @SuppressWarnings("unchecked")
    public synchronized <T extends Activity> T currentActivity() {
        // Returns null when the list is empty. The cast is unchecked, so asking for the wrong
        // subclass fails with ClassCastException at the caller's assignment rather than here.
        return activities.isEmpty() ? null : (T) activities.get(activities.size() - 1);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends Activity> T getActivity(Class<T> cls) {
        for (Activity activity : activities) {
            // Matches the exact class, so subclasses are not found; with several instances, the
            // first in list order (the least recently resumed) wins.
            if (activity.getClass().equals(cls)) {
                return (T) activity;
            }
        }
        return null;
    }

    public void finishAllActivity() {
        List<Activity> copy;
        synchronized (this) {
            // Copy and clear under the lock, then finish the activities outside it, so callbacks
            // that add or remove activities cannot change the list being iterated.
            copy = new ArrayList<>(activities);
            activities.clear();
        }
        for (Activity activity : copy) {
            // Skips activities already finishing, so finish() is not called on them a second time.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        addActivity(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The resumed screen becomes the current one.
        synchronized (this) {
            // Removing first keeps a single entry per activity; an activity not yet tracked is
            // simply appended.
            activities.remove(activity);
            activities.add(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        removeActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
