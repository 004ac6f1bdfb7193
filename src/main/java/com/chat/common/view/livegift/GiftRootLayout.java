/*
 * Stacks five GiftItemLayout rows and feeds them from a queue of SendGiftBean keyed by tag.
 * addGift sends a gift to a busy row with the same tag, where it extends that row's combo, and
 * otherwise queues it. showNextGift hands the head of the queue to the first idle row, checked in
 * the order first, center, last, forth, fifth, and plays that row's in animation. A finished row
 * calls hideItem, which plays the matching out animation; the end of that animation hides the
 * row's views and calls showNextGift again, so queued gifts drain as rows free up. Every
 * constructor calls initAnimations, which creates the rows and animations the other methods use.
 */
package com.chat.common.view.livegift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.helper.LanguageChangeHelper;

import com.chat.common.R;
import com.chat.common.bean.SendGiftBean;

import java.util.TreeMap;

import listener.AnimListener;

public class GiftRootLayout extends LinearLayout implements Animation.AnimationListener, AnimListener {
    public final String TAG = GiftRootLayout.class.getSimpleName();
    private GiftItemLayout firstItem, centerItem, lastItem, forthItem, fifthItem;
    /**
     * Each row has its own in and out instance, so onAnimationEnd can tell by identity which row's
     * out animation ended.
     */
    private Animation firstInAnim, firstOutAnim, centerInAnim, centerOutAnim, lastInAnim, lastOutAnim, forthInAnim, forthOutAnim, fifthInAnim, fifthOutAnim;
    /**
     * Sorted by tag, so getGift takes the lowest tag in string order rather than the oldest gift;
     * the queue holds one entry per tag.
     */
    private final TreeMap<String, SendGiftBean> pendingGifts = new TreeMap<>();

    public GiftRootLayout(Context context) {
        super(context);
        initAnimations(context);
    }

