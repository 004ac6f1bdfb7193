/*
 * Runs one static queue of gift animations. showAnimWithCallback appends a Pending, and playNext
 * takes one at a time into a full-size AnimPlayView on that item's container, then calls itself
 * again from the player's end callback. The playing flag is shared with canShowCar, so entry cars
 * can wait while a gift holds the screen. Cars go to a single CarEnterView that keeps its own
 * queue. All state is static and lasts until clearAll.
 */
package com.chat.common.helper;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chat.common.bean.AnimBean;
import com.chat.common.view.AnimPlayView;
import com.chat.common.view.CarEnterView;

import java.util.ArrayDeque;
import java.util.Queue;

import callback.Callback;

/**
 * The room's full-screen effects: gift animations play one after another in a player laid over
 * the given container, entry cars queue in their own view. clearAll stops and drops both.
 */
public class UiUtils {
    /**
     * Items waiting to play, in arrival order; only playNext takes the head.
     */
    private static final Queue<Pending> pending = new ArrayDeque<>();
    /**
     * One player view, reused while consecutive items share a container.
     */
    private static AnimPlayView player;
    private static CarEnterView carView;
    /**
     * Set when an item starts and cleared only when the queue is found empty; it decides whether a
     * new item starts at once and what canShowCar answers.
     */
    private static boolean playing;

    private static class Pending {
        final FrameLayout container;
        final AnimBean anim;
        final Callback<String> callback;

        Pending(FrameLayout container, AnimBean anim, Callback<String> callback) {
            this.container = container;
            this.anim = anim;
            this.callback = callback;
        }
    }

    public static void showAnim(FrameLayout container, AnimBean anim) {
        showAnimWithCallback(container, anim, null);
    }

    /** Queues the animation; the callback gets "" when it has played (or failed). */
    public static void showAnimWithCallback(FrameLayout container, AnimBean anim, Callback<String> callback) {
        if (container == null || anim == null) {
            return;
        }
        pending.add(new Pending(container, anim, callback));
        // While busy, the running item's onEnd reaches this one through playNext.
        if (!playing) {
            playNext();
        }
    }

    private static void playNext() {
        Pending next = pending.poll();
        // An empty queue ends the chain and clears playing, so the next showAnim call starts it
        // again.
        if (next == null) {
            playing = false;
            return;
        }
        String dir = next.anim.svgaDir == null ? "" : next.anim.svgaDir;
        if (!(dir.contains(".svga") || dir.contains(".mp4") || dir.contains(".vap"))) {
            // The player plays none of these and would never end: skip it.
            if (next.callback != null) {
                next.callback.onCallBack("");
            }
            // Skipping recurses straight to the next item, so a run of unplayable items drains in
            // one call and each callback hears "".
            playNext();
            return;
        }
        playing = true;
        // A player attached to another container, or to none, is released and detached, and a
        // fresh one is added to the new container.
        if (player == null || player.getParent() != next.container) {
            if (player != null) {
                player.release();
            }
            detach(player);
            player = new AnimPlayView(next.container.getContext());
            next.container.addView(player, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        player.play(next.anim, new AnimPlayView.AnimCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {
                if (next.callback != null) {
                    next.callback.onCallBack("");
                }
                // The queue moves on only when the player reports the end.
                playNext();
            }
        });
    }

    /** A car may enter while no gift animation holds the screen. */
    public static boolean canShowCar() {
        return !playing;
    }

    public static void showCarAnim(FrameLayout container, AnimBean anim) {
        if (container == null || anim == null) {
            return;
        }
        // A car view from another context is detached and replaced; within one context the same
        // view keeps its queue.
        if (carView == null || carView.getContext() != container.getContext()) {
            detach(carView);
            carView = new CarEnterView(container.getContext());
        }
        carView.enqueue(container, anim);
    }

    public static void clearAll() {
        // Callbacks of items still waiting are dropped without being called.
        pending.clear();
        playing = false;
        if (player != null) {
            player.release();
            detach(player);
            player = null;
        }
        detach(carView);
        carView = null;
    }

    /**
     * Null or unattached views are left alone.
     */
    private static void detach(android.view.View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
