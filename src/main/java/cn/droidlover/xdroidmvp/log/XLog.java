/*
 * Logs through android.util.Log only while the public LOG flag is true.
 */
package cn.droidlover.xdroidmvp.log;

import android.util.Log;

public class XLog {
    public static boolean LOG = true;

    public static void d(String tag, String msg, Object... args) {
        if (LOG) {
            Log.d(tag, format(msg, args));
        }
    }

    public static void e(String tag, String msg, Object... args) {
        if (LOG) {
            Log.e(tag, format(msg, args));
        }
    }

    /**
     * A null message logs "null"; without args the text is not parsed, so a stray % stays literal;
     * a bad pattern logs the raw message.
     */
    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            return String.format(msg, args);
        } catch (RuntimeException e) {
            return msg;
        }
    }
}
