/*
 * Plays one animated effect at a time in a full-size overlay, choosing an SVGA player, an MP4/VAP
 * player or a plain image view by the extension found in the URL. play and playUrl pick the path,
 * and playSvga and playMp4 first stop and clear the other players. Each then builds its own player
 * once, and loads and starts it; playMp4 also feeds per-play text and avatar bitmaps into named
 * slots. Start and end reach the caller through AnimCallback. stopAll halts output but keeps the
 * view usable, while release sets stopped, which silences every later callback for the life of the
 * view.
 */
package com.chat.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resource.ResourceConfig;
import app.resource.ResourceDownloader;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.util.ActivityManager;

import com.chat.common.bean.AnimBean;
import com.chat.common.bean.SvgBean;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.common.helper.SvgLoader;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.qgame.animplayer.AnimConfig;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.inter.IFetchResource;
import com.tencent.qgame.animplayer.mix.Resource;
import com.tencent.qgame.animplayer.util.ScaleType;

import app.util.AppUtils;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import json.JsonUtil;

public class AnimPlayView extends FrameLayout {

    /**
     * Each child player is created on first use, added once at full size and reused; whichever one
     * starts hides or clears the others.
     */
    private SVGAImageView svgaView;
    private AnimView mp4View;
    private ImageView imageView;

    /**
     * Set only by release and never cleared, so once true the player listeners return early and no
     * onStart or onEnd reaches callers.
     */
    private boolean stopped;

    public AnimPlayView(@NonNull Context context) {
        this(context, null);
    }

