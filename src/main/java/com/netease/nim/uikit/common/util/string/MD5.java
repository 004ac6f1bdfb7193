/*
 * Computes MD5 digests as lower-case hex, either of a string's UTF-8 bytes or of a file's bytes
 * read in 8 KB chunks. Both methods return null rather than throw when input is missing or
 * digesting fails.
 */
package com.netease.nim.uikit.common.util.string;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class MD5 {
    private MD5() {
    }

    public static String getStringMD5(String value) {
        if (value == null) {
            return null;
        }
        try {
            return hex(MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return null;
        }
    }

    /** MD5 of a file's bytes, or null when it cannot be read. */
    public static String getStreamMD5(String filePath) {
        try (InputStream in = new FileInputStream(filePath)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            return hex(digest.digest());
        } catch (Exception e) {
            return null;
        }
    }

    private static String hex(byte[] bytes) {
        // Two hex characters per byte, so a 16-byte MD5 digest becomes a 32-character string.
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // A negative byte is formatted as its unsigned value, so (byte) -1 gives "ff" and 0x0a
            // gives "0a".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
