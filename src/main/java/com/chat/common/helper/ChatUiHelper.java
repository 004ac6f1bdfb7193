/*
 * Static helpers for chat screens, grouped around a few kinds of work. Some style views from a
 * level or count: badges, SVIP icons, colors and tag backgrounds. Others hold process-wide
 * listener slots and lists (activity beans, enter-room events, room count, local songs) that
 * notify registered callbacks, with the count and song list replayed to a newly set callback.
 * Remote nine-patch backgrounds are downloaded, decoded on a worker thread and cached by URL on
 * the UI thread. A two-stage gift animation is chained through the activity's timer and ends by
 * removing its view.
 */
package com.chat.common.helper;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.R;
import com.chat.common.base.BaseActivity;
import com.chat.common.bean.ActivityBean;
import com.chat.common.bean.LocalSongBean;
import com.chat.common.bean.event.EnterRoomEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.permission.MedalDialog;
import app.resource.AppConfigStore;
import app.resource.ResourceConfig;
import app.resource.ResourceDownloader;
import callback.Callback;
import app.util.AppUtils;
import app.util.DrawableUtils;
import app.util.ThreadUtils;
import json.JsonUtil;

public class ChatUiHelper {

    /**
     * Decoded backgrounds keyed by their URL; created lazily in loadBackground before any download
     * starts, so cacheAndApplyBitmap can write to it without a null check.
     */
    private static Map<String, Bitmap> bitmapCache;

