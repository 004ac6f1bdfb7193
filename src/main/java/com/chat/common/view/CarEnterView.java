/*
 * Queues car-entry effects in a full-screen overlay and plays them one after another. enqueue adds
 * an item and starts the chain only when idle, and showNext pops the oldest item, sizes and loads
 * the avatar and starts the SVGA car. The player's onFinished calls showNext again until the queue
 * is empty, which hides the view. At the first frame the avatar is shown with a short bounce.
 */
package com.chat.common.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chat.common.R;
import com.chat.common.bean.AnimBean;
import com.chat.common.bean.SvgBean;
import com.chat.common.databinding.ViewCarEnterBinding;
import com.chat.common.helper.SvgLoader;
import com.opensource.svgaplayer.SVGACallback;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays car-entry animations one after another from a queue. idle is true when no chain is
 * running. playing is true from the start of an item until its first frame or a tap.
 */
public class CarEnterView extends FrameLayout {

    public CarEnterView(@NonNull Context context) {
        this(context, null);
    }

    public CarEnterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarEnterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_car_enter, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        binding = ViewCarEnterBinding.bind(rootView);
        // Scales the 360dp-wide design to the real screen width: 1440px on a 3x-density screen
        // gives 1440 / 1080 ≈ 1.33. The context must be an Activity for this cast.
        scale = AppUtils.getRealScreenWidth(((Activity) context)) * 1f / AppUtils.dipToPx(360);
        setVisibility(GONE);
        binding.ivHead.setVisibility(GONE);
        setOnClickListener(this::onClick);
    }

    private final ViewCarEnterBinding binding;
    private final float scale;
    private boolean playing;
    private boolean idle = true;
    private final List<AnimBean> queue = new ArrayList<>();

    private void onClick(View view) {
        // A tap only hides the view before the first frame; the animation keeps running and its
        // onFinished still advances the queue.
        if (playing) {
            playing = false;
            setVisibility(GONE);
        }
    }

    public void enqueue(ViewGroup vg, AnimBean animBean) {

        // Under low memory the item is dropped, not queued.
        if (AppUtils.isLowMemory(getContext())) {
            return;
        }
        setVisibility(VISIBLE);
        // Attaches itself to the given parent once; later calls ignore vg.
        if (this.getParent() == null) {
            vg.addView(this);
        }
        binding.flAnim.setScaleX(scale);
        binding.flAnim.setScaleY(scale);
        queue.add(animBean);
        // Only the call that finds the chain idle starts it; the others just append, and the
        // running chain picks them up from onFinished.
        if (idle) {
            idle = false;
            showNext();
        }
    }

    private void showNext() {
        if (queue.size() > 0) {
            playing = true;
            AnimBean animBean = queue.remove(0);
            FrameLayout.LayoutParams lp = (LayoutParams) binding.ivHead.getLayoutParams();
            // VIP cars use a smaller avatar set lower: 50dp at 185dp from the top, against 75dp at
            // 145dp.
            if (animBean.isVipCar()) {
                lp.width = AppUtils.dipToPx(50);
                lp.height = AppUtils.dipToPx(50);
                lp.topMargin = AppUtils.dipToPx(185);
            } else {
                lp.width = AppUtils.dipToPx(75);
                lp.height = AppUtils.dipToPx(75);
                lp.topMargin = AppUtils.dipToPx(145);
            }
            binding.ivHead.setLayoutParams(lp);
            ILFactory.getLoader().loadCircle(animBean.iconDir, binding.ivHead, null);
            SvgLoader.getInstance().play(SvgBean.build(animBean), binding.ivCar);
            // The callback is replaced for each item and captures that item, so frame and finish
            // events refer to the current car.
            binding.ivCar.setCallback(new SVGACallback() {

                private void showCarInfo(AnimBean animBean) {
                    binding.tvCarName.setText(animBean.text);
                    binding.ivHead.setVisibility(VISIBLE);
                    // The avatar rises 15dp, then settles 5dp above its start, over one second.
                    ObjectAnimator.ofFloat(binding.ivHead, View.TRANSLATION_Y, 0, -AppUtils.dipToPx(15),
                            -AppUtils.dipToPx(5)).setDuration(1000).start();
                }

                @Override
                public void onStep(int frame, double p1) {
                    // 第一帧开始时显示头像
                    if (frame == 1) {
                        // Both conditions together mean the item was tapped away before its first
                        // frame, so the avatar is not shown.
                        if (!playing && getVisibility() == GONE) {
                            return;
                        }
                        playing = false;
                        setVisibility(VISIBLE);
                        if (animBean.isVipCar()) {
                            // VIP cars show the avatar 200ms later together with the car name;
                            // other cars show only the avatar and leave the name text unchanged.
                            binding.ivHead.postDelayed(() -> showCarInfo(animBean), 200);
                        } else {
                            binding.ivHead.setVisibility(VISIBLE);
                            ObjectAnimator.ofFloat(binding.ivHead, View.TRANSLATION_Y, 0, -AppUtils.dipToPx(15), -AppUtils.dipToPx(5)).setDuration(1000).start();
                        }
                    }
                }

                @Override
                public void onFinished() {
                    binding.ivHead.setVisibility(GONE);
                    binding.tvCarName.setText("");
                    // Clears this item's avatar and name, then continues the chain; with an empty
                    // queue showNext marks the view idle and hides it.
                    showNext();
                }

                @Override
                public void onRepeat() {

                }

                @Override
                public void onPause() {

                }
            });
        } else {
            idle = true;
            binding.ivHead.setVisibility(GONE);
            setVisibility(GONE);
        }
    }
}
