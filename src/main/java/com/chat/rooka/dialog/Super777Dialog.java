/*
 * Runs a two-dice big-or-small guess. bindData lays out the stake choices and returns to the
 * choose-stake state, and the action button then asks RoomManager to start a guess with the chosen
 * stake and side. A later showResult call sets the dice faces under a cover, shakes them with a
 * looping sound, and after an early tap or a 5 second timer lifts the cover and opens a RollPanel
 * with the result. The state field decides what the action button does, and runnables posted on
 * the button drive the timed steps.
 */
package com.chat.rooka.dialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.common.R;
import com.chat.common.bean.GuessResult;
import com.chat.common.bean.Super777Bean;
import com.chat.common.helper.ChatUiHelper;
import com.chat.rooka.databinding.DialogBigSmallBinding;

import dialog.SoundPlayer;

import java.util.Random;

import app.util.AppUtils;
import app.util.DrawableUtils;

import app.bridge.RoomManager;

import app.permission.BaseBindingDialog;

public class Super777Dialog extends BaseBindingDialog<DialogBigSmallBinding, String> {
    /**
     * onActionClick acts on this value: in 1 it sends a guess, in 2 it opens the dice early, in 3
     * it returns to stake choice.
     */
    private int state = 1; //1:choose stake 2:rolling 3:result shown
    /**
     * Stake sent with the next guess; set from the selected price item in bindData and
     * onPriceClick.
     */
    private int prize;
    private int selectedSide = 2; //1:small 2:big
    private ObjectAnimator rollAnimator;
    /**
     * Dice faces in order, so a rolled value v in 1..6 shows rollIcons[v - 1].
     */
    private final int[] rollIcons = new int[]{
            R.drawable.icon_roll_1,
            R.drawable.icon_roll_2,
            R.drawable.icon_roll_3,
            R.drawable.icon_roll_4,
            R.drawable.icon_roll_5,
            R.drawable.icon_roll_6
    };
    private GuessResult guessResult;
    private RollPanel panel;
    private Random random;
    /**
     * Kept so the 5 second auto reset can be removed by stopRoll or by an early open; the 2 second
     * timeout is posted without a reference and is checked against cancelled instead.
     */
    private Runnable resetRunnable;
    /**
     * Set only by release and never cleared, so once released this instance skips both the timeout
     * button update and the result panel.
     */
    private boolean cancelled;

    public Super777Dialog(Activity activity) {
        super(activity);
        getDialog().setCanceledOnTouchOutside(false);
    }

    private void selectSide(int side) {
        this.selectedSide = side;
        if (side == 2) {
            binding.ivBig.setBackgroundResource(R.drawable.icon_room_guess_select);
            binding.ivSmall.setBackground(DrawableUtils.createStrokeCircle(AppUtils.dipToPx(1), Color.WHITE));
        } else {
            binding.ivSmall.setBackgroundResource(R.drawable.icon_room_guess_select);
            binding.ivBig.setBackground(DrawableUtils.createStrokeCircle(AppUtils.dipToPx(1), Color.WHITE));
        }
    }

    private int randomMargin() {
        if (this.random == null) {
            this.random = new Random();
        }
        // nextInt(90) yields 0..89, so each die gets a start margin between 30 and 119 dp and the
        // two dice land at varying offsets.
        int dp = 30 + this.random.nextInt(90);
        return AppUtils.dipToPx(dp);
    }

    private String formatPrice(int price) {
        // Integer division drops the remainder: 999 stays "999", 1500 becomes "1K" and 12000
        // becomes "12K".
        if (price >= 1000) {
            return (price / 1000) + "K";
        }
        return String.valueOf(price);
    }

    private void onCloseClick(View v) {
        dismissDialog();
    }

