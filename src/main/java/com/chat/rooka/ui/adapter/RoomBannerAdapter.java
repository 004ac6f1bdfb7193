/*
 * An auto-advancing, endlessly looping image carousel on a ViewPager, with a row of dot indicators
 * in llDot. addData replaces the banner list, rebuilds one dot per banner and starts the
 * auto-advance loop the first time there is more than one banner. Pager positions run up to
 * Integer.MAX_VALUE and are wrapped modulo the list size, both when building pages and when
 * highlighting dots. The page-change listener highlights the current dot, pauses auto-advance
 * while the user drags and resumes it once the pager settles after that drag. Auto-advance is a
 * self-reposting Runnable gated by goOn.
 */
package com.chat.rooka.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chat.common.bean.ActivityBannerBean;
import com.chat.common.bean.Link;
import com.chat.common.helper.ImageCacheHelper;

import java.util.ArrayList;
import java.util.List;

import callback.Callback;

import org.jetbrains.annotations.NotNull;

import app.util.AppUtils;
import app.util.DrawableUtils;

import app.bridge.LinkRouter;

public class RoomBannerAdapter extends PagerAdapter {

    public static final String TAG = "VoiceRoomBannerAdapter";
    private final List<ActivityBannerBean> bannerList;
    /**
     * Holds only the dot views, not the spacers between them, so dot i matches banner i.
     */
    private final List<View> viewList;
    private final Context context;
    private final ViewPager vp;
    private final LinearLayout llDot;
    /**
     * When set, a banner tap is handed to this callback instead of being routed through
     * LinkRouter.
     */
    private Callback<Link> listener;
    /**
     * Whether bannerRun may be posted; it is cleared when a drag starts and set again when the
     * pager goes idle after that drag.
     */
    private boolean goOn = true;

    /**
     * Created once, on first start; addData relies on it staying non-null to avoid starting a
     * second loop.
     */
    private Runnable bannerRun;

    /**
     * vp is used directly here to register the listener, so it must not be null even though
     * startBannerMove checks it.
     */
    public RoomBannerAdapter(Context context, ViewPager vp, LinearLayout llDot) {
        this.context = context;
        this.llDot = llDot;
        this.vp = vp;
        bannerList = new ArrayList<>();
        viewList = new ArrayList<>();
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Only a user drag sets this, so programmatic page changes from bannerRun settle to
            // idle without touching goOn.
            private boolean wasDragging;

            @Override
            public void onPageSelected(int position) {
                int tempCount = viewList.size();
                if (tempCount > 0) {
                    // Example: with 3 banners, pager position 7 highlights dot 1.
                    int index = position % tempCount;
                    for (int i = 0; i < tempCount; i++) {
                        if (index == i) {
                            viewList.get(i).setBackground(DrawableUtils.createRoundDrawable(Color.parseColor("#E0E0E0"), AppUtils.dipToPx(1)));
                        } else {
                            viewList.get(i).setBackground(DrawableUtils.createRoundDrawable(Color.parseColor("#999999"), AppUtils.dipToPx(1)));
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // With zero or one banner the loop is never started, so drags need no pause or
                // resume.
                if (bannerList.size() <= 1) {
                    return;
                }

                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    wasDragging = true;
                    updateScroll(false);
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (wasDragging) {
                        wasDragging = false;
                        updateScroll(true);
                    }
                }
            }
        });
    }

    /**
     * Clears and refills the list, so an empty list removes every banner and hides the dots.
     */
    public void addData(List<ActivityBannerBean> list) {
        bannerList.clear();
        bannerList.addAll(list);
        notifyDataSetChanged();
        if (llDot != null) {
            llDot.removeAllViews();
            viewList.clear();
            // Example: 3 banners give 3 dots and 2 spacers, 5 children in llDot, with the first
            // dot highlighted.
            if (bannerList.size() > 1) {
                llDot.setVisibility(View.VISIBLE);
                int width = AppUtils.dipToPx(8);
                int height = AppUtils.dipToPx(2);
                int spaceWidth = AppUtils.dipToPx(5);
                int tempCount = bannerList.size();
                for (int i = 0; i < tempCount; i++) {
                    View view = new View(context);
                    View space = new View(context);
                    view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                    space.setLayoutParams(new LinearLayout.LayoutParams(spaceWidth, 1));
                    if (i == 0) {
                        view.setBackground(DrawableUtils.createRoundDrawable(Color.parseColor("#E0E0E0"), AppUtils.dipToPx(1)));
                    } else {
                        view.setBackground(DrawableUtils.createRoundDrawable(Color.parseColor("#999999"), AppUtils.dipToPx(1)));
                    }
                    llDot.addView(view);
                    viewList.add(view);
                    if (i < tempCount - 1) {
                        llDot.addView(space);
                    }
                }
            } else {
                // INVISIBLE rather than GONE keeps the dot row's space in the layout.
                llDot.setVisibility(View.INVISIBLE);
            }
        }
        // Only the first multi-banner call starts the loop; later calls leave the running loop in
        // place.
        if (bannerList.size() > 1) {
            if (bannerRun == null) {
                startBannerMove();
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    // Effectively endless so the banner can loop; positions are wrapped by the list size.
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getItemPosition(@NotNull Object object) {
        // Reporting every page as changed makes notifyDataSetChanged destroy and rebuild the
        // visible pages, so they pick up the new list.
        return POSITION_NONE;
    }

    @NotNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh ImageView is built for each position; with an empty list it stays blank and has
        // no click handler.
        ImageView iv = new ImageView(container.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        iv.setLayoutParams(params);
        if (!bannerList.isEmpty()) {
            // Example: position 1000 with 3 banners shows banner 1.
            int index = position % bannerList.size();
            ActivityBannerBean bean = bannerList.get(index);
            ImageCacheHelper.getInstance().loadBanner(bean.img, iv);
            iv.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCallBack(bean.link);
                } else {
                    LinkRouter.handleLink(context, bean.link);
                }
            });
        }
        container.addView(iv);
        return iv;
    }

    @Override
    public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
        return view == object;
    }

    public void setListener(Callback<Link> listener) {
        this.listener = listener;
    }

    /**
     * Removing any pending run before posting keeps at most one advance queued. The delay is the
     * pause time of the item currently shown; 5000 ms is used only when the list is empty. Each
     * run moves one page forward and calls this method again, so the loop continues until goOn is
     * false.
     */
    public void startBannerMove() {
        if (vp != null) {
            if (bannerRun == null) {
                bannerRun = () -> {
                    vp.setCurrentItem(vp.getCurrentItem() + 1);
                    startBannerMove();
                };
            }
            vp.removeCallbacks(bannerRun);
            if (goOn) {
                long pauseTime = 5000;
                if (!bannerList.isEmpty()) {
                    int index = vp.getCurrentItem() % bannerList.size();
                    if (index < bannerList.size()) {
                        pauseTime = bannerList.get(index).getPauseTime();
                    }
                }
                vp.postDelayed(bannerRun, pauseTime);
            }
        }
    }

    /**
     * true resumes and false pauses auto-advance; each branch acts only when goOn actually
     * changes, so repeated calls with the same value do nothing.
     */
    public void updateScroll(boolean hasQueued) {
        if (bannerList == null || bannerList.isEmpty()) {
            return;
        }

        if (hasQueued) {
            if (!goOn) {
                goOn = true;
                startBannerMove();
            }
        } else {
            if (goOn) {
                goOn = false;
                // Because bannerRun reposts itself only when it fires, removing the pending run
                // stops the loop.
                vp.removeCallbacks(bannerRun);
            }
        }
    }

}
