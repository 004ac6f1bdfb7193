/*
 * Returns a fixed two-item list of language codes from LanguageChangeHelper; the list rejects add
 * and remove.
 */
package cn.droidlover.xdroidmvp.helper;

import android.app.Activity;

import java.util.Arrays;
import java.util.List;

public class BaseHelper {

    /** The languages that the app offers. */
    public static List<String> getLanguageList(Activity activity) {
        return Arrays.asList(LanguageChangeHelper.LANGUAGE_EN, LanguageChangeHelper.LANGUAGE_AR);
    }
}
