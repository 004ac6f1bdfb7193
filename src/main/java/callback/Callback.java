/*
 * Hands one result of type T back to the caller through onCallBack.
 */
package callback;

public interface Callback<T> {
    void onCallBack(T t);
}
