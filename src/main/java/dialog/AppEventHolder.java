package dialog;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.droidlover.xdroidmvp.log.XLog;

/**
 * Records the moments of the user's path that the app marks (payment done, room entered, second
 * day after registering, event list reloaded), newest last.
 */
public class AppEventHolder {
    private static final AppEventHolder instance = new AppEventHolder();
    private static final int MAX_EVENTS = 100;
    private final List<String> events = new ArrayList<>();

    public static AppEventHolder getInstance() {
        return instance;
    }

    private synchronized void record(String event, Activity activity) {
        if (events.size() >= MAX_EVENTS) {
            events.remove(0);
        }
        events.add(event);
        XLog.d("AppEvent", "%s on %s", event, activity == null ? "-" : activity.getClass().getSimpleName());
    }

    public synchronized List<String> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    public void onPayFinished(Activity activity) {
        record("pay_finished", activity);
    }

    public void onEnterRoom(Activity activity) {
        record("enter_room", activity);
    }

    public void onRegisterNextDay(Activity activity) {
        record("register_next_day", activity);
    }

    public void reload(Activity activity) {
        record("reload", activity);
    }

    /** Nothing of this holder is on screen; kept for the callers that hide every overlay. */
    public void hideAll(Activity activity) {
    }
}
