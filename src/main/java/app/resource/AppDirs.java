/*
 * Lays out the app's folders under the device storage dir, a root named by a string resource with
 * cache and game folders inside it, and creates them on a background thread. The path helpers
 * build paths under the cache dir from animation fields, a theme name or a url, and return an
 * empty string whenever the resolved path falls outside the cache dir.
 */
package app.resource;

import android.content.Context;
import android.text.TextUtils;

import com.chat.common.R;
import com.chat.common.bean.AnimBean;

import java.io.File;
import java.io.IOException;

import util.FileUtil;
import app.util.ThreadUtils;

public class AppDirs {

    private final File storageDir;
    private final File rootDir;
    private final File cacheDir;
    private final File gameDir;

    public AppDirs(Context ctx) {
        storageDir = FileUtil.getStorageDir(ctx);
        rootDir = new File(storageDir, ctx.getString(R.string.app_root_dir));
        cacheDir = new File(rootDir, "cache");
        gameDir = new File(rootDir, "game");

        // Creation is asynchronous, so the folders may not exist yet when the constructor returns.
        ThreadUtils.execute(this::createDirs);
    }

    /**
     * Order matters: ensureDir uses mkdir, which does not create parents, so root must exist
     * before cache and game.
     */
    private void createDirs() {
        ensureDir(rootDir);
        ensureDir(cacheDir);
        ensureDir(gameDir);
    }

    /**
     * The .nomedia marker is written only when this call created the folder; an existing folder is
     * left as it is.
     */
    private void ensureDir(File dir) {
        try {
            if (!dir.exists() && dir.mkdir()) {
                //禁止相册扫描
                new File(dir, ".nomedia").createNewFile();
            }
        } catch (IOException e) {
            e.fillInStackTrace();
        }
    }

    public File getCacheDir() {
        return cacheDir;
    }

    /**
     * Not created by createDirs; callers get only the path.
     */
    public File getImageCacheDir() {
        return new File(cacheDir, "image");
    }

    public File getStorageDir() {
        return storageDir;
    }

    public File getGameDir() {
        return gameDir;
    }

    /**
     * Gives cache/moduleDir/mp3Dir, or an empty string when the bean or mp3Dir is missing.
     */
    public String getMp3Path(AnimBean giftBean){
        StringBuilder sb = new StringBuilder();
        if(giftBean != null && !TextUtils.isEmpty(giftBean.mp3Dir)){
            sb.append(cacheDir.getAbsolutePath())
                    .append(File.separator)
                    .append(giftBean.moduleDir)
                    .append(File.separator)
                    .append(giftBean.mp3Dir);
        }
        return inCacheDirOrEmpty(sb.toString());
    }

    /**
     * Gives cache/theme/serverName, or an empty string for an empty name.
     */
    public String getThemePath(String serverName){
        StringBuilder sb = new StringBuilder();
        if(!TextUtils.isEmpty(serverName)){
            sb.append(cacheDir.getAbsolutePath())
                    .append(File.separator)
                    .append("theme")
                    .append(File.separator)
                    .append(serverName);
        }
        return inCacheDirOrEmpty(sb.toString());
    }



    public String getSvgaPath(AnimBean animBean){
        StringBuilder sb = new StringBuilder();
        if(animBean != null && !TextUtils.isEmpty(animBean.svgaDir)){
            sb.append(cacheDir.getAbsolutePath())
                    .append(File.separator)
                    .append(animBean.moduleDir)
                    .append(File.separator)
                    .append(animBean.svgaDir);
        }
        return inCacheDirOrEmpty(sb.toString());
    }



    // Keeps the last two directories and the file name of the url, placed under the cache dir
    public String getPathFromUrl(String url){
        String path = url.substring(0, url.lastIndexOf("/"));
        int start = path.substring(0, path.lastIndexOf("/")).lastIndexOf("/");
        return inCacheDirOrEmpty(cacheDir.getAbsolutePath() + File.separator + url.substring(start+1));
    }

    /**
     * Canonical paths resolve .. and links, so a moduleDir such as ../x yields an empty string;
     * the trailing separator on base keeps the cache dir itself and a sibling like cache2 from
     * passing. Empty input and an IOException also give an empty string.
     */
    private String inCacheDirOrEmpty(String path) {
        if (path.isEmpty()) return path;
        try {
            String base = cacheDir.getCanonicalPath() + File.separator;
            if (new File(path).getCanonicalPath().startsWith(base)) return path;
        } catch (IOException e) {
            e.fillInStackTrace();
        }
        return "";
    }

    public File getRootDir() {
        return rootDir;
    }
}
