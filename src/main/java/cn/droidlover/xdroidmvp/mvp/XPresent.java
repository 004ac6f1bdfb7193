/*
 * Keeps the view passed to attachV until detachV clears it, so getV returns null before attach and
 * after detach.
 */
package cn.droidlover.xdroidmvp.mvp;

public class XPresent<V> implements IPresent<V> {
    private V v;

    @Override
    public void attachV(V view) {
        v = view;
    }

    @Override
    public void detachV() {
        v = null;
    }

    public V getV() {
        return v;
    }
}
