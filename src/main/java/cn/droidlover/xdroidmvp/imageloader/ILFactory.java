/*
 * Lazily creates one shared GlideLoader; synchronized, so concurrent first calls still produce a
 * single instance.
 */
package cn.droidlover.xdroidmvp.imageloader;

public class ILFactory {
    private static ILoader loader;

    public static synchronized ILoader getLoader() {
        if (loader == null) {
            loader = new GlideLoader();
        }
        return loader;
    }
}