    /**
     * The button is disabled for the first 2 seconds of a roll, so state 2 can only be reached
     * here between 2 and 5 seconds in. startRoll(false, true) then removes the pending reset and
     * runs the open animation, which shows the panel later. State 3 puts the layout and the cover
     * back to their starting look for the next round.
     */
    private void onActionClick(View v) {
        if (state == 1) {
            // Only sends the request; state stays 1 until showResult arrives.
            RoomManager.getInstance().sendGuessStart(String.valueOf(prize), selectedSide);
        } else if (state == 2) {
            state = 3;
            startRoll(false, true);
        } else if (state == 3) {
            state = 1;
            binding.llGuessInit.setVisibility(View.VISIBLE);
            binding.flRollContent.setVisibility(View.GONE);

            binding.ivRollOpen.setVisibility(View.GONE);
            binding.ivRollOpen.setScaleX(1f);
            binding.ivRollOpen.setScaleY(1f);
            binding.ivRollOpen.setTranslationX(0f);
            binding.ivRollOpen.setTranslationY(0f);
            updateButton(activity.getString(R.string.ROOKA_APP_KEY_369), true);
        }
    }

    private void onBigClick(View v) {
        selectSide(2);
    }

    private void onSmallClick(View v) {
        selectSide(1);
    }

    private static void stopSound() {
        SoundPlayer.getInstance().stop();
    }

    private void onPriceClick(int index, Super777Bean contentBean, View v) {
        // Relies on the children of llItems matching prices by position, as bindData adds them in
        // price order; the tapped index gets the selected icon and sets prize, and every other
        // item is reset.
        int count = binding.llItems.getChildCount();
        for (int i = 0; i < count; i++) {
            ImageView ivPrice = binding.llItems.getChildAt(i).findViewById(com.chat.rooka.R.id.iv_price);
            if (index == i) {
                prize = contentBean.prices[i];
                ivPrice.setImageResource(R.drawable.icon_guess_select);
            } else {
                ivPrice.setImageResource(R.drawable.icon_guess_normal);
            }
        }
    }

    /**
     * Fires 5 seconds into a roll; state is still 2 here and remains so until showResultPanel sets
     * 3 one second later, while startRoll keeps the button disabled.
     */
    private void onRollReset() {
        this.resetRunnable = null;
        startRoll(false, false);
        showOpenAnimation();
    }

    private void onRollTimeout() {
        if (!this.cancelled) {
            updateButton(activity.getString(R.string.ROOKA_APP_KEY_446), true);
        }
    }

    /**
     * Clicks the action button, which in state 3 resets the dialog for another round.
     */
    private void onPanelResult(String result) {
        binding.tvBtn.performClick();
    }

    private void showResultPanel() {
        if (!this.cancelled) {
            state = 3;
            updateButton(activity.getString(R.string.ROOKA_APP_KEY_382), true);
            // Created once and reused; its callback is set only at creation.
            if (this.panel == null) {
                this.panel = new RollPanel(activity);
                this.panel.setCallback((String result) -> {
                    onPanelResult(result);
                });
            }
            this.panel.showResult(this.guessResult);
        }
    }

    public void release() {
        this.cancelled = true;
        stopRoll();
    }

    /**
     * Cancels the shake, removes the pending auto reset and stops the looping sound; a result
     * panel already posted by showOpenAnimation still runs and is checked only against cancelled.
     */
    private void stopRoll() {
        if (this.rollAnimator != null) {
            this.rollAnimator.cancel();
        }
        if (this.resetRunnable != null) {
            binding.tvBtn.removeCallbacks(this.resetRunnable);
        }
        stopSound();
    }

