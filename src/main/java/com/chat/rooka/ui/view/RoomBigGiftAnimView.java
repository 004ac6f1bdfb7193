/*
 * Hosts a room gift banner with several alternative sections and lets the user swipe it away. The
 * constructor styles the head outlines and the red-package backdrop. It mirrors some images when
 * isArbLocale() is true, hides every section and the root, and attaches handleTouch to
 * viewBroadcastClick. handleTouch and reset share the running flag, the gift queue, the hide task
 * and the animator field. An upward swipe clears these and plays a slide-out that ends with the
 * view GONE and back at its resting position.
 */
package com.chat.rooka.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.helper.LanguageChangeHelper;

import com.chat.common.bean.SendGiftBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ViewRoomBigGiftBinding;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import app.util.DrawableUtils;

public class RoomBigGiftAnimView extends FrameLayout {

    /**
     * Queue of SendGiftBean entries; reset empties it.
     */
    private final List<SendGiftBean> giftQueue = new ArrayList<>();
    private final ViewRoomBigGiftBinding binding;
    /**
     * reset removes this task from the view's message queue so it cannot run after a dismissal.
     */
    private Runnable hideTask;
    private ObjectAnimator animator;
    private boolean running;
    private boolean dragged;
    private float startY;
    private long startTime;

    public RoomBigGiftAnimView(@NonNull Context context) {
        this(context, null);
    }

    public RoomBigGiftAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    public RoomBigGiftAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = ViewRoomBigGiftBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_room_big_gift, this));
        binding.llRedPackage.setBackground(DrawableUtils.gradientDrawable(Color.parseColor("#FFB343"), Color.parseColor("#FFDD00"), AppUtils.dipToPx(10)));
        binding.ivBigGiftHeadFrom.setBackground(DrawableUtils.strokeDrawable(1, Color.WHITE));
        binding.ivBigGiftHeadTo.setBackground(DrawableUtils.strokeDrawable(1, Color.WHITE));
        binding.ivLuckyHead.setBackground(DrawableUtils.strokeDrawable(1, Color.WHITE));
        binding.ivLotteryHead.setBackground(DrawableUtils.strokeDrawable(1, Color.WHITE));
        // The images are flipped with a 180-degree Y rotation rather than swapped, so each keeps
        // its size and position.
        if (LanguageChangeHelper.getHelper(context).isArbLocale()) {
            binding.ivGiftAnim.setRotationY(180);
            binding.view777.setRotationY(180);
            binding.ivBlindBg.setRotationY(180);
            binding.ivPkWin.setRotationY(180);
            binding.ivLoverBigGiftBg.setRotationY(180);
            binding.ivGameMap.setRotationY(180);
            binding.ivLotteryMap.setRotationY(180);
        }
        hideAllGifts();
        setVisibility(GONE);
        // Touches on viewBroadcastClick drive the swipe dismissal.
        binding.viewBroadcastClick.setOnTouchListener(RoomBigGiftAnimView.this::handleTouch);
    }

    /**
     * Clears pending work: running goes false, the queue empties, the hide task is removed and the
     * field animator is cancelled. It changes neither visibility nor translation.
     */
    private void reset() {
        running = false;
        if (giftQueue != null) {
            giftQueue.clear();
        }
        if (hideTask != null) {
            removeCallbacks(hideTask);
        }
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * Returns dragged, so the touch is consumed from the move that crosses the threshold until the
     * slide-out ends.
     */
    private boolean handleTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // swiping up dismisses the banner
                if (startY - event.getRawY() >= AppUtils.dipToPx(10)) {
                    // Upward distance is the startY of ACTION_DOWN minus the current raw Y. With
                    // startY 500 and raw Y 470, and dipToPx(10) giving 30, the 30px rise meets the
                    // threshold.
                    startTime = System.currentTimeMillis();
                    reset();
                    // This local animator is separate from the field that reset cancels. It slides
                    // the view up 200dp.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(this, TRANSLATION_Y, 0, -AppUtils.dipToPx(200));
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            RoomBigGiftAnimView.this.setVisibility(GONE);
                            dragged = false;
                            // After hiding, the view slides back to translation 0 while GONE, so
                            // it starts at its normal position the next time it is shown.
                            ObjectAnimator.ofFloat(RoomBigGiftAnimView.this, TRANSLATION_Y, -AppUtils.dipToPx(200), 0).start();
                        }
                    });
                    animator.start();
                    dragged = true;
                }
                break;
        }
        return dragged;
    }

    /**
     * Leaves every banner section GONE; the constructor calls this before hiding the root.
     */
    private void hideAllGifts() {
        binding.llLuckyGift.setVisibility(GONE);
        binding.llPkWin.setVisibility(GONE);
        binding.llBlindGift.setVisibility(GONE);
        binding.flRoomBox.setVisibility(GONE);
        binding.flRoomCrystal.setVisibility(GONE);
        binding.flRoomSweetDraw.setVisibility(GONE);
        binding.flRoomGame.setVisibility(GONE);
        binding.llRedPackage.setVisibility(GONE);
        binding.flLottery.setVisibility(GONE);
        binding.llNormal.setVisibility(GONE);
        binding.flLoverBg.setVisibility(GONE);
    }
}