    public AnimPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimPlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Translucent black tint (alpha 0x4d of 0xff, about 30%) applied to any foreground
        // drawable of this view.
        this.setForegroundTintList(ColorStateList.valueOf(Color.parseColor("#4d000000")));
    }

    private void showMp4(Activity activity, String url) {
        // Reached from a download callback that can arrive after the activity has gone; playing
        // into a finishing or destroyed activity is skipped.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        setVisibility(VISIBLE);
        mp4View.setVisibility(VISIBLE);
        mp4View.bringToFront();
        mp4View.startPlay(new File(url));
    }

    private void playMp4(String url, boolean loop, AnimBean animBean, AnimCallback callback) {
        if (svgaView != null) {
            svgaView.stopAnimation(true);
            svgaView.setVisibility(GONE);
        }

        if (imageView != null) {
            imageView.setImageResource(0);
        }

        // The player, its loop count and its listener are set up only on the first call, so the
        // loop flag and callback captured by the listener are those of that first call; later
        // calls reuse them.
        if (mp4View == null) {
            mp4View = new AnimView(getContext());
            mp4View.enableVersion1(true);
            mp4View.setScaleType(ScaleType.FIT_CENTER);

            if (loop) {
                // Looping asks for 99999 rounds; otherwise a single pass.
                mp4View.setLoop(99999);
            } else {
                mp4View.setLoop(1);
            }

            mp4View.setAnimListener(new IAnimListener() {
                @Override
                public boolean onVideoConfigReady(@NonNull AnimConfig config) {
                    return true;
                }

                @Override
                public void onVideoRender(int i, @Nullable AnimConfig config) {

                }

                @Override
                public void onVideoStart() {
                    if (stopped) {
                        return;
                    }
                    // Listener events are posted to the UI thread of the current foreground
                    // activity; when there is none, the event is dropped.
                    Activity activity = ActivityManager.getInstance().currentActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(() -> {
                        if (callback != null) {
                            callback.onStart();
                        }
                    });
                }

                @Override
                public void onVideoComplete() {
                    if (stopped) {
                        return;
                    }

                    Activity activity = ActivityManager.getInstance().currentActivity();

                    if (activity != null) {
                        activity.runOnUiThread(() -> {
                            // Only a one-shot play hides the whole view on completion; a looping
                            // one stays visible.
                            if (!loop) {
                                setVisibility(GONE);
                            }
                            if (callback != null) {
                                callback.onEnd();
                            }
                        });
                    }
                }

                @Override
                public void onVideoDestroy() {

                }

                @Override
                public void onFailed(int errorType, @Nullable String errorMsg) {
                    XLog.d("AnimPlayView", "  onFailed " + errorMsg);
                    if (stopped) {
                        return;
                    }
                    Activity activity = ActivityManager.getInstance().currentActivity();
                    if (activity == null) {
                        return;
                    }
                    // A failure is reported to the caller as an ordinary end, after the error is
                    // logged above.
                    activity.runOnUiThread(() -> {
                        if (!loop) {
                            setVisibility(GONE);
                        }
                        if (callback != null) {
                            callback.onEnd();
                        }
                    });

                }
            });

            addView(mp4View, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        }

        // Unlike the listener, the resource source is replaced on every call, so text and image
        // lookups always use this call's animBean.
        mp4View.setFetchResource(new IFetchResource() {

            @Override
            public void releaseResource(@NonNull List<Resource> list) {

            }

            @Override
            public void fetchText(@NonNull Resource animResourceKey, @NonNull Function1<? super String, Unit> function1) {

                XLog.d("AnimPlayView", "fetchText : " + animResourceKey.getTag());

                // Text resolution order: in replace-text mode only the tag equal to mixData.key
                // gets animBean.text. Otherwise tag "name" gets animBean.text, and any other tag
                // is looked up in mp4Keys and answered from mp4Values at the same index. Anything
                // unmatched gets null.
                if (animBean != null) {
                    if (animBean.isReplaceText()) {
                        if (TextUtils.equals(animResourceKey.getTag(), animBean.mixData.key)) {
                            function1.invoke(animBean.text);
                            return;
                        }
                    } else {
                        if (TextUtils.equals(animResourceKey.getTag(), "name")) {
                            function1.invoke(animBean.text);
                            return;
                        }
                        if (animBean.mixData != null) {
                            if (animBean.mixData.mp4Keys != null && animBean.mixData.mp4Values != null) {
                                // mp4Keys and mp4Values are parallel lists, and the bounds check
                                // covers a shorter values list: keys ["a","b"] with values ["x"]
                                // give index 1 for tag "b", which fails 1 < 1 and falls through to
                                // null.
                                int index = animBean.mixData.mp4Keys.indexOf(animResourceKey.getTag());
                                if (index >= 0 && index < animBean.mixData.mp4Values.size()) {
                                    function1.invoke(animBean.mixData.mp4Values.get(index));
                                    return;
                                }
                            }
                        }
                    }
                }

                function1.invoke(null);
            }

            @Override
            public void fetchImage(@NonNull Resource animResourceKey, @NonNull Function1<? super Bitmap,
                    Unit> function1) {

                XLog.d("AnimPlayView", "fetchImage : " + animResourceKey.getTag());
                if (animBean != null) {
                    // Tag "t01" takes the sender avatar and "t02" the receiver avatar, each only
                    // when that URL is non-empty. Other tags use the same parallel key/value
                    // lookup as text, with the value treated as an image URL. The bitmap is
                    // delivered asynchronously, cropped to a circle.
                    if (!TextUtils.isEmpty(animBean.fromAvt) && TextUtils.equals(animResourceKey.getTag(), "t01")) {
                        ILFactory.getLoader().loadCircleBitmap(animBean.fromAvt, bitmap -> {
                            function1.invoke(bitmap);
                        });
                        return;
                    }
                    if (!TextUtils.isEmpty(animBean.toAvt) && TextUtils.equals(animResourceKey.getTag(), "t02")) {
                        ILFactory.getLoader().loadCircleBitmap(animBean.toAvt, bitmap -> {
                            function1.invoke(bitmap);
                        });
                        return;
                    }
                    if (animBean.mixData != null) {
                        if (animBean.mixData.mp4Keys != null && animBean.mixData.mp4Values != null) {
                            int index = animBean.mixData.mp4Keys.indexOf(animResourceKey.getTag());
                            if (index >= 0 && index < animBean.mixData.mp4Values.size()) {
                                ILFactory.getLoader().loadCircleBitmap(animBean.mixData.mp4Values.get(index), bitmap -> {
                                    function1.invoke(bitmap);
                                });
                                return;
                            }
                        }
                    }
                }
                // Any tag without matching data is answered with null.
                function1.invoke(null);
            }
        });


        // The "http" prefix also covers https. Remote files are downloaded to a local path before
        // playing; anything else is treated as a local file path.
        if (url.startsWith("http")) {
            try {
                Activity activity = ActivityManager.getInstance().currentActivity();

                String filePath = "";
                if (animBean != null) {
                    // With a bean the cache path comes from JsonUtil; without one it is built from
                    // the URL's last two path segments.
                    filePath = JsonUtil.getInstance().getSvgaPath(animBean);
                } else {
                    // 以地址最后两段作为本地缓存路径
                    int index = url.lastIndexOf("/");
                    if (index >= 0) {
                        int parentIndex = url.substring(0, index).lastIndexOf("/");
                        if (parentIndex >= 0) {
                            String name = url.substring(parentIndex);
                            filePath = JsonUtil.getInstance().getCacheDir().getAbsolutePath() + File.separator + "mp4" + name;
                        }
                    }
                }
                if (!TextUtils.isEmpty(filePath)) {
                    // showMp4 runs once the file exists at the local path, using the activity
                    // captured here.
                    ResourceDownloader.fetchFile(activity, filePath, url, path -> showMp4(activity, path));
                }

            } catch (Exception e) {
                // Any exception here is swallowed, leaving no playback and no callback.
                e.fillInStackTrace();
            }
        } else {
            // Same steps as showMp4, but without the activity check, since no download delay is
            // involved.
            setVisibility(VISIBLE);
            mp4View.setVisibility(VISIBLE);
            mp4View.bringToFront();
            mp4View.startPlay(new File(url));
        }

    }

    private void playSvga(String url, boolean loop, AnimBean animBean, AnimCallback callback) {
        if (mp4View != null) {
            mp4View.stopPlay();
            mp4View.setVisibility(GONE);
        }
        if (imageView != null) {
            imageView.setImageResource(0);
        }

        if (svgaView == null) {
            svgaView = new SVGAImageView(getContext());
            svgaView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // -1 when looping, otherwise a single pass; as with the MP4 player, this and the
            // callback are fixed when the player is first built.
            svgaView.setLoops(loop ? -1 : 1);
            svgaView.setCallback(new SVGACallback() {
                @Override
                public void onStep(int i, double v) {

                }

                @Override
                public void onFinished() {
                    if (stopped) {
                        return;
                    }
                    // On finish the player and the whole view are hidden and the player is stopped
                    // with clearing before the end is reported.
                    if (svgaView != null) {
                        svgaView.setVisibility(GONE);
                    }
                    setVisibility(GONE);
                    if (svgaView != null) {
                        svgaView.stopAnimation(true);
                    }
                    if (callback != null) {
                        callback.onEnd();
                    }
                }

                @Override
                public void onPause() {

                }

                @Override
                public void onRepeat() {

                }
            });
            addView(svgaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        svgaView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);

        SvgBean svgBean;
        // With a bean, SvgBean is built from it, since play passes an empty URL; otherwise it is
        // built from the URL alone.
        if (animBean != null) {
            svgBean = SvgBean.build(animBean);
        } else {
            svgBean = SvgBean.build(url);
        }
        SvgLoader.getInstance().decode(svgBean, new SvgLoader.SvgCallback() {
            @Override
            public void onLoaded(SVGAVideoEntity videoEntity) {
                try {
                    // Decoding is asynchronous, so release may have run meanwhile; then nothing
                    // starts and no callback fires.
                    if (stopped) {
                        return;
                    }
                    if (callback != null) {
                        callback.onStart();
                    }
                    if (svgaView != null) {
                        svgaView.setVisibility(VISIBLE);
                        SVGADrawable drawable;
                        // Dynamic replacement: text mode draws mixData.value, or the nickname,
                        // into the slot named mixData.key. Image mode puts mixData.value, or the
                        // user's avatar URL when the bean has no image, into that slot.
                        if (animBean != null && animBean.hasReplace()) {
                            SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                            if (animBean.isReplaceText()) {
                                String text = animBean.mixData.value;
                                if (!TextUtils.isEmpty(text)) {
                                    // Blank text, after trimming, falls back to the user's nickname.
                                    text = text.trim();
                                }
                                if (TextUtils.isEmpty(text)) {
                                    text = ChatServiceProxy.getNickname();
                                }
                                if (!TextUtils.isEmpty(text)) {
                                    TextPaint textPaint = new TextPaint();
                                    try {
                                        // A color that fails to parse leaves the paint's default
                                        // color; the size is given in dp and converted to pixels.
                                        textPaint.setColor(Color.parseColor(animBean.mixData.getColor()));
                                    } catch (Exception e) {
                                        e.fillInStackTrace();
                                    }

                                    textPaint.setTextSize(AppUtils.dipToPx(animBean.mixData.getSize()));

                                    StaticLayout staticLayout = new StaticLayout(text, 0, text.length(), textPaint,
                                            0, Layout.Alignment.ALIGN_CENTER, 1f, 0f, true);
                                    dynamicEntity.setDynamicText(staticLayout, animBean.mixData.key);
                                }

                            } else if (animBean.isReplaceImage()) {
                                if (animBean.hasImage()) {
                                    dynamicEntity.setDynamicImage(animBean.mixData.value, animBean.mixData.key);
                                } else {
                                    dynamicEntity.setDynamicImage(ChatServiceProxy.getAvatarUrl(), animBean.mixData.key);
                                }
                            }


                            drawable = new SVGADrawable(videoEntity, dynamicEntity);
                        } else {
                            drawable = new SVGADrawable(videoEntity);
                        }

                        svgaView.setImageDrawable(drawable);
                        svgaView.startAnimation();
                    }
                } catch (Exception e) {
                    // Any failure while building the drawable is reported as an end, so the caller
                    // is not left waiting.
                    e.fillInStackTrace();
                    if (callback != null) {
                        callback.onEnd();
                    }
                }
            }

            @Override
            public void onNext() {
                // onNext brings no entity: the caller just gets onEnd and nothing is shown.
                if (callback != null) {
                    callback.onEnd();
                }
            }
        });
    }

    /**
     * Halts and hides both players and clears the image, but leaves stopped untouched and the
     * outer view's visibility as it is, so the view can play again.
     */
    public void stopAll() {
        if (mp4View != null) {
            mp4View.stopPlay();
            mp4View.setVisibility(GONE);
        }
        if (svgaView != null) {
            svgaView.stopAnimation(true);
            svgaView.setVisibility(GONE);
        }

        if (imageView != null) {
            imageView.setImageResource(0);
        }
    }

    /**
     * Permanent shutdown: stopped is set first so callbacks triggered by the stops below are
     * ignored; the players are stopped but not hidden or removed.
     */
    public void release() {
        stopped = true;
        if (mp4View != null) {
            mp4View.stopPlay();
            mp4View.clearAnimation();
        }
        if (svgaView != null) {
            svgaView.stopAnimation(true);
        }
    }

    public void play(AnimBean animBean, AnimCallback callback) {
        if (animBean == null) return;
        // The format is chosen by substring on the resolved remote path: ".svga" takes priority,
        // then ".mp4" or ".vap". Any other result, or an empty one, does nothing and leaves
        // current playback running.
        String url = ResourceConfig.getRemotePath(animBean.svgaDir, animBean.moduleDir);
        if (!TextUtils.isEmpty(url)) {
            if (url.contains(".svga")) {
                // The SVGA path passes an empty URL because SvgBean.build(animBean) locates the
                // file from the bean.
                playSvga("", animBean.loop, animBean, callback);
            } else if (url.contains(".mp4") || url.contains(".vap")) {
                playMp4(url, animBean.loop, animBean, callback);
            }
        }
    }

    public void playUrl(String url, boolean loop, AnimCallback callback) {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains(".svga")) {
                playSvga(url, loop, null, callback);
            } else if (url.contains(".mp4") || url.contains(".vap")) {
                playMp4(url, loop, null, callback);
            } else {
                // Any other non-empty URL is treated as a still or webp image: both players are
                // stopped first and the image view is brought above them.
                stopAll();
                if (imageView == null) {
                    imageView = new ImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }

                imageView.bringToFront();
                if (url.contains(".webp")) {
                    ILFactory.getLoader().loadWebp(url, imageView);
                } else {
                    ILFactory.getLoader().loadNet(imageView, url, ILoader.Options.defaultOptions());
                }
            }
        } else {
            // An empty URL just stops everything.
            stopAll();
        }
    }

    /**
     * Only affects players already built; a player created later starts with FIT_CENTER whatever
     * was set here.
     */
    public void setFitType(boolean fitCenter) {
        if (mp4View != null) {
            if (fitCenter) {
                mp4View.setScaleType(ScaleType.FIT_CENTER);
            } else {
                mp4View.setScaleType(ScaleType.CENTER_CROP);
            }
        }
        if (svgaView != null) {
            if (fitCenter) {
                svgaView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                svgaView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }


    /**
     * onStart fires when playback actually begins, on the MP4 start event or when SVGA decoding
     * finishes. onEnd fires on completion, on failure, or when SVGA decoding yields nothing to
     * play.
     */
    public interface AnimCallback {
        void onStart();

        void onEnd();
    }
}
