/*
 * Implements ILoader on Glide: most view loads pass through into, which asks request for a builder
 * and then applies options built by apply, cornerOptions or inline RequestOptions. request refuses
 * a null target or a context whose Activity is finishing or destroyed, so those loads do nothing.
 * loadCircleBitmap instead loads through the stored application context and hands the result to a
 * callback, and the two clear methods act on Glide's caches directly.
 */
package cn.droidlover.xdroidmvp.imageloader;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import cn.droidlover.xdroidmvp.MvpApp;
import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/** ILoader on Glide. A load into a view whose activity is gone is skipped. */
public class GlideLoader implements ILoader {

    /**
     * Walks down ContextWrapper layers until it reaches an Activity or a plain context; a
     * non-Activity context counts as usable, and an Activity only while it is neither finishing
     * nor destroyed.
     */
    private static boolean usable(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return !(context instanceof Activity) || !(((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }

    private static RequestBuilder<Drawable> request(ImageView target, String url) {
        if (target == null || !usable(target.getContext())) {
            return null;
        }
        // An empty URL is turned into a null model, so "" and null load the same way.
        return Glide.with(target).load(TextUtils.isEmpty(url) ? null : url);
    }

    private static RequestOptions apply(RequestOptions ro, Options options) {
        if (options == null) {
            return ro;
        }
        // RES_NONE leaves the placeholder or error drawable unset.
        if (options.loadingResId != Options.RES_NONE) {
            ro = ro.placeholder(options.loadingResId);
        }
        if (options.loadErrorResId != Options.RES_NONE) {
            ro = ro.error(options.loadErrorResId);
        }
        // Only CENTER_CROP and FIT_CENTER change the transformation; any other or null scaleType
        // leaves it untouched.
        if (options.scaleType == ImageView.ScaleType.CENTER_CROP) {
            ro = ro.centerCrop();
        } else if (options.scaleType == ImageView.ScaleType.FIT_CENTER) {
            ro = ro.fitCenter();
        }
        return ro;
    }

    private static void into(ImageView target, String url, RequestOptions ro) {
        RequestBuilder<Drawable> builder = request(target, url);
        if (builder != null) {
            builder.apply(ro).into(target);
        }
    }

    @Override
    public void loadNet(ImageView target, String url) {
        loadNet(target, url, null);
    }

    @Override
    public void loadNet(ImageView target, String url, Options options) {
        into(target, url, apply(new RequestOptions(), options));
    }

    @Override
    public void loadNetSkipMemory(ImageView target, String url, Options options) {
        into(target, url, apply(new RequestOptions().skipMemoryCache(true), options));
    }

    @Override
    public void loadCircle(String url, ImageView target) {
        loadCircle(url, target, null);
    }

    @Override
    public void loadCircle(String url, ImageView target, Options options) {
        // circleCrop is added after the options, so it is the last transformation set on the
        // request.
        into(target, url, apply(new RequestOptions(), options).circleCrop());
    }

    @Override
    public void loadCircleSkipMemory(String url, ImageView target) {
        // Takes no Options, so no placeholder or error drawable is set.
        into(target, url, new RequestOptions().circleCrop().skipMemoryCache(true));
    }

    @Override
    public void loadCircleBitmap(String url, BitmapCallback callback) {
        // Loads through the stored context instead of a view, so the request is not tied to any
        // view; nothing happens if MvpApp.init has not run or callback is null.
        Context context = MvpApp.getContext();
        if (context == null || callback == null) {
            return;
        }
        Glide.with(context).asBitmap().load(url).apply(RequestOptions.circleCropTransform())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        callback.onBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failed load reports null, so callers must check before using the
                        // bitmap.
                        callback.onBitmap(null);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    @Override
    public void loadCorner(String url, ImageView target, int radius) {
        loadCorner(url, target, radius, RoundedCornersTransformation.CornerType.ALL);
    }

    @Override
    public void loadCorner(String url, ImageView target, int radius, RoundedCornersTransformation.CornerType cornerType) {
        into(target, url, cornerOptions(radius, cornerType));
    }

    @Override
    public void loadCorner(Uri uri, ImageView target, int radius) {
        // A Uri load cannot use request, which takes a String, so the same finishing-activity
        // check is repeated here.
        if (target != null && usable(target.getContext())) {
            Glide.with(target).load(uri).apply(cornerOptions(radius, RoundedCornersTransformation.CornerType.ALL)).into(target);
        }
    }

    @Override
    public void loadCornerSkipMemory(String url, ImageView target, int radius) {
        loadCornerSkipMemory(url, target, radius, RoundedCornersTransformation.CornerType.ALL);
    }

    @Override
    public void loadCornerSkipMemory(String url, ImageView target, int radius, RoundedCornersTransformation.CornerType cornerType) {
        into(target, url, cornerOptions(radius, cornerType).skipMemoryCache(true));
    }

    private static RequestOptions cornerOptions(int radius, RoundedCornersTransformation.CornerType cornerType) {
        // MultiTransformation runs in order: the image is centre-cropped first, then its corners
        // are cut with the given radius and a margin of 0.
        return new RequestOptions().transform(new MultiTransformation<>(new CenterCrop(),
                new RoundedCornersTransformation(radius, 0, cornerType)));
    }

    @Override
    public void loadWebp(String url, ImageView target) {
        // DiskCacheStrategy.RESOURCE stores only the decoded, transformed result on disk, not the
        // original download.
        into(target, url, new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE));
    }

    @Override
    public void loadBlur(String url, ImageView target) {
        // Centre-crops, then blurs with radius 25 after scaling the image down by 3.
        into(target, url, new RequestOptions().transform(new MultiTransformation<>(new CenterCrop(), new BlurTransformation(25, 3))));
    }

    @Override
    public void clearDiskCache(Context context) {
        Glide.get(context).clearDiskCache();
    }

    @Override
    public void clearMemoryCache(Context context) {
        // Glide requires clearMemory on the main thread, unlike clearDiskCache.
        Glide.get(context).clearMemory();
    }
}
