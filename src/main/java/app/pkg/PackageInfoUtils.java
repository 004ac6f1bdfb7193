package app.pkg;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PackageInfoUtils {

    /** The package's ApplicationInfo, or an empty one (no meta-data) when it is not installed. */
    public static ApplicationInfo getApplicationInfo(PackageManager pm, String packageName, int flags) {
        try {
            return pm.getApplicationInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return new ApplicationInfo();
        }
    }
}