    /**
     * Counts 1 to 99 show the number in a 16×16 dp oval; larger counts show "99+" in a 30×16 dp
     * rounded rectangle, for example 150 gives "99+". Zero or negative hides the view. A null view
     * is ignored.
     */
    public static void setBadgeCount(TextView textView, int count) {
        if (textView != null) {
            if (count > 0) {
                textView.setTextColor(Color.WHITE);
                ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                if (count <= 99) {
                    layoutParams.width = AppUtils.dipToPx(16);
                    layoutParams.height = AppUtils.dipToPx(16);
                    textView.setText(String.valueOf(count));
                    textView.setBackground(DrawableUtils.createOvalDrawable(Color.parseColor("#F85656")));
                } else {
                    layoutParams.width = AppUtils.dipToPx(30);
                    layoutParams.height = AppUtils.dipToPx(16);
                    textView.setBackground(DrawableUtils.createRoundRectDrawable(Color.parseColor("#F85656"), AppUtils.dipToPx(10)));
                    textView.setText("99+");
                }
                textView.setVisibility(View.VISIBLE);
                textView.setLayoutParams(layoutParams);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Listeners keyed by tag, so registering again under the same tag replaces the earlier
     * listener; removeActivityCallback drops one by tag.
     */
    private static Map<String, Callback<ActivityBean>> activityCallbacks;
    public static void putActivityCallback(String tag, Callback<ActivityBean> callback) {
        if (activityCallbacks == null) {
            activityCallbacks = new HashMap<>();
        }
        activityCallbacks.put(tag, callback);
    }

    /**
     * Hands the bean to every registered listener in HashMap order, which is unspecified; null
     * entries are skipped and nothing happens before the first registration.
     */
    public static void dispatchActivityBean(ActivityBean activityBean) {
        if (activityCallbacks == null) {
            return;
        }
        for (Callback<ActivityBean> callback : activityCallbacks.values()) {
            if (callback != null) {
                callback.onCallBack(activityBean);
            }
        }
    }

    /**
     * Single listener slot: setting a new callback replaces the old one, and events dispatched
     * while it is null are dropped, not replayed.
     */
    private static Callback<EnterRoomEvent> enterRoomCallback;

    public static void dispatchEnterRoom(EnterRoomEvent event) {
        if (enterRoomCallback != null) {
            enterRoomCallback.onCallBack(event);
        }
    }

    public static void setEnterRoomCallback(Callback<EnterRoomEvent> callback) {
        enterRoomCallback = callback;
    }

    /**
     * 设置房间角色图标
     */
    public static void setRoomRoleIcon(ImageView view, int role) {
        // Roles other than 1 to 4 leave the current image unchanged.
        switch (role) {
            case 1://房主
                view.setImageResource(R.drawable.icon_room_roomer);
                break;
            case 2://管理员
                view.setImageResource(R.drawable.icon_room_manager);
                break;
            case 3://会员
                view.setImageResource(R.drawable.icon_room_member);
                break;
            case 4://游客
                view.setImageResource(R.drawable.icon_room_guest);
                break;
        }
    }

    public static void setGenderIcon(ImageView view, int sex) {
        // Values other than 1 and 2 leave the current image unchanged.
        if (sex == 1) {
            view.setImageResource(R.drawable.icon_gender_male);
        } else if (sex == 2) {
            view.setImageResource(R.drawable.icon_gender_female);
        }
    }

    private static Callback<Integer> roomCountCallback;

    /**
     * Last value passed to setCount, kept so a callback registered later still receives it.
     */
    private static int count;

    public static void setCount(int c) {
        count = c;
        if (roomCountCallback != null) {
            roomCountCallback.onCallBack(c);
        }
    }

    /**
     * Replays the stored count at once, so a late subscriber starts from the current value; before
     * any setCount that value is 0.
     */
    public static void setCountCallback(Callback<Integer> callback) {
        roomCountCallback = callback;
        if (callback != null) {
            callback.onCallBack(count);
        }
    }

    /**
     * Ten hex color strings exposed for callers to pick from.
     */
    public static String[] bubbleColors = {"#c234dc", "#eeb164", "#6ac73c",
            "#80ddf4", "#9ffcf6", "#4a9df5", "#7474e0", "#d294f6","#dd4b77","#ec8586"
    };

    /**
     * Five parsed color ints.
     */
    private static final int[] lightBackgroundColors = {Color.parseColor("#F1F4FE"),
            Color.parseColor("#FEF9EE"), Color.parseColor("#F4FFF2"),
            Color.parseColor("#FBF5FF"), Color.parseColor("#FFF5F5")
    };

    /**
     * 设置标签样式，SVIP时使用描边渐变背景和渐变文字
     */
    public static void setStyledTag(boolean isSvipGray, TextView tvSexAge, String txt) {
        // The SVIP branch paints the text with a gradient built at the view's line height instead
        // of setting a text color, and it uses wider horizontal padding: 10 dp, against 6 dp
        // otherwise.
        if (isSvipGray) {
            tvSexAge.setBackground(DrawableUtils.createGradientStrokeDrawable(AppUtils.dipToPx(10), Color.parseColor("#6E4936"),
                    Color.parseColor("#281812"), Color.parseColor("#B5621B"),
                    AppUtils.dipToPx(1)));
            CharSequence sb = DrawableUtils.createGradientText(tvSexAge.getLineHeight(), txt,
                    Color.parseColor("#FFA247"), Color.parseColor("#FFFB93"));
            tvSexAge.setText(sb);
            tvSexAge.setGravity(Gravity.CENTER);
            tvSexAge.setPadding(AppUtils.dipToPx(10), 0, AppUtils.dipToPx(10), 0);
        } else {
            tvSexAge.setPadding(AppUtils.dipToPx(6), 0, AppUtils.dipToPx(6), 0);
            tvSexAge.setBackground(DrawableUtils.createRoundRectDrawable(Color.parseColor("#F8F8F8"),
                    AppUtils.dipToPx(10)));
            tvSexAge.setText(txt);
            tvSexAge.setTextColor(Color.parseColor("#999999"));
            tvSexAge.setGravity(Gravity.CENTER);
        }
    }

    /**
     * SVIP等级对应的房间图标
     */
    public static int getSVipRoomIcon(int level) {
        // Levels 1 to 5 map to a drawable; any other level returns 0, which callers must treat as
        // no resource.
        switch (level) {
            case 1:
                return R.drawable.icon_s_vip_room_1;
            case 2:
                return R.drawable.icon_s_vip_room_2;
            case 3:
                return R.drawable.icon_s_vip_room_3;
            case 4:
                return R.drawable.icon_s_vip_room_4;
            case 5:
                return R.drawable.icon_s_vip_room_5;
            default:
                return 0;
        }
    }

    /**
     * SVIP等级图标，无等级时返回进房背景
     */
    public static int getSVipIcon(int level) {
        switch (level) {
            case 1:
                return R.drawable.icon_s_vip_1;
            case 2:
                return R.drawable.icon_s_vip_2;
            case 3:
                return R.drawable.icon_s_vip_3;
            case 4:
                return R.drawable.icon_s_vip_4;
            case 5:
                return R.drawable.icon_s_vip_5;
            default:
                return R.drawable.icon_room_enter_bg;
        }
    }

    /**
     * SVIP等级对应的用户名颜色
     */
    public static int getVipNameColor(int level) {
        // Level 1 and any level outside 2 to 5 fall back to white.
        switch (level) {
            case 2:
                return Color.parseColor("#6697CC");
            case 3:
                return Color.parseColor("#C77878");
            case 4:
                return Color.parseColor("#8986D9");
            case 5:
                return Color.parseColor("#EB9E2C");
            default:
                return Color.WHITE;
        }
    }

    /**
     * SVIP等级对应的房间用户背景
     */
    public static int getRoomUserBg(int level) {
        // Levels 2 to 5 only; other levels give 0.
        switch (level) {
            case 2:
                return R.drawable.icon_room_user_bg_2;
            case 3:
                return R.drawable.icon_room_user_bg_3;
            case 4:
                return R.drawable.icon_room_user_bg_4;
            case 5:
                return R.drawable.icon_room_user_bg_5;
            default:
                return 0;
        }
    }

    /**
     * SVIP等级对应的渐变色
     */
    public static int[] getVipGradientColors(int level) {
        // Returns a start/end pair; for a level outside 2 to 5 both entries stay 0.
        int[] grad = new int[2];
        switch (level) {
            case 2:
                grad[0] = Color.parseColor("#9BB3FB");
                grad[1] = Color.parseColor("#5A7FF9");
                break;
            case 3:
                grad[0] = Color.parseColor("#FFDB53");
                grad[1] = Color.parseColor("#F5A814");
                break;
            case 4:
                grad[0] = Color.parseColor("#6FDEFF");
                grad[1] = Color.parseColor("#2E57F7");
                break;
            case 5:
                grad[0] = Color.parseColor("#CF9CFF");
                grad[1] = Color.parseColor("#A161FF");
                break;
        }
        return grad;
    }

    /**
     * Each level has its own width at a fixed 20 dp height. For an unmatched level the resource id
     * stays 0 and the existing layout size is reapplied unchanged.
     */
    public static void setVipLevelBadge(ImageView imageViewLevel, int sVipLevel) {
        int resId = 0;
        ViewGroup.LayoutParams layoutParams = imageViewLevel.getLayoutParams();
        switch (sVipLevel) {
            case 1:
                resId = R.drawable.icon_s_vip_level_1;
                layoutParams.width = (int) AppUtils.dipToPxFloat(58.88889f);
                layoutParams.height =  AppUtils.dipToPx(20);
                break;
            case 2:
                resId = R.drawable.icon_s_vip_level_2;
                layoutParams.width = (int) AppUtils.dipToPxFloat(66.25F);
                layoutParams.height = AppUtils.dipToPx(20);
                break;
            case 3:
                resId = R.drawable.icon_s_vip_level_3;
                layoutParams.width = (int) AppUtils.dipToPxFloat(63.52941F);
                layoutParams.height = AppUtils.dipToPx(20);
                break;
            case 4:
                resId = R.drawable.icon_s_vip_level_4;
                layoutParams.width = (int) AppUtils.dipToPxFloat(70F);
                layoutParams.height = AppUtils.dipToPx(20);
                break;
            case 5:
                resId = R.drawable.icon_s_vip_level_5;
                layoutParams.width = (int) AppUtils.dipToPxFloat(72.22222F);
                layoutParams.height = AppUtils.dipToPx(20);
                break;
        }
        imageViewLevel.setImageResource(resId);
        imageViewLevel.setLayoutParams(layoutParams);
    }

    /**
     * 设置状态栏需要的Padding
     */
    public static void applyStatusBarPadding(View view) {
        if (view != null) {
            view.setPadding(0, AppUtils.getStatusBarHeight(view.getContext()), 0, 0);
        }
    }

    /**
     * 设置View宽度，按比例宽
     */
    public static void setWidthByRatio(View view, float ratio, int baseWdp) {
        // The product is truncated to int and used as pixels with no dip conversion; for example,
        // 300 × 0.5 gives 150.
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = (int) (baseWdp * ratio);
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置View宽高，按比例
     */
    public static void setSizeByRatio(View view, float ratio, int baseWdp, int baseHdp) {
        // Both sides scale by the same ratio and are truncated, so 200×100 at 1.5 gives 300×150
        // pixels.
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = (int) (baseWdp * ratio);
            layoutParams.height = (int) (baseHdp * ratio);
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * 按指定宽度和宽高比设置View宽高
     */
    public static void setHeightByAspect(View view, int wdp, int w, int h) {
        // Height keeps the w:h aspect at width wdp; for example, wdp 300 with 16:9 gives (int)
        // 168.75 = 168. Float division means w = 0 yields infinity, which the int cast turns into
        // Integer.MAX_VALUE.
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = wdp;
            layoutParams.height = (int) (h * wdp * 1f / w);
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * 加载点九背景图并缓存
     */
    public static void loadBackground(Activity activity, View view, String url) {
        // Skipped entirely on low memory. On a cache hit the bitmap is applied at once. Otherwise
        // the file is fetched to a path derived from the URL, then decoded off the UI thread and
        // applied through loadBitmapAsync.
        if (url == null || TextUtils.isEmpty(url)) return;
        if (AppUtils.isLowMemory(activity)) return;
        if (bitmapCache == null) {
            bitmapCache = new HashMap<>();
        }
        Bitmap bitmap = bitmapCache.get(url);
        if (bitmap != null) {
            applyNinePatch(activity.getResources(), view, bitmap);
            return;
        }
        String pathName = JsonUtil.getInstance().getPathFromUrl(url);
        ResourceDownloader.fetchFile(activity, pathName, url,
                path -> loadBitmapAsync(activity, url, view, path));
    }

    /**
     * Applies only when the bitmap carries nine-patch chunk data, with 20 dp padding on every side
     * and a 50 dp minimum height; a plain bitmap leaves the view untouched.
     */
    private static void applyNinePatch(Resources res, View view, Bitmap bitmap) {
        int px = AppUtils.dipToPx(20);
        byte[] ninePatchChunk = bitmap.getNinePatchChunk();
        if (ninePatchChunk != null) {
            view.setMinimumHeight(AppUtils.dipToPx(50));
            view.setBackground(new NinePatchDrawable(res, bitmap, ninePatchChunk,
                    new Rect(px, px, px, px), null));
        }
    }

    /**
     * 显示头像列表，超过5个时分两行显示
     *
     * @param list        需要显示的图片链接
     * @param layoutBox   外部容器View
     * @param w           头像宽
     * @param h           头像高
     * @param space       头像间距
     * @param doSomething 列表为空时是否隐藏容器
     */
    public static void showAvatarList(List<String> list, LinearLayout layoutBox, int w, int h,
                                      int space, boolean doSomething) {
        // For more than five entries the first five go in row one, with a 10 dp bottom gap, and
        // all the rest go in row two; there is no third row, so 12 avatars give 5 and 7. An empty
        // or null list hides the box only when doSomething is true, and otherwise leaves the old
        // children in place.
        if (list != null && list.size() > 0) {
            layoutBox.setVisibility(View.VISIBLE);
            layoutBox.removeAllViews();
            LinearLayout llLine1 = new LinearLayout(layoutBox.getContext());
            llLine1.setOrientation(LinearLayout.HORIZONTAL);
            layoutBox.addView(llLine1);
            //超过5个，换行显示
            if (list.size() > 5) {
                llLine1.setPadding(0, 0, 0, AppUtils.dipToPx(10));
                addAvatarRow(list.subList(0, 5), llLine1, w, h, space);
                LinearLayout llLine2 = new LinearLayout(layoutBox.getContext());
                llLine2.setOrientation(LinearLayout.HORIZONTAL);
                layoutBox.addView(llLine2);
                addAvatarRow(list.subList(5, list.size()), llLine2, w, h, space);
            } else {
                addAvatarRow(list, llLine1, w, h, space);
            }
        } else {
            if (doSomething) {
                layoutBox.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Every avatar is followed by a space×space dp spacer, including the last one. A click opens
     * MedalDialog with that image URL, so the row's context must be an Activity for the cast to
     * succeed.
     */
    private static void addAvatarRow(List<String> subList, LinearLayout llLine, int w, int h,
                                     int space) {
        for (String avatar : subList) {
            ImageView imageView = new ImageView(llLine.getContext());
            imageView.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dipToPx(w),
                    AppUtils.dipToPx(h)));
            ILFactory.getLoader().loadNet(imageView,avatar, ILoader.Options
                    .defaultCenterOptions());
            llLine.addView(imageView);
            imageView.setOnClickListener(v -> openProfileFromList(llLine, avatar,v));
            ImageView tmp = new ImageView(llLine.getContext());
            tmp.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dipToPx(space),
                    AppUtils.dipToPx(space)));
            llLine.addView(tmp);
        }
    }

    private static void openProfileFromList(LinearLayout llLine, String avatar, View v) {
        new MedalDialog((Activity) llLine.getContext()).showMedal(avatar);
    }

    /**
     * Icons are fixed at 18×20 dp with no spacers between them; the empty-list handling matches
     * showAvatarList.
     */
    public static void showIconList(List<String> list, LinearLayout layoutBox, boolean doSomething) {
        if (list != null && list.size() > 0) {
            layoutBox.setVisibility(View.VISIBLE);
            layoutBox.removeAllViews();
            for (String icon : list) {
                ImageView imageView = new ImageView(layoutBox.getContext());
                imageView.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dipToPx(18),
                        AppUtils.dipToPx(20)));
                ILFactory.getLoader().loadNet(imageView,icon, ILoader.Options
                        .defaultCenterOptions());
                layoutBox.addView(imageView);
                imageView.setOnClickListener(v -> openProfileFromIcons(layoutBox, icon,v));
            }
        } else {
            if (doSomething) {
                layoutBox.setVisibility(View.GONE);
            }
        }
    }

    private static void openProfileFromIcons(LinearLayout layoutBox, String icon, View v) {
        new MedalDialog((Activity) layoutBox.getContext()).showMedal(icon);
    }

    private static final int[] fruitIconIds = new int[] {
            R.drawable.icon_net_fruit_1,
            R.drawable.icon_net_fruit_2,
            R.drawable.icon_net_fruit_3,
            R.drawable.icon_net_fruit_4,
            R.drawable.icon_net_fruit_5,
            R.drawable.icon_net_fruit_6,
            R.drawable.icon_net_fruit_7,
            R.drawable.icon_net_fruit_8
    };

    /**
     * Index is 1-based over the eight drawables; 0 or 9 returns 0, and 3 returns the third entry.
     */
    public static int getFruitIcon(int index) {
        if (index < 1 || index > fruitIconIds.length) return 0;
        return fruitIconIds[index - 1];
    }

    /**
     * 获取vipLevel动画
     */
    public static String getVipSvgaUrl(int vipLevel) {
        // For example, level 3 resolves "3.svga" under the "ssvip" remote folder; zero or negative
        // levels return an empty string.
        if (vipLevel > 0) {
            return ResourceConfig.getRemotePath(vipLevel + ".svga", "ssvip");
        }
        return "";
    }

    /**
     * 播放礼物飞行动画：先在屏幕中央放大显示，再飞向目标View
     *
     * @param baseActivity    界面基类，用于定时执行后续动画
     * @param rootLayout      根布局
     * @param originView      礼物飞向的目标View
     * @param giftImageUrl    礼物图片链接
     */
    public static void playGiftFlyAnimation(BaseActivity<?, ?> baseActivity,
                                            FrameLayout rootLayout,
                                            View originView,
                                            String giftImageUrl) {
        if (baseActivity == null || baseActivity.isDestroyed() || baseActivity.isFinishing()) return;
        if (rootLayout == null || originView == null || TextUtils.isEmpty(giftImageUrl)) return;

        // The 80 dp image gets margins of center minus 40 dp, half its size, so its center sits at
        // the screen center.
        int imgSize = AppUtils.dipToPx(80);
        int targetX = AppUtils.getRealScreenWidth(baseActivity) / 2;
        int targetY = AppUtils.getScreenHeight(baseActivity) / 2;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imgSize, imgSize);
        layoutParams.setMarginStart(targetX - AppUtils.dipToPx(40));
        layoutParams.topMargin = targetY - AppUtils.dipToPx(40);

        // The target's center is read in screen coordinates before anything is added; stage two
        // translates by its distance from the screen center.
        int[] location = new int[2];
        originView.getLocationOnScreen(location);
        location[0] += originView.getWidth() / 2;
        location[1] += originView.getHeight() / 2;

        ImageView giftImageView = new ImageView(baseActivity);
        giftImageView.setLayoutParams(layoutParams);
        ILFactory.getLoader().loadNetSkipMemory(giftImageView,giftImageUrl,
                ILoader.Options.defaultCenterOptions());
        rootLayout.addView(giftImageView);

        AnimatorSet animatorSet = new AnimatorSet();
        getRunningAnimators().add(animatorSet);
        // Stage one runs 1000 ms: the image rises from 3 × imgSize below the center, grows from 1×
        // to 2× and fades in. The X animator from 0 to 0 holds the horizontal position.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(giftImageView,View.TRANSLATION_X,0,0).setDuration(1000),
                ObjectAnimator.ofFloat(giftImageView,View.TRANSLATION_Y, imgSize * 3, 0).setDuration(1000),
                ObjectAnimator.ofFloat(giftImageView,View.SCALE_X,1, 2).setDuration(1000),
                ObjectAnimator.ofFloat(giftImageView,View.SCALE_Y,1, 2).setDuration(1000),
                ObjectAnimator.ofFloat(giftImageView,View.ALPHA,0, 1).setDuration(1000)
        );
        animatorSet.start();
        // Stage two starts after 1500 ms, leaving a 500 ms pause after stage one ends.
        baseActivity.timer(1500,() -> animateToTarget(animatorSet, giftImageView,
                location, targetX, targetY, baseActivity));
    }

    /**
     * Translation is measured from the centered start, so on a 1080×2340 screen (center 540,
     * 1170), a target centered at 100, 2000 moves the image by -440, 830 while it shrinks back to
     * 1×.
     */
    private static void animateToTarget(AnimatorSet animatorSet, ImageView giftImageView,
                                        int[] location, int targetX, int targetY,
                                        BaseActivity<?, ?> baseActivity) {
        getRunningAnimators().remove(animatorSet);
        AnimatorSet gotoAnimator = new AnimatorSet();
        gotoAnimator.playTogether(
                ObjectAnimator.ofFloat(giftImageView, View.TRANSLATION_X, 0, location[0] - targetX).setDuration(1000),
                ObjectAnimator.ofFloat(giftImageView, View.TRANSLATION_Y, 0, location[1] - targetY).setDuration(1000),
                ObjectAnimator.ofFloat(giftImageView, View.SCALE_X, 2, 1).setDuration(1000),
                ObjectAnimator.ofFloat(giftImageView, View.SCALE_Y, 2, 1).setDuration(1000)
        );
        gotoAnimator.start();
        // The image stays at the target for 2000 ms after the 1000 ms flight, then is removed.
        baseActivity.timer(3000,() -> finishFlyAnimation(gotoAnimator, giftImageView));
    }

    /**
     * Removing the set from the running list here pairs with its add in animateToTarget.
     */
    private static void finishFlyAnimation(AnimatorSet gotoAnimator, ImageView imageView) {
        getRunningAnimators().remove(gotoAnimator);
        // The view is hidden and then removed from rootLayout.
        imageView.setVisibility(View.GONE);
        if (imageView.getParent() instanceof ViewGroup) {
            ((ViewGroup) imageView.getParent()).removeView(imageView);
        }
    }

    /**
     * Holds each animator set from its start until the next stage's callback removes it.
     */
    private static List<AnimatorSet> runningAnimators;

    private static List<AnimatorSet> getRunningAnimators() {
        if (runningAnimators == null) {
            runningAnimators = new ArrayList<>();
        }
        return runningAnimators;
    }

    private static List<LocalSongBean> localSongs;
    private static Callback<List<LocalSongBean>> songsCallback;

    public static List<LocalSongBean> getLocalSongs() {
        return localSongs;
    }

    /**
     * When the list is empty it is first seeded from the stored selection. Each incoming song
     * whose name is not already present is inserted at the front, so [A, B] with neither present
     * yields [B, A, …]. Names added earlier in the same call also count as duplicates. The list is
     * saved only when songBeans is non-null, but the callback fires either way.
     */
    public static void addLocalSongs(List<LocalSongBean> songBeans) {
        if (localSongs == null) {
            localSongs = new ArrayList<>();
        }
        if (localSongs.isEmpty()) {
            localSongs.addAll(AppConfigStore.getInstance().getSelectedSongs());
        }
        if (songBeans != null) {
            for (LocalSongBean bean : songBeans) {
                boolean hasSame = false;
                for (LocalSongBean song : localSongs) {
                    if (TextUtils.equals(bean.name, song.name)) {
                        hasSame = true;
                        break;
                    }
                }
                if (!hasSame) {
                    localSongs.add(0, bean);
                }
            }
            AppConfigStore.getInstance().saveSelectedSongs(localSongs);
        }
        if (songsCallback != null) {
            songsCallback.onCallBack(localSongs);
        }
    }

    /**
     * Seeds the list from storage the same way addLocalSongs does, then replays it at once to the
     * new callback.
     */
    public static void setSongsCallback(Callback<List<LocalSongBean>> songsCallback) {
        ChatUiHelper.songsCallback = songsCallback;
        if (localSongs == null) {
            localSongs = new ArrayList<>();
        }
        if (localSongs.isEmpty()) {
            localSongs.addAll(AppConfigStore.getInstance().getSelectedSongs());
        }
        if (songsCallback != null) {
            songsCallback.onCallBack(localSongs);
        }
    }

    /**
     * Matches by id and removes only the first match. The list is saved and the callback fires
     * even when nothing matched.
     */
    public static void removeLocalSong(LocalSongBean bean) {
        if (localSongs == null) {
            return;
        }
        for (LocalSongBean song : localSongs) {
            if (song.id == bean.id) {
                localSongs.remove(song);
                break;
            }
        }
        AppConfigStore.getInstance().saveSelectedSongs(localSongs);
        if (songsCallback != null) {
            songsCallback.onCallBack(localSongs);
        }
    }

    public static void removeActivityCallback(String tag) {
        if (activityCallbacks != null) {
            activityCallbacks.remove(tag);
        }
    }

    /**
     * Inflated with no parent, so the root's layout params from XML are not applied; the caller
     * attaches the view.
     */
    public static View inflateLayout(Context context, int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(layoutId, null, false);
    }

    /**
     * With a non-null parent, LayoutInflater attaches the inflated view and returns the parent,
     * not the new view.
     */
    public static View inflateLayoutInto(Context context, int layoutId,
                                         ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(layoutId, viewGroup);
    }

    /**
     * @description: 判断今日是否执行过
     */
    public static boolean checkDailyFlag(Context context, String key, boolean update) {
        // Only the day of month (1 to 31) is stored and compared. The default of 0 makes the first
        // call return false, so a stored 14 on the 14th returns true. With update set, today is
        // written even when it already matched.
        SharedPref sp = SharedPref.getInstance(context);
        Date date = new Date();
        int today = date.getDate();
        int last = sp.getInt(key, 0);
        int recorded = today;
        boolean flag = recorded == last;
        if (update) {
            sp.putInt(key, recorded);
        }
        return flag;
    }

    /**
     * @description: 切到子线程解码图片
     */
    private static void loadBitmapAsync(Activity activity, String url, View view, String pathName) {
        // Decoding runs on a worker thread; decodeAndApply posts the result back to the UI thread.
        ThreadUtils.execute(() -> decodeAndApply(pathName, activity, url, view));
    }

    /**
     * @description: 子线程
     */
    private static void decodeAndApply(String pathName, Activity activity, String url, View view) {
        // A file that fails to decode returns null and is dropped silently, so nothing is cached
        // and the view keeps its background.
        Bitmap bitmap = BitmapFactory.decodeFile(pathName);
        if (bitmap != null && activity != null) {
            activity.runOnUiThread(() -> cacheAndApplyBitmap(url, bitmap, activity, view));
        }
    }

    /**
     * @description: UI线程
     */
    private static void cacheAndApplyBitmap(String url, Bitmap bitmap, Activity activity, View view) {
        // Runs on the UI thread, so the cache write and the background change happen there.
        bitmapCache.put(url, bitmap);
        applyNinePatch(activity.getResources(), view, bitmap);
    }
}
