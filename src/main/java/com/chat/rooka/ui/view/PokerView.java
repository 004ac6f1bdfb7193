/*
 * One playing card. setData fills the normal face and a rotated copy from a PokerBean. It maps the
 * suit code to an icon and a color, and the number to a rank label, or it shows the back when the
 * bean asks for it. setBackVisible toggles only the back image, so a card can be dealt face down
 * and revealed later without rebinding. Each bind hides the rotated container and resets the
 * face's Y rotation.
 */
package com.chat.rooka.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chat.common.bean.PokerBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ViewPokerBinding;

public class PokerView extends FrameLayout {

    /**
     * Indexed by rank minus 1: 1 gives A, 10 gives 10, 11 gives J and 13 gives K.
     */
    private final String[] ranks = {"A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};
    private final ViewPokerBinding binding;


    public PokerView(@NonNull Context context) {
        this(context, null);
    }

    public PokerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PokerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.view_poker, this);
        binding = ViewPokerBinding.bind(root);

        binding.flPokerRotate.setVisibility(GONE);
    }

    /**
     * Suit codes are 1 diamond, 2 club, 3 heart and 4 spade. Any other value falls back to
     * diamond.
     */
    private int getSuitIcon(int suit) {
        switch (suit) {
            case 2:
                return com.chat.common.R.drawable.icon_poker_club;
            case 3:
                return com.chat.common.R.drawable.icon_poker_heart;
            case 4:
                return com.chat.common.R.drawable.icon_poker_spade;
            case 1:
            default:
                return com.chat.common.R.drawable.icon_poker_diamond;
        }
    }

    /**
     * poker rank text
     *
     * @param rank poker rank
     * @return poker rank text
     */
    private String getRankText(int rank) {
        // Zero, negative and above-13 ranks give an empty label.
        if (rank > 0 && rank <= ranks.length) {
            return ranks[rank - 1];
        } else {
            return "";
        }
    }

    private int getSuitColor(int suit) {
        // Clubs and spades are dark. Every other code, including unknown ones, is red.
        if (suit == 4 || suit == 2) {
            return Color.parseColor("#1A1C22");
        } else {
            return Color.parseColor("#B11201");
        }
    }


    private void bindCardSide(PokerBean data, View backSide, ImageView colorIcon, ImageView colorIconSmall, TextView textView) {
        // A back-side bind leaves icons and text alone, so earlier face values stay under the back
        // image.
        if (data.isBack()) {
            if (backSide != null) {
                backSide.setVisibility(VISIBLE);
            }
        } else {
            colorIcon.setImageResource(getSuitIcon(data.color));
            colorIconSmall.setImageResource(getSuitIcon(data.color));
            // The two-character "10" uses 15 instead of 18 so it fits the same space.
            if (data.number == 10) {
                textView.setTextSize(15);
            } else {
                textView.setTextSize(18);
            }
            textView.setText(getRankText(data.number));
            textView.setTextColor(getSuitColor(data.color));
            if (backSide != null) {
                backSide.setVisibility(GONE);
            }
        }
    }

    public void setBackVisible(boolean backVisible) {

        if (backVisible) {
            binding.ivBack.setVisibility(VISIBLE);
        } else {
            binding.ivBack.setVisibility(GONE);
        }
    }


    public void setData(PokerBean data) {
        if (data != null) {
            setVisibility(View.VISIBLE);
            bindCardSide(data, binding.ivBack, binding.ivPokerColor, binding.ivPokerColorSmall, binding.tvPokerValue);
            // The rotated copy passes a null back view, so only the main face controls the back
            // image.
            bindCardSide(data, null, binding.ivPokerColorRotate, binding.ivPokerColorSmallRotate, binding.tvPokerValueRotate);
            binding.flPokerRotate.setVisibility(GONE);
            // The Y rotation is reset so a card turned in an earlier bind starts flat.
            binding.flPoker.setRotationY(0);
        } else {
            // INVISIBLE keeps the slot's space in the layout.
            setVisibility(View.INVISIBLE);
        }
    }
}
