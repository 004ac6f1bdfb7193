// Stand-in for the native jni.JniUtil: its values live in a native library that is not here, so each one is read
// from a Java system property that the backend stand-in sets when it starts (empty when unset).
package jni;

public class JniUtil {
    public static String getKey() {
        return System.getProperty("jni.key", "");
    }

    public static String getSalt() {
        return System.getProperty("jni.salt", "");
    }

    public static String getAgoraAppIdAbroad() {
        return System.getProperty("jni.agoraAppId", "");
    }
}
