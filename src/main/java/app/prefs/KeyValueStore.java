/*
 * Caches one store per package name behind a shared lock. getDefault prefers the application
 * context and uses its package name, and getForPackage creates a PackageStore on the first request
 * for a name and returns that same instance afterwards.
 */
package app.prefs;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import resolver.StringResolver;

import store.PackageStore;

/**
 * 按包名缓存实例的键值对存储。
 */
@Deprecated
public abstract class KeyValueStore implements StringResolver {

    private static final Map<String, KeyValueStore> instances = new HashMap<>();
    private static final Object lock = new Object();

    /**
     * 获取当前应用包名下的默认存储实例。
     */
    public static KeyValueStore getDefault(Context context) {
        context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return getForPackage(context, context.getPackageName());
    }

    /**
     * 获取指定包名下的存储实例。
     */
    public static KeyValueStore getForPackage(Context context, String packageName) {
        synchronized (lock) {
            KeyValueStore instance = instances.get(packageName);
            if (instance == null) {
                // The context of the first caller for a package is the one passed to PackageStore;
                // contexts from later calls are not used.
                instance = new PackageStore(context, packageName);
                instances.put(packageName, instance);
            }
            return instance;
        }
    }

}