    public GiftRootLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAnimations(context);
    }

    public GiftRootLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimations(context);
    }

    @Override
    public void hideItem(int whichItem) {
        switch (whichItem) {
            case 0:
                fifthItem.startAnimation(fifthOutAnim);
                break;
            case 1:
                forthItem.startAnimation(forthOutAnim);
                break;
            case 2:
                lastItem.startAnimation(lastOutAnim);
                break;
            case 3:
                centerItem.startAnimation(centerOutAnim);
                break;
            case 4:
                firstItem.startAnimation(firstOutAnim);
                break;
        }
    }

    /**
     * Stops and resets every row to idle and hidden. Queued gifts stay in pendingGifts until the
     * next showNextGift.
     */
    public void clearAll() {
        firstItem.clearAnimation();
        centerItem.clearAnimation();
        lastItem.clearAnimation();
        forthItem.clearAnimation();
        fifthItem.clearAnimation();
        firstItem.reset();
        centerItem.reset();
        lastItem.reset();
        forthItem.reset();
        fifthItem.reset();
    }

    /**
     * Every enqueue offers an idle row to the queue right away; with all rows busy the gift waits
     * for an out animation to end. A repeated tag keeps the newest bean with the two counts summed, for
     * example 3 + 2 stored as 5.
     */
    private void enqueueGift(SendGiftBean sendGift) {
        if (pendingGifts == null || sendGift == null) return;
        if (pendingGifts.size() == 0) {
            pendingGifts.put(sendGift.getTag(), sendGift);
            showNextGift();
        } else {
            String tag = sendGift.getTag();
            if (pendingGifts.containsKey(tag)) {
                SendGiftBean cacheGift = pendingGifts.get(tag);
                if (cacheGift != null) {
                    // The summed count is written into the incoming bean, which is the one the
                    // queue then holds.
                    sendGift.setNum(sendGift.getNum() + cacheGift.getNum());
                }
                pendingGifts.put(tag, sendGift);
            } else {
                pendingGifts.put(sendGift.getTag(), sendGift);
            }
            showNextGift();
        }
    }

    public boolean isQueueEmpty() {
        return pendingGifts == null || pendingGifts.size() == 0;
    }

    /**
     * A gift goes to the first busy row whose myTag equals its tag, checked in the order first,
     * center, last, forth, fifth, and adds its count to that row's combo. Only when no busy row
     * matches is it queued. setData sets myTag from the bean when a row takes a gift.
     */
    public void addGift(SendGiftBean sendGift) {
        if (pendingGifts == null) return;
        String tag = sendGift.getTag();
        if (firstItem.getState() == 1 && firstItem.getMyTag().equals(tag)) {
            firstItem.addGift(sendGift);
        } else if (centerItem.getState() == 1 && centerItem.getMyTag().equals(tag)) {
            centerItem.addGift(sendGift);
        } else if (lastItem.getState() == 1 && lastItem.getMyTag().equals(tag)) {
            lastItem.addGift(sendGift);
        } else if (forthItem.getState() == 1 && forthItem.getMyTag().equals(tag)) {
            forthItem.addGift(sendGift);
        } else if (fifthItem.getState() == 1 && fifthItem.getMyTag().equals(tag)) {
            fifthItem.addGift(sendGift);
        } else {
            enqueueGift(sendGift);
        }
    }

    /**
     * Cancels each row's animations and pending callbacks, then detaches all rows from this view.
     * The row fields still point to the detached rows, and the queue is left unchanged.
     */
    public void releaseAll() {
        firstItem.cancelAnimations();
        centerItem.cancelAnimations();
        lastItem.cancelAnimations();
        forthItem.cancelAnimations();
        fifthItem.cancelAnimations();
        removeAllViews();
    }

    private void initAnimations(Context context) {
        // Right-to-left Arabic locales load the _ar variant of the in animation; the out animation
        // is the same in every locale.
        if (LanguageChangeHelper.getHelper().isArbLocale()) {
            firstInAnim = AnimationUtils.loadAnimation(context, R.anim.anim_live_gift_in_ar);
        } else {
            firstInAnim = AnimationUtils.loadAnimation(context, R.anim.anim_live_gift_in);
        }
        // Fill-after keeps the row where the animation ends until another animation replaces it.
        firstInAnim.setFillAfter(true);

        firstOutAnim = AnimationUtils.loadAnimation(context, R.anim.anim_live_gift_out);
        firstOutAnim.setFillAfter(true);

        if (LanguageChangeHelper.getHelper().isArbLocale()) {
            lastInAnim = AnimationUtils.loadAnimation(context, R.anim.anim_live_gift_in_ar);
        } else {
            lastInAnim = AnimationUtils.loadAnimation(context, R.anim.anim_live_gift_in);
        }
        lastInAnim.setFillAfter(true);

        lastOutAnim = AnimationUtils.loadAnimation(context, R.anim.anim_live_gift_out);
        lastOutAnim.setFillAfter(true);

        if (LanguageChangeHelper.getHelper().isArbLocale()) {
            centerInAnim = AnimationUtils.loadAnimation(context, R.anim.anim_live_gift_in_ar);
        } else {
            centerInAnim = AnimationUtils.loadAnimation(context, R.anim.anim_live_gift_in);
        }
        centerInAnim.setFillAfter(true);

        centerOutAnim = AnimationUtils.loadAnimation(context, R.anim.anim_live_gift_out);
        centerOutAnim.setFillAfter(true);

        if (LanguageChangeHelper.getHelper().isArbLocale()) {
            forthInAnim = AnimationUtils.loadAnimation(context, R.anim.anim_live_gift_in_ar);
        } else {
            forthInAnim = AnimationUtils.loadAnimation(context, R.anim.anim_live_gift_in);
        }
        forthInAnim.setFillAfter(true);

        forthOutAnim = AnimationUtils.loadAnimation(context, R.anim.anim_live_gift_out);
        forthOutAnim.setFillAfter(true);

        if (LanguageChangeHelper.getHelper().isArbLocale()) {
            fifthInAnim = AnimationUtils.loadAnimation(context, R.anim.anim_live_gift_in_ar);
        } else {
            fifthInAnim = AnimationUtils.loadAnimation(context, R.anim.anim_live_gift_in);
        }
        fifthInAnim.setFillAfter(true);

        fifthOutAnim = AnimationUtils.loadAnimation(context, R.anim.anim_live_gift_out);
        fifthOutAnim.setFillAfter(true);

        // Only out animations get this listener, so only a row leaving triggers showNextGift; in
        // animations end without a callback here.
        firstOutAnim.setAnimationListener(this);
        centerOutAnim.setAnimationListener(this);
        lastOutAnim.setAnimationListener(this);
        forthOutAnim.setAnimationListener(this);
        fifthOutAnim.setAnimationListener(this);

        // Inflating with this as root attaches the five rows directly to this layout, and each row
        // reports back through hideItem.
        View view = LayoutInflater.from(context).inflate(R.layout.view_gift_root, this);

        firstItem = view.findViewById(R.id.firstItemLayout);
        firstItem.setAnimListener(this);

        lastItem = view.findViewById(R.id.lastItemLayout);
        lastItem.setAnimListener(this);

        centerItem = view.findViewById(R.id.centerItemLayout);
        centerItem.setAnimListener(this);

        forthItem = view.findViewById(R.id.forthItemLayout);
        forthItem.setAnimListener(this);

        fifthItem = view.findViewById(R.id.fifthItemLayout);
        fifthItem.setAnimListener(this);
    }

    public SendGiftBean getGift() {
        // Removes and returns the entry with the lowest tag. firstKey throws on an empty map, so
        // callers must check isQueueEmpty first, as showNextGift does.
        return pendingGifts.remove(pendingGifts.firstKey());
    }

    public void showNextGift() {
        // Fills at most one idle row per call. If all five rows are busy, the gift stays queued
        // until an out animation ends.
        if (isQueueEmpty()) return;

        // setData must run before startEnterAnimation, because the enter step marks the row busy
        // and its end starts counting toward the target that setData set. The row's in animation
        // moves the whole row while the enter step slides the avatar inside it.
        if (firstItem.getState() == 0) {
            firstItem.setData(getGift());

            firstItem.setVisibility(VISIBLE);
            firstItem.startAnimation(firstInAnim);
            firstItem.startEnterAnimation();
        } else if (centerItem.getState() == 0) {
            centerItem.setData(getGift());

            centerItem.setVisibility(VISIBLE);
            centerItem.startAnimation(centerInAnim);
            centerItem.startEnterAnimation();
        } else if (lastItem.getState() == 0) {
            lastItem.setData(getGift());

            lastItem.setVisibility(VISIBLE);
            lastItem.startAnimation(lastInAnim);
            lastItem.startEnterAnimation();
        } else if (forthItem.getState() == 0) {
            forthItem.setData(getGift());

            forthItem.setVisibility(VISIBLE);
            forthItem.startAnimation(forthInAnim);
            forthItem.startEnterAnimation();
        } else if (fifthItem.getState() == 0) {
            fifthItem.setData(getGift());

            fifthItem.setVisibility(VISIBLE);
            fifthItem.startAnimation(fifthInAnim);
            fifthItem.startEnterAnimation();
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hides the avatar and names of the row whose out animation ended.
        if (animation == firstOutAnim) {
            firstItem.hideViews();
        } else if (animation == centerOutAnim) {
            centerItem.hideViews();
        } else if (animation == lastOutAnim) {
            lastItem.hideViews();
        } else if (animation == forthOutAnim) {
            forthItem.hideViews();
        } else if (animation == fifthOutAnim) {
            fifthItem.hideViews();
        }
        // Runs for every out animation end, so each row that leaves pulls the next queued gift.
        showNextGift();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Hands the same listener to all five rows through their ItemClickListener overload.
     */
    public void setOnClickListener(GiftItemLayout.ItemClickListener listener) {
        firstItem.setOnClickListener(listener);
        centerItem.setOnClickListener(listener);
        lastItem.setOnClickListener(listener);
        forthItem.setOnClickListener(listener);
        fifthItem.setOnClickListener(listener);
    }
}
