/*
 * A three-card hand. setCards pads the list to three cards, binds each card to one of three
 * PokerView slots, and can deal them with an animation. The deal is a chain: dealCard shows one
 * slot face down, runs animateDeal's 800 ms fly-in, and posts the next step 1000 ms later. Cards
 * land one per second, and only the third is turned face up at the end. Without anim, each slot
 * shows whatever side its bean asks for.
 */
package com.chat.rooka.ui.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chat.common.bean.PokerBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ViewPokerCardBinding;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PokerCardView extends FrameLayout {
    private final ViewPokerCardBinding binding;

    public PokerCardView(@NonNull Context context) {
        this(context, null);
    }

    public PokerCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PokerCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.view_poker_card, this);
        binding = ViewPokerCardBinding.bind(root);

    }



    /**
     * set cards
     *
     * @param cards card list
     */
    public void setCards(List<PokerBean> cards, boolean anim) {
        // A null list counts as an empty hand.
        if (cards == null) {
            cards = new ArrayList<>();
        }
        setVisibility(View.VISIBLE);

        // size is read once because the loop below grows the list. Reading cards.size() in the
        // loop test would stop the padding partway.
        int size = cards.size();
        for (int i = 0; i < 3 - size; i++) {
            // Blanks go in at index 0, so real cards fill the last slots. One card becomes blank,
            // blank, card, and poker3 gets the real card. This changes the caller's list.
            cards.add(0, new PokerBean());
        }

        for (int i = 0; i < 3; i++) {
            // This is always true after padding. With more than three cards, nothing is padded and
            // cards past index 2 are ignored.
            if (i < cards.size()) {
                PokerBean poker = cards.get(i);
                switch (i) {
                    case 0:
                        binding.poker1.setData(poker);
                        break;
                    case 1:
                        binding.poker2.setData(poker);
                        break;
                    case 2:
                        binding.poker3.setData(poker);
                        break;
                }
            }
        }

        if (anim) {
            // All three are hidden first so that dealCard can show them one at a time.
            binding.poker1.setVisibility(INVISIBLE);
            binding.poker2.setVisibility(INVISIBLE);
            binding.poker3.setVisibility(INVISIBLE);

            dealCard(0);
        }
    }

    private void onFirstDelayed(int p) {
        dealCard(p + 1);
    }

    private void onSecondDelayed(int p) {
        dealCard(p + 1);
    }

    private void revealThirdCard() {
        binding.poker3.setBackVisible(false);
    }

    private void dealCard(int p) {
        if (p == 0) {
            setVisibility(VISIBLE);
            binding.poker1.setVisibility(VISIBLE);
            binding.poker1.setBackVisible(true);

            animateDeal(binding.poker1);

            // After 1000 ms, 200 ms past the end of the fly-in, the second card is dealt.
            binding.poker1.postDelayed(() -> onFirstDelayed(p), 1000);

        } else if (p == 1) {
            binding.poker2.setVisibility(VISIBLE);
            binding.poker2.setBackVisible(true);

            animateDeal(binding.poker2);

            binding.poker2.postDelayed(() -> onSecondDelayed(p), 1000);

        } else if (p == 2) {
            binding.poker3.setVisibility(VISIBLE);
            binding.poker3.setBackVisible(true);

            animateDeal(binding.poker3);

            // Only the last card is turned face up. The first two keep their backs showing.
            binding.poker3.postDelayed(this::revealThirdCard, 1000);
        }
    }

    private void animateDeal(View poker) {

        // The cast needs an Activity context. Cards fly in from the horizontal center of the
        // screen.
        int screenWidth = AppUtils.getRealScreenWidth((Activity) getContext());
        int poker_center = screenWidth / 2;

        poker.setVisibility(VISIBLE);

        int[] location = new int[2];
        poker.getLocationOnScreen(location);

        // The starting offset puts the card's left edge at the screen center. With a width of 1080
        // the center is 540, so a card at x 200 starts at +340 and slides to 0.
        ObjectAnimator translateX = ObjectAnimator.ofFloat(poker, TRANSLATION_X, poker_center - location[0], 0f);
        translateX.setDuration(800);
        translateX.start();

        // The card starts 150dp above its place and drops in.
        ObjectAnimator translateY = ObjectAnimator.ofFloat(poker, TRANSLATION_Y, -AppUtils.dipToPx(150), 0f);
        translateY.setDuration(800);
        translateY.start();

        // All five animators run for 800 ms and start together, so the card spins once while it
        // grows from zero size.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(poker, ROTATION, 0, 360);
        rotate.setDuration(800);
        rotate.start();

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(poker, SCALE_X, 0f, 1f);
        scaleX.setDuration(800);
        scaleX.start();

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(poker, SCALE_Y, 0f, 1f);
        scaleY.setDuration(800);
        scaleY.start();
    }
}
