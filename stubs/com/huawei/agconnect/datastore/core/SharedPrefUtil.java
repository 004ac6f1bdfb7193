// Stand-in for AppGallery Connect's preference store: Android SharedPreferences of the running application.
package com.huawei.agconnect.datastore.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.agconnect.credential.obs.w_2;

public class SharedPrefUtil {
    private static final SharedPrefUtil INSTANCE = new SharedPrefUtil();

    public static SharedPrefUtil getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(String file) {
        return w_2.a().b().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public void put(String file, String key, Class<?> type, Object value, Class<?> crypto) {
        SharedPreferences.Editor editor = prefs(file).edit();
        if (value == null) {
            editor.remove(key);
        } else if (type == Boolean.class) {
            editor.putBoolean(key, (Boolean) value);
        } else if (type == Integer.class) {
            editor.putInt(key, (Integer) value);
        } else if (type == Long.class) {
            editor.putLong(key, (Long) value);
        } else if (type == Float.class) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public Object get(String file, String key, Class<?> type, Object defValue, Class<?> crypto) {
        SharedPreferences prefs = prefs(file);
        if (!prefs.contains(key)) {
            return defValue;
        }
        if (type == Boolean.class) {
            return prefs.getBoolean(key, false);
        } else if (type == Integer.class) {
            return prefs.getInt(key, 0);
        } else if (type == Long.class) {
            return prefs.getLong(key, 0L);
        } else if (type == Float.class) {
            return prefs.getFloat(key, 0f);
        }
        return prefs.getString(key, null);
    }
}
