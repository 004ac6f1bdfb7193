/*
 * Makes sure a zipped web bundle is unpacked under path and reports its local index.html. If the
 * page already exists it is reported at once. Otherwise a loading dialog is shown, resourceFolder
 * is deleted on a background thread, the zip is downloaded to zipPath, and notifyCallback unzips
 * it. A live current activity is required.
 */
package app.bridge;

import androidx.appcompat.app.AppCompatActivity;

import cn.droidlover.xdroidmvp.util.ActivityManager;

import com.chat.rooka.dialog.LoadingDialog;

import java.io.File;

import callback.Callback;

import app.util.AppUtils;
import util.FileUtil;
import app.util.ThreadUtils;

import app.resource.ResourceDownloader;

public class WebResourceLoader {
    public static WebResourceLoader getInstance() {
        return SingletonHolder.instance;
    }

    private WebResourceLoader() {
    }

    private static final class SingletonHolder {
        static final WebResourceLoader instance = new WebResourceLoader();
    }

    public void loadIndexPage(String resourceFolder, String path, String url, Callback<String> callback) {
        // Example: with url ".../game.zip" and path "/data/res", zipPath is "/data/res/game.zip"
        // and uri is "/data/res/game/index.html".
        final int slashIndex = url.lastIndexOf("/");
        final int dotIndex = url.lastIndexOf(".");
        String zipPath = path + url.substring(slashIndex);
        String uri = path + url.substring(slashIndex, dotIndex) + "/index.html";
        AppCompatActivity currentActivity = ActivityManager.getInstance().currentActivity();
        // With no live activity it returns without calling back.
        if (null == currentActivity) {
            return;
        }
        if (currentActivity.isDestroyed() || currentActivity.isFinishing()) {
            return;
        }
        // An unpacked bundle that already exists is reused, with no download and no loading
        // dialog.
        if (new File(uri).exists()) {
            if (null != callback) {
                callback.onCallBack(uri);
            }
            return;
        }
        LoadingDialog.show(currentActivity.getSupportFragmentManager());
        ThreadUtils.runInBackground(() -> {
            final File file = new File(resourceFolder);
            FileUtil.deleteFile(file);

            ResourceDownloader.fetchFile(currentActivity, zipPath, url, resultPath -> notifyCallback(
                    currentActivity, path, callback, uri, resultPath));

        });


    }

    // unzips the downloaded archive into path and reports the index page on success
    private static void notifyCallback(AppCompatActivity activity, String path, Callback<String> callback, String uri, String resultPath) {
        // The callback fires only if unzip succeeds. A failed unzip takes the loading down; a
        // failed download reports nothing.
        boolean result = AppUtils.unzipFile(resultPath, path);
        if (!result) {
            LoadingDialog.close(activity.getSupportFragmentManager());
        }

        if (result && null != callback) {
            callback.onCallBack(uri);
        }
    }

}
