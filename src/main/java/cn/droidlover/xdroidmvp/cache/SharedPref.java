/*
 * Wraps one private SharedPreferences file in a lazily created singleton with typed getters and
 * setters. Every write goes through apply, so it returns at once and reads see the new value
 * immediately while the disk write happens in the background.
 */
package cn.droidlover.xdroidmvp.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {
    private static final String FILE_NAME = "xdroid_pref";
    private static SharedPref instance;
    private final SharedPreferences prefs;

    private SharedPref(Context context) {
        // Uses the application context so the singleton keeps no Activity alive.
        prefs = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPref getInstance(Context context) {
        // Only the first call's context is used; later contexts are ignored once the instance
        // exists.
        if (instance == null) {
            instance = new SharedPref(context);
        }
        return instance;
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
