/*
 * XActivity and XFragment call attachV with themselves and later detachV.
 */
package cn.droidlover.xdroidmvp.mvp;

public interface IPresent<V> {
    void attachV(V view);

    void detachV();
}
