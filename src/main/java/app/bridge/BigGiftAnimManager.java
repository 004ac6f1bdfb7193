/*
 * Queues big-gift messages and shows them one at a time in a VoiceRoomBigGiftAnimView attached to
 * the current activity's decor view. enqueue adds a message, putting priority kinds at the head,
 * and starts playback when nothing is visible. showGift slides the view in and fades it out after
 * the message's show time. The fade's end handler then calls showNext, which shows the next queued
 * message or removes the view once the queue is empty. The visible flag, the current animator and
 * the cancelled flag are shared between these steps, so cancelling the fade stops the chain from
 * advancing.
 */
package app.bridge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import cn.droidlover.xdroidmvp.helper.LanguageChangeHelper;
import cn.droidlover.xdroidmvp.util.ActivityManager;

import com.chat.common.bean.SendGiftBean;
import com.chat.rooka.ui.view.VoiceRoomBigGiftAnimView;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

public class BigGiftAnimManager {

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call.
     */
    private static final class InstanceHolder {
        static final BigGiftAnimManager INSTANCE = new BigGiftAnimManager();
    }

    public static BigGiftAnimManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private BigGiftAnimManager() {
    }

    private ObjectAnimator animator;
    /**
     * Set by resetQueue; enqueue drops every message until 30000 ms have passed since then. It
     * starts at 0, so enqueue accepts messages before any reset.
     */
    private long lastShowTime;
    private VoiceRoomBigGiftAnimView animView;
    private final List<SendGiftBean> queue = new ArrayList<>();
    private boolean visible;

    private void showGift(SendGiftBean msg) {
        if (msg == null) return;

        Activity activity = ActivityManager.getInstance().currentActivity();
        // With no usable activity, this message is dropped and the next one is tried; once the
        // queue is empty, showNext hides the view.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            showNext();
            return;
        }

        View decor = activity.getWindow().getDecorView().getRootView();
        if (!(decor instanceof FrameLayout)) return;

        FrameLayout container = (FrameLayout) decor;

        int screenWidth = AppUtils.getRealScreenWidth(activity);

        // A view attached to another activity's decor is removed, and a new one is built and added
        // for this activity.
        if (animView == null || animView.getParent() != decor) {
            hideAnimView();
            animView = new VoiceRoomBigGiftAnimView(activity);
            animView.bringToFront();
            // The height keeps a 150:375 ratio to the screen width; for example, 1080 px wide
            // gives 1080 * 150 / 375 = 432 px.
            int height = (int) (screenWidth * 150 / 375f);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            lp.topMargin = AppUtils.dipToPx(30);
            container.addView(animView, lp);
        }

        animView.showGift(msg);
        visible = true;
        animView.setAlpha(1f);
        animView.setVisibility(View.VISIBLE);
        // Reset before the new fade starts, so a cancel of an earlier animator does not block this
        // one's end handler.
        cancelled = false;
        // The 600 ms slide-in starts from the left edge when isArbLocale is true and from the
        // right edge otherwise.
        if (LanguageChangeHelper.getHelper().isArbLocale()) {
            ObjectAnimator.ofFloat(animView, View.TRANSLATION_X, -screenWidth, 0f)
                    .setDuration(600)
                    .start();
        } else {
            ObjectAnimator.ofFloat(animView, View.TRANSLATION_X, screenWidth, 0f)
                    .setDuration(600)
                    .start();
        }

        // 播放渐隐动画
        animator = (ObjectAnimator) ObjectAnimator.ofFloat(animView, View.ALPHA, 1f, 0f).setDuration(600);
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationCancel(Animator animation) {
                // cancel() is followed by onAnimationEnd; this flag keeps that end call from
                // hiding the view and advancing the queue.
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && animView != null) {
                    animView.setVisibility(View.GONE);
                    showNext();
                }
            }
        });
        // The fade waits getShowTime() milliseconds, counted from the same moment the slide-in
        // starts.
        animator.setStartDelay(msg.getShowTime());
        animator.start();
    }

    public void clear() {
        hideAnimView();
        queue.clear();
    }

    private void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
        }
    }

    public void resetQueue() {
        lastShowTime = System.currentTimeMillis();
        cancelAnimator();
        queue.clear();
    }

    public void showNext() {
        if (queue.isEmpty()) {
            hideAnimView();
        } else {
            showGift(queue.remove(0));
        }
    }

    public void hideAnimView() {
        // Returns at once when nothing is showing, so repeated calls do nothing.
        if (!visible) return;
        if (animView == null) return;
        visible = false;
        cancelAnimator();
        if (animView != null) {
            animView.setVisibility(View.GONE);
            ViewParent parent = animView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(animView);
                animView = null;
            }
        }
    }

    private boolean cancelled;

    public void enqueue(SendGiftBean msg) {
        if (System.currentTimeMillis() - lastShowTime < 30000) return;
        if (msg == null) return;
        // Only the head of the queue is checked for a duplicate; a repeat further back is still
        // added.
        if (!queue.isEmpty() && msg.isTheSameGiftMsg(queue.get(0)))
            return;

        // Lucky-time, about-me, room-crystal and lucky-gift messages jump to the head; among
        // several of these, the newest plays first.
        if (msg.isLuckyTime || msg.isAboutMe() || msg.isRoomCrystal() || msg.isLuckyGift()) {
            queue.add(0, msg);
        } else {
            queue.add(msg);
        }
        // While a gift is showing, its fade end handler picks up the queue instead.
        if (!visible) {
            showNext();
        }
    }


}
