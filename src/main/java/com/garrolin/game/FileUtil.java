/*
 * Static helpers for game package files. They pick a cache folder, delete a folder tree, download
 * a URL to a local path, unpack a zip into a folder and read the app's version name.
 * getLocalFileUrl blocks the caller's thread and always calls back, with null on failure.
 * unzipFile accepts that null and then returns false, so the two can be chained.
 */
package com.garrolin.game;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import callback.Callback;

// Files of the H5 game packages: the cache folder, download and unzip.
public class FileUtil {

    public static File getDiskCacheDir(Context context) {
        // Null when external storage is unavailable, in which case the internal cache is used.
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    public static String getDevName() {
        return GarroLinGame.getInstance().isDebug() ? "garrolin_debug" : "garrolin";
    }

    /**
     * Depth-first, so children are deleted before their folder. listFiles gives null for a plain
     * file, which is then deleted directly, and delete results are ignored.
     */
    public static void deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File f : children) {
                deleteDir(f);
            }
        }
        dir.delete();
    }

    // Downloads url into localPath (on the caller's thread) and hands back the file, or null on failure.
    public static void getLocalFileUrl(String localPath, String url, Callback<File> callback) {
        File file = new File(localPath);
        try {
            // A path with no parent folder throws here, and the callback receives null.
            file.getParentFile().mkdirs();
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                // Copies until read returns -1 at the end of the stream.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            file = null;
        }
        callback.onCallBack(file);
    }

    public static boolean unzipFile(File zip, String targetDir) {
        if (zip == null) {
            return false;
        }
        File target = new File(targetDir);
        try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip))) {
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                // Each entry's canonical path must lie under the target folder. Otherwise the
                // unzip stops at once and returns false.
                if (!out.getCanonicalPath().startsWith(target.getCanonicalPath() + File.separator)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    // ZipInputStream.read returns -1 at the end of the current entry, so each file
                    // gets exactly its own bytes.
                    while ((n = in.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getVersionName(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // An empty string on any failure.
            return "";
        }
    }
}
