/*
 * Decodes Base64, choosing URL_SAFE whenever '-' or '_' appears, e.g. "ab-c", otherwise DEFAULT;
 * null text throws.
 */
package cn.droidlover.xdroidmvp.kit;

import android.util.Base64;

public class Codec {

    public static class BASE64 {
        /** Accepts the standard and the URL-safe alphabet. */
        public static byte[] decode(String text) {
            int flags = text.indexOf('-') >= 0 || text.indexOf('_') >= 0 ? Base64.URL_SAFE : Base64.DEFAULT;
            return Base64.decode(text, flags);
        }
    }
}