    public void bindData(Super777Bean contentBean) {
        if (contentBean == null) {
            return;
        }

        this.state = 1;
        binding.llGuessInit.setVisibility(View.VISIBLE);
        binding.flRollContent.setVisibility(View.GONE);

        binding.ivRollOpen.setVisibility(View.GONE);
        binding.ivRollOpen.setScaleX(1f);
        binding.ivRollOpen.setScaleY(1f);
        binding.ivRollOpen.setTranslationX(0f);
        binding.ivRollOpen.setTranslationY(0f);

        // The rule text is the title line followed by each help line, every line ending in a
        // newline; without help or its lines the earlier rule text stays.
        if (contentBean.help != null && contentBean.help.txt != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(contentBean.help.tle).append("\n");
            for (String s : contentBean.help.txt) {
                sb.append(s).append("\n");
            }
            binding.tvRule.setText(sb.toString());
        }

        if (contentBean.prices != null && contentBean.prices.length > 0) {
            binding.llItems.removeAllViews();
            // An index past the end is clamped to the last price; a negative index matches no
            // item, so prize keeps its earlier value.
            if (contentBean.index >= contentBean.prices.length) {
                contentBean.index = contentBean.prices.length - 1;
            }
            int count = contentBean.prices.length;
            for (int i = 0; i < count; i++) {
                View view = ChatUiHelper.inflateLayout(activity, com.chat.rooka.R.layout.view_price_item);
                View llItem = view.findViewById(com.chat.rooka.R.id.ll_item);
                llItem.setBackground(DrawableUtils.createRoundStroke(AppUtils.dipToPx(15), Color.parseColor("#b3ffffff"), 1));
                ImageView ivPrice = view.findViewById(com.chat.rooka.R.id.iv_price);
                TextView tvPrice = view.findViewById(com.chat.rooka.R.id.iv_item_price);
                tvPrice.setText(formatPrice(contentBean.prices[i]));
                if (i > 0) {
                    view.setPadding(AppUtils.dipToPx(10), 0, 0, 0);
                }
                if (i == contentBean.index) {
                    prize = contentBean.prices[i];
                    ivPrice.setImageResource(R.drawable.icon_guess_select);
                } else {
                    ivPrice.setImageResource(R.drawable.icon_guess_normal);
                }

                int index = i;
                llItem.setOnClickListener((View v) -> {
                    onPriceClick(index, contentBean, v);
                });
                binding.llItems.addView(view);
            }
        }


        show();
    }

