/*
 * Keeps one static listener list shared by every instance: addListener appends non-null listeners,
 * and the static notifyFinish calls onFinish on each in the order they were added.
 */
package app.callback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import registry.BaseFinishRegistry;

public class FinishCallbackRegistry extends BaseFinishRegistry {
    private static final List<FinishListener> listeners = new CopyOnWriteArrayList<>();

    public static void notifyFinish() {
        for (FinishListener listener : listeners) {
            listener.onFinish();
        }
    }

    @Override
    public void addListener(FinishListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }
}
