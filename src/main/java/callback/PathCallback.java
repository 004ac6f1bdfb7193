/*
 * Delivers a single file path string back to the caller.
 */
package callback;

public interface PathCallback {
    void onResult(String path);
}