    public void showResult(GuessResult result) {
        // Stored before the null check, so a null result clears the earlier one without changing
        // the screen.
        this.guessResult = result;

        if (result == null) {
            return;
        }

        this.state = 2;
        binding.llGuessInit.setVisibility(View.INVISIBLE);
        binding.flRollContent.setVisibility(View.VISIBLE);

        binding.ivRollOpen.setVisibility(View.VISIBLE);
        // Faces are cleared first, so a pot outside 1..6 or of the wrong length leaves that die
        // blank rather than showing the previous round.
        binding.ivRoll1.setImageResource(0);
        binding.ivRoll2.setImageResource(0);

        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) binding.ivRoll1.getLayoutParams();
        layoutParams1.setMarginStart(randomMargin());
        binding.ivRoll1.setLayoutParams(layoutParams1);

        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) binding.ivRoll2.getLayoutParams();
        layoutParams2.setMarginStart(randomMargin());
        binding.ivRoll2.setLayoutParams(layoutParams2);

        // For example, pot {3, 5} shows icon_roll_3 on the first die and icon_roll_5 on the
        // second.
        if (result.pot != null && result.pot.length == 2) {
            if (result.pot[0] <= this.rollIcons.length && result.pot[0] >= 1) {
                binding.ivRoll1.setImageResource(this.rollIcons[(result.pot[0] - 1)]);
            }

            if (result.pot[1] <= this.rollIcons.length && result.pot[1] >= 1) {
                binding.ivRoll2.setImageResource(this.rollIcons[(result.pot[1] - 1)]);
            }
        }
        // startRoll overrides this enabled state at once and disables the button until the 2
        // second timeout.
        updateButton(activity.getString(R.string.ROOKA_APP_KEY_446), true);
        startRoll(true, false);

        show();
    }

    @Override
    protected void init() {
        binding.ivRollOpen.setVisibility(View.VISIBLE);
        binding.ivClose.setOnClickListener((View v) -> onCloseClick(v));

        AppUtils.scaleViewMargins(binding.flBg, AppUtils.dipToPx(342), AppUtils.dipToPx(530), AppUtils.dipToPx(375));

        binding.flBg.setBackground(DrawableUtils.createGradientRound(Color.parseColor("#1721BF"), Color.parseColor("#4800B5"), AppUtils.dipToPx(20)));

        binding.tvBtn.setOnClickListener((View v) -> onActionClick(v));
        updateButton(activity.getString(R.string.ROOKA_APP_KEY_369), true);

        binding.llBig.setOnClickListener((View v) -> onBigClick(v));
        binding.llSmall.setOnClickListener((View v) -> onSmallClick(v));

        selectSide(2);

        // The roll, its pending auto reset and the looping roll sound stop when the dialog closes
        // by any route.
        setDismissListener(this::stopRoll);
    }

    private void updateButton(String content, boolean enable) {
        binding.tvBtn.setText(content);
        binding.tvBtn.setEnabled(enable);
        if (enable) {
            binding.tvBtn.setBackgroundResource(R.drawable.icon_super_777_start_light);
            binding.tvBtn.setTextColor(Color.parseColor("#663610"));
        } else {
            binding.tvBtn.setBackgroundResource(R.drawable.icon_super_777_start);
            binding.tvBtn.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * With start true it begins an endless shake, the looping sound and two timers: at 2 s the
     * button is enabled again so the user can open early, and at 5 s onRollReset opens
     * automatically. With start false it pauses the shake, sets the roll container upright,
     * removes the auto reset and, if needOpen, opens the cover. Both paths disable the button.
     */
    private void startRoll(boolean start, boolean needOpen) {
        if (this.rollAnimator == null) {
            // Built once: nine rotation keyframes swinging ±20 and then ±30 degrees over 500 ms,
            // repeated without end because -1 means infinite.
            this.rollAnimator = ObjectAnimator.ofFloat(binding.flRoll, View.ROTATION, 0f, -20f, 0f, 20f, 0f, -30f, 0f, 30f, 0f).setDuration(500);
            this.rollAnimator.setRepeatCount(-1);
            this.rollAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        }

        updateButton(activity.getString(R.string.ROOKA_APP_KEY_446), false);

        if (start) {
            this.rollAnimator.start();

            if (this.resetRunnable == null) {
                resetRunnable = () -> onRollReset();
            }

            binding.tvBtn.postDelayed(() -> onRollTimeout(), 2000);
            binding.tvBtn.postDelayed(this.resetRunnable, 5000);
            SoundPlayer.getInstance().play(activity, com.chat.rooka.R.raw.roll, true);
        } else {
            // Pausing keeps the animator for the next roll; setRotation(0) then sets the container
            // upright, since the pause can stop it mid-swing.
            this.rollAnimator.pause();
            binding.flRoll.setRotation(0f);

            if (this.resetRunnable != null) {
                binding.tvBtn.removeCallbacks(this.resetRunnable);
            }
            if (needOpen) {
                showOpenAnimation();
            }
        }
    }

    /**
     * Stops the sound, then slides the cover 120 dp right and 120 dp up while shrinking it to 30%
     * over one second; the result panel is posted to appear after that same second.
     */
    private void showOpenAnimation() {
        stopSound();
        ObjectAnimator.ofFloat(binding.ivRollOpen, View.TRANSLATION_X, 0f, AppUtils.dipToPx(120)).setDuration(1000).start();
        ObjectAnimator.ofFloat(binding.ivRollOpen, View.TRANSLATION_Y, 0f, -AppUtils.dipToPx(120)).setDuration(1000).start();
        ObjectAnimator.ofFloat(binding.ivRollOpen, View.SCALE_X, 1f, 0.3f).setDuration(1000).start();
        ObjectAnimator.ofFloat(binding.ivRollOpen, View.SCALE_Y, 1f, 0.3f).setDuration(1000).start();

        binding.tvBtn.postDelayed(() -> showResultPanel(), 1000);
    }
}
