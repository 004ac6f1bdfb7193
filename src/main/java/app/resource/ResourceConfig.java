/*
 * Holds static settings for downloadable resources, a local root folder, a base url and the
 * server's resource list, and turns a file name and resource type into a local path and a remote
 * url. loadResource hands both to ResourceDownloader.fetchFile; when configure has not run in this
 * process, the settings are restored lazily from AppConfigStore and the JsonUtil root dir.
 */
package app.resource;

import android.content.Context;
import android.text.TextUtils;

import com.chat.common.bean.ResourceItemBean;

import java.io.File;
import java.io.IOException;
import java.util.List;

import json.JsonUtil;

import callback.PathCallback;

public class ResourceConfig {
    private static String localRoot;
    private static String baseUrl;
    private static List<ResourceItemBean> resourceList;

    public static void configure(String root, String url, List<ResourceItemBean> resources) {
        resourceList = resources;
        if(url.endsWith("/")){
            baseUrl = url;
        }else {
            baseUrl = url + "/";
        }
        localRoot = root;
        AppConfigStore.getInstance().saveDomainAndResources(baseUrl, resources);
    }

    public static void loadResource(Context context, String fileName, String resourceType, PathCallback callback) {
        if (!TextUtils.isEmpty(fileName)) {
            String localPath = getLocalFilePath(fileName, resourceType);
            // Returns without any callback when fileName or resourceType leads outside localRoot.
            if (!isUnderLocalRoot(localPath)) return;
            ResourceDownloader.fetchFile(context, localPath, getRemotePath(fileName, resourceType), callback);
        }
    }

    private static boolean isUnderLocalRoot(String path) {
        try {
            String base = new File(localRoot).getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private static String getLocalFilePath(String fileName, String resourceType) {
        if(TextUtils.isEmpty(localRoot)){
            localRoot = JsonUtil.getInstance().getRootDir().getAbsolutePath();
        }
        return localRoot + "/" + resourceType + "/" + fileName;
    }

    public static String getRemotePath(String fileName, String resourceType) {
        try {
            ensureConfig();
            if (resourceList != null && resourceList.size() > 0) {
                for (ResourceItemBean item : resourceList) {
                    if (TextUtils.equals(item.fname, resourceType))
                        return baseUrl + item.fname + "/" + item.version + "/" + fileName;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return baseUrl + resourceType + "/dir/" + fileName;
    }

    private static void ensureConfig(){
        if(resourceList == null){
            resourceList = AppConfigStore.getInstance().getResourceList();
        }
        if(TextUtils.isEmpty(baseUrl)){
            baseUrl = AppConfigStore.getInstance().getDomainUrl();
        }
        if(TextUtils.isEmpty(localRoot)){
            localRoot = JsonUtil.getInstance().getRootDir().getAbsolutePath();
        }
    }
}
