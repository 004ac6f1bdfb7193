package com.chat.common.helper;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chat.common.bean.AnimBean;
import com.chat.common.bean.SvgBean;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.net.URL;

import app.resource.ResourceConfig;
import app.util.ThreadUtils;
import cn.droidlover.xdroidmvp.MvpApp;

/**
 * Decodes SVGA animations and plays them on SVGAImageViews. A bean names its source one way: an
 * AnimBean (its svgaDir in its moduleDir, fetched through ResourceConfig), an http(s) URL, a
 * local file path, or a bare name of a bundled asset.
 */
public class SvgLoader {
    private static final SvgLoader instance = new SvgLoader();

    public static SvgLoader getInstance() {
        return instance;
    }

    /** Decodes the bean's animation: onLoaded with it, or onNext when it cannot be had. */
    public void decode(SvgBean bean, SvgCallback callback) {
        decode(MvpApp.getContext(), bean, callback);
    }

    public void load(SvgBean bean, SvgCallback callback) {
        decode(bean, callback);
    }

    /**
     * Plays the bean's animation on the view; a looping bean repeats without end. A plain
     * ImageView only shows it, without motion.
     */
    public void play(SvgBean bean, ImageView view) {
        if (view == null) {
            return;
        }
        decode(view.getContext(), bean, new SvgCallback() {
            @Override
            public void onLoaded(SVGAVideoEntity videoItem) {
                if (view instanceof SVGAImageView) {
                    SVGAImageView svga = (SVGAImageView) view;
                    if (bean.loop) {
                        svga.setLoops(0);
                    }
                    svga.setVideoItem(videoItem);
                    svga.startAnimation();
                } else {
                    view.setImageDrawable(new SVGADrawable(videoItem));
                }
            }

            @Override
            public void onNext() {
            }
        });
    }

    public void load(SvgBean bean, ImageView view) {
        play(bean, view);
    }

    public void loadSvg(SvgBean bean, ImageView view) {
        play(bean, view);
    }

    public void loadSvga(SvgBean bean, ImageView view) {
        play(bean, view);
    }

    public void playSvga(SvgBean bean, ImageView view) {
        play(bean, view);
    }

    public void showSvg(SvgBean bean, ImageView view) {
        play(bean, view);
    }

    public void startAnimation(SvgBean bean, ImageView view) {
        play(bean, view);
    }

    private void decode(Context context, SvgBean bean, SvgCallback callback) {
        if (context == null || bean == null || callback == null) {
            if (callback != null) {
                callback.onNext();
            }
            return;
        }
        SVGAParser.ParseCompletion completion = new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                ThreadUtils.runOnMainThread(() -> callback.onLoaded(videoItem));
            }

            @Override
            public void onError() {
                ThreadUtils.runOnMainThread(callback::onNext);
            }
        };
        AnimBean anim = bean.anim;
        if (anim != null) {
            if (TextUtils.isEmpty(anim.svgaDir)) {
                callback.onNext();
                return;
            }
            ResourceConfig.loadResource(context, anim.svgaDir, anim.moduleDir, path -> decodeFile(context, path, completion));
            return;
        }
        String url = bean.url;
        if (TextUtils.isEmpty(url)) {
            callback.onNext();
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            try {
                new SVGAParser(context).decodeFromURL(new URL(url), completion);
            } catch (Exception e) {
                completion.onError();
            }
        } else if (url.startsWith("/") || url.startsWith("file:")) {
            decodeFile(context, url.startsWith("file:") ? url.substring(5) : url, completion);
        } else {
            new SVGAParser(context).decodeFromAssets(url, completion);
        }
    }

    private static void decodeFile(Context context, String path, SVGAParser.ParseCompletion completion) {
        try {
            new SVGAParser(context).decodeFromURL(new File(path).toURI().toURL(), completion);
        } catch (Exception e) {
            completion.onError();
        }
    }

    /**
     * Decode result: onLoaded (also reachable as onSuccess, the name some callers override) with
     * the animation, or onNext when there is none, so that a queue moves on.
     */
    public abstract static class SvgCallback {
        public void onLoaded(SVGAVideoEntity videoItem) {
            onSuccess(videoItem);
        }

        public void onSuccess(SVGAVideoEntity videoItem) {
        }

        public abstract void onNext();
    }
}
