/*
 * Fetches resource files, returning a local copy of at least 1 KB when one exists and otherwise
 * downloading each url once. Concurrent requests for the same url share a queue in
 * pendingCallbacks: the first request starts a background download and later ones only join the
 * queue. On success the queue is removed and its callbacks get the local path on the UI thread; on
 * failure the queue is dropped without calling anyone. updateResources also empties local resource
 * folders whose md5 changed.
 */
package app.resource;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.util.ActivityManager;

import com.chat.common.bean.ResourceItemBean;
import com.chat.common.helper.DownloadHelper;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import callback.PathCallback;

import json.JsonUtil;
import util.FileUtil;
import app.util.ThreadUtils;

public class ResourceDownloader {

    /**
     * Keyed by remote url; an entry marks a download in progress whose callbacks have not been
     * delivered yet.
     */
    private static final Map<String, ConcurrentLinkedQueue<PathCallback>> pendingCallbacks = new ConcurrentHashMap<>();

    public static void fetchFile(Context context, String localUrl, String netUrl, PathCallback callback) {
        File localFile = new File(localUrl);
        // Files under 1024 bytes are treated as incomplete and fetched again; a hit calls back at
        // once on the caller's thread.
        if (localFile.exists() && localFile.length() >= (1024)) {
            XLog.d("ResConfig", " 本地缓存 localUrl: " + localUrl);
            if (callback != null) {
                callback.onResult(localFile.getAbsolutePath());
            }
            return;
        }
        // Non-http urls, including the relative fallback from ResourceConfig.getRemotePath, end
        // here with no callback.
        if (TextUtils.isEmpty(netUrl) || !netUrl.startsWith("http")) return;

        // A url that is already downloading only gets the callback added to its queue
        synchronized (pendingCallbacks) {
            if (pendingCallbacks.containsKey(netUrl)) {
                ConcurrentLinkedQueue<PathCallback> callbackQueue = pendingCallbacks.get(netUrl);
                if (callbackQueue != null) {
                    callbackQueue.add(callback);
                    XLog.d("ResConfig", "网络获取 拦截 netUrl:" + netUrl + " listeners : " + callbackQueue.size());
                    return;
                }
            }

            // A null callback is queued too; notifyListeners skips it.
            ConcurrentLinkedQueue<PathCallback> queue = new ConcurrentLinkedQueue<>();
            queue.add(callback);
            pendingCallbacks.put(netUrl, queue);
        }
        XLog.d("ResConfig", "网络获取 netUrl:" + netUrl);
        // The download runs outside the lock, so other threads can join the queue meanwhile.
        ThreadUtils.execute(() ->downloadFile(localFile, netUrl, localUrl, context));
    }

    private static void notifyListenersOnActivity(String netUrl, String localUrl){
        notifyListeners(netUrl, localUrl);
    }

    private static void notifyListenersOnCurrentActivity(String netUrl, String localUrl){
        notifyListeners(netUrl, localUrl);
    }


    /**
     * Success callbacks go to the UI thread of the given Activity, or of the current one when
     * context is not an Activity; with neither, listeners are not notified. Failure removes the
     * queue without notifying, so the next request for the url starts a fresh download.
     */
    private static void onDownloadResult(Context context, String netUrl, String localUrl, boolean success) {
        if (success) {
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(() -> notifyListenersOnActivity(netUrl, localUrl));
            } else {
                Activity activity = ActivityManager.getInstance().currentActivity();
                if (activity != null) {
                    activity.runOnUiThread(() -> notifyListenersOnCurrentActivity(netUrl, localUrl));
                }
            }
        } else {
            pendingCallbacks.remove(netUrl);
        }
    }

    /**
     * Deletes any existing, too small file and creates an empty one before handing the path to
     * DownloadHelper; errors here are swallowed and the download is still tried.
     */
    private static void downloadFile(File localFile, String netUrl, String localUrl, Context context) {
        try {
            if (localFile.exists()) {
                localFile.delete();
            }
            FileUtil.createFile(localFile);
        }catch (Exception e){
            e.fillInStackTrace();
        }
        DownloadHelper.getInstance().download(netUrl, localUrl, success -> onDownloadResult(context, netUrl, localUrl, success));
    }


    private static void notifyListeners(String netUrl, String localUrl) {
        ConcurrentLinkedQueue<PathCallback> listeners;
        // Removing the entry before delivery lets a later request for this url download again
        // if the file is gone.
        synchronized (pendingCallbacks) {
            listeners = pendingCallbacks.remove(netUrl);
        }
        if (listeners != null && !listeners.isEmpty()) {
            for (PathCallback listener : listeners) {
                if (listener != null) {
                    listener.onResult(localUrl);
                    XLog.d("ResConfig", " 网络获取成功 localPath: " + localUrl);
                }
            }
        }
    }

    /**
     * Configures ResourceConfig first, then compares each item's md5 with the one stored under
     * fname plus RES_NAME; on a change the folder is emptied or created and the new md5 saved, so
     * the old files fail the existence check in fetchFile and are downloaded again.
     */
    public static void updateResources(Context context, String baseUrl, List<ResourceItemBean> resources){
        if (resources != null) {
            SharedPref prefs = SharedPref.getInstance(context.getApplicationContext());
            String localRoot = JsonUtil.getInstance().getRootDir().getAbsolutePath();
            ResourceConfig.configure(localRoot, baseUrl, resources);
            for (ResourceItemBean item : resources) {
                File dir = new File(localRoot, item.fname);
                // Items whose fname resolves outside localRoot are skipped.
                if (!isUnderDir(new File(localRoot), dir)) continue;
                // A changed md5 means the stored resource folder is outdated
                if (!item.md5.equals(prefs.getString(item.fname + "RES_NAME", ""))) {
                    if (dir.exists()) FileUtil.clearDir(dir);
                    else dir.mkdir();
                    prefs.putString(item.fname + "RES_NAME", item.md5);
                }
            }
        }
    }

    /**
     * Drops all waiting callbacks; running downloads still finish, but notifyListeners then finds
     * no queue.
     */
    public static void clearPending(){
        pendingCallbacks.clear();
    }

    /**
     * The trailing separator means base itself, or a sibling whose name starts the same, does not
     * count as inside base.
     */
    private static boolean isUnderDir(File base, File dir) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return dir.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }
}
