/*
 * A purchase offer banner with a countdown ring. setData shows the coin count and price. If the
 * bean has a positive timeout in seconds, it makes the view visible and runs a CountDownTimer that
 * fills the circular progress and hides the view when time runs out. The view starts hidden and
 * stays hidden when no timeout is given.
 */
package com.chat.rooka.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.chat.common.bean.BalanceWaringBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ViewPurchaseItemBinding;

import app.util.AppUtils;
import app.util.DrawableUtils;

public class PurchaseItemView extends FrameLayout {

    private ViewPurchaseItemBinding binding;

    private CountDownTimer countDownTimer;

    /**
     * 15dp in pixels, shared by the gradient background and both ring backgrounds.
     */
    private int cornerRadius = AppUtils.dipToPx(15);

    public PurchaseItemView(Context context) {
        this(context, null);
    }

    public PurchaseItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PurchaseItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.view_purchase_item, this);
        binding = ViewPurchaseItemBinding.bind(root);

        binding.llContainer.setBackground(DrawableUtils.gradientCorner(
                Color.parseColor("#58B2FF"),
                Color.parseColor("#8361F8"),
                cornerRadius));
        binding.viewRing1.setBackground(DrawableUtils.corner(Color.parseColor("#FFDE53"), cornerRadius));
        binding.viewRing2.setBackground(DrawableUtils.corner(Color.parseColor("#503E90"), cornerRadius));
        binding.viewRing2.setVisibility(GONE);

        // Hidden until a countdown starts.
        setVisibility(GONE);
    }

    private void startCountdown(int num) {
        // The earlier timer is cancelled so a rebind restarts the countdown and two timers never
        // run at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        setVisibility(VISIBLE);
        binding.viewRing2.setVisibility(GONE);
        // An interval of num times 10 ms means 100 ticks in total. For num 5, total is 5000 ms and
        // interval is 50 ms. At 2500 ms elapsed, progress is 2500 / 50 = 50, so progress goes from
        // 0 to 100.
        final long totalMillis = num * 1000;
        final long interval = num * 10;
        countDownTimer = new CountDownTimer(totalMillis, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                long totalRunTime = totalMillis - millisUntilFinished;

                binding.circleProgress.setProgress(totalRunTime / interval);
            }

            @Override
            public void onFinish() {
                // The second ring is shown, but the whole view is then hidden.
                binding.viewRing2.setVisibility(VISIBLE);
                setVisibility(GONE);
            }
        }.start();
    }

    public void setData(BalanceWaringBean.Bottom data) {

        if (data != null) {
            binding.tvCoinCount.setText(data.coins);
            binding.tvPrice.setText(data.realPrice);

            // A timeout of zero or less starts no countdown, so the view keeps its current
            // visibility.
            if (data.timeout > 0) {
                startCountdown(data.timeout);
            }
        }
    }
}
