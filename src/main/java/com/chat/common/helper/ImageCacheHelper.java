/*
 * Loads banner, gift and home images into ImageViews through a local file cache. Each public
 * method skips a null view or a URL not starting with http. It then maps the URL to a fixed path
 * under the image cache directory and asks ResourceDownloader to supply that file. The path
 * returned to the lambda goes to the shared image loader as a rounded-corner, default centered or
 * circular image. A single instance is reached through getInstance.
 */
package com.chat.common.helper;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import java.io.File;

import app.resource.ResourceDownloader;
import json.JsonUtil;
import app.util.AppUtils;

/**
 * 首页/礼物/Banner 图片加载方式
 * <p>
 * 逻辑：
 * 1. 根据 URL 生成本地固定路径("下载到哪里")；
 * 2. 通过 ResourceDownloader 获取该文件；
 * 3. 由具体 load 方法使用返回的路径加载图片。
 */
public class ImageCacheHelper {

    private ImageCacheHelper() {}

    public static ImageCacheHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /** 静态内部类，线程安全的单例初始化 */
    private static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first used, on the first getInstance call, and class
         * initialization guarantees it is built only once.
         */
        static final ImageCacheHelper INSTANCE = new ImageCacheHelper();
    }

    /**
     * 根据远端 URL 生成一份「下载到哪里」的本地文件路径。
     * 同一个 URL 每次都会得到相同的路径。
     */
    private String buildCachePath(String url, String prefix) {
        // A null or empty url is returned as it is.
        if (TextUtils.isEmpty(url)) return url;
        int lastSlash = url.lastIndexOf("/");
        // Keeps only the text after the last slash, so a/b/c.png with prefix gift_ becomes the
        // cache directory plus gift_/c.png. Different URLs that end in the same name share one
        // file. With no slash, lastIndexOf gives -1 and the whole URL is the name; a trailing
        // slash gives an empty name.
        String fileName = url.substring(lastSlash + 1);
        return JsonUtil.getInstance().getImageCacheDir().getAbsolutePath()
                + File.separator + prefix + File.separator + fileName;
    }

    /** 加载普通圆角图（Banner） */
    private static void loadCorner2(ImageView imageView, String url) {
        // The 8dp corner radius is turned into pixels for the current display.
        ILFactory.getLoader()
                .loadCorner(url, imageView, AppUtils.dipToPx(8));
    }

    /** 加载常规图片（礼物图标等） */
    private static void loadNet2(ImageView imageView, String url) {
        ILFactory.getLoader()
                .loadNet(imageView, url, ILoader.Options.defaultCenterOptions());
    }

    /** 加载圆形图（首页） */
    private static void loadCircle2(ImageView imageView, String url) {
        ILFactory.getLoader()
                .loadCircle(url, imageView);
    }

    /** 加载 Banner 图（使用圆角风格） */
    public void loadBanner(String url, ImageView imageView) {
        try {
            // Any URL starting with http passes this check, so https URLs also load; local paths
            // and other schemes return without loading anything.
            if (imageView == null || TextUtils.isEmpty(url)
                    || !url.startsWith("http")) {
                return;
            }
            String cachePath = buildCachePath(url, "banner_");
            // The lambda is given the path that the downloader reports, and that path, not the
            // remote url, is what gets loaded.
            ResourceDownloader.fetchFile(
                    imageView.getContext(),
                    cachePath,
                    url,
                    path -> loadCorner2(imageView, path));
        } catch (Exception e) {
            // Any exception is swallowed here; fillInStackTrace only resets the trace and reports
            // nothing.
            e.fillInStackTrace();
        }
    }

    /** 加载礼物图标 */
    public void loadGift(String url, ImageView imageView) {
        try {
            if (imageView == null || TextUtils.isEmpty(url)
                    || !url.startsWith("http")) {
                return;
            }
            // The gift_ prefix becomes its own subdirectory, so gift files never collide with
            // banner_ or home_ files of the same name.
            String cachePath = buildCachePath(url, "gift_");
            ResourceDownloader.fetchFile(
                    imageView.getContext(),
                    cachePath,
                    url,
                    path -> loadNet2(imageView, path));
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /** 加载首页图（圆形） */
    public void loadHome(String url, ImageView imageView) {
        try {
            if (imageView == null || TextUtils.isEmpty(url)
                    || !url.startsWith("http")) {
                return;
            }
            // Files are kept under the home_ subdirectory and loaded as circles.
            String cachePath = buildCachePath(url, "home_");
            ResourceDownloader.fetchFile(
                    imageView.getContext(),
                    cachePath,
                    url,
                    path -> loadCircle2(imageView, path));
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }
}
