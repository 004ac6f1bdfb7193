package store;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.KeyValueStore;

/** A KeyValueStore kept in the preferences file named after the package. */
public class PackageStore extends KeyValueStore {
    private final SharedPreferences prefs;

    public PackageStore(Context context, String packageName) {
        prefs = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }
}
