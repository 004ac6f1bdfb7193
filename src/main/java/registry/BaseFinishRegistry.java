/*
 * Subclasses decide how added FinishListeners are stored and when onFinish runs.
 */
package registry;

public abstract class BaseFinishRegistry {

    public abstract void addListener(FinishListener listener);

    public interface FinishListener {
        void onFinish();
    }
}
