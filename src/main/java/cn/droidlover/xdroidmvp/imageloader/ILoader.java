/*
 * Declares the image-loading calls used across the app, with optional Options for placeholder,
 * error drawable and scale type, and BitmapCallback for loads that return a Bitmap instead of
 * filling a view. ILFactory hands out the GlideLoader implementation.
 */
package cn.droidlover.xdroidmvp.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public interface ILoader {

    void loadNet(ImageView target, String url);

    void loadNet(ImageView target, String url, Options options);

    void loadNetSkipMemory(ImageView target, String url, Options options);

    void loadCircle(String url, ImageView target);

    void loadCircle(String url, ImageView target, Options options);

    void loadCircleSkipMemory(String url, ImageView target);

    void loadCircleBitmap(String url, BitmapCallback callback);

    void loadCorner(String url, ImageView target, int radius);

    void loadCorner(String url, ImageView target, int radius, RoundedCornersTransformation.CornerType cornerType);

    void loadCorner(Uri uri, ImageView target, int radius);

    void loadCornerSkipMemory(String url, ImageView target, int radius);

    void loadCornerSkipMemory(String url, ImageView target, int radius, RoundedCornersTransformation.CornerType cornerType);

    void loadWebp(String url, ImageView target);

    void loadBlur(String url, ImageView target);

    /** Blocks: call off the main thread. */
    void clearDiskCache(Context context);

    void clearMemoryCache(Context context);

    interface BitmapCallback {
        /**
         * GlideLoader passes null here when the load fails.
         */
        void onBitmap(Bitmap bitmap);
    }

    class Options {
        /**
         * -1 marks a resource id as unset; GlideLoader then leaves that drawable off.
         */
        public static final int RES_NONE = -1;
        public int loadingResId = RES_NONE;
        public int loadErrorResId = RES_NONE;
        /**
         * Null unless set; in GlideLoader only CENTER_CROP and FIT_CENTER have an effect.
         */
        public ImageView.ScaleType scaleType;

        public Options(int loadingResId, int loadErrorResId) {
            this.loadingResId = loadingResId;
            this.loadErrorResId = loadErrorResId;
        }

        /**
         * Returns this so calls chain, e.g. defaultOptions().scaleType(FIT_CENTER).
         */
        public Options scaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public static Options defaultOptions() {
            return new Options(RES_NONE, RES_NONE);
        }

        /**
         * No placeholder or error drawable, cropped to fill the view.
         */
        public static Options defaultCenterOptions() {
            return defaultOptions().scaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }
}
