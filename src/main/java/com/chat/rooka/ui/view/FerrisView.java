/*
 * Draws one result tile of a wheel game: a multiplier label, a returned amount, a fruit icon, a
 * hot badge with up to three fire icons, a pointing finger and a dimming shadow. The background
 * switches between a normal and a red drawable to mark a pointed or highlighted tile. reset
 * returns the tile to its idle look, showRetInfo fills in a result, and playFireAnimation reveals
 * fire icons by level. A true argument to setShadowVisible removes the shadow.
 */
package com.chat.rooka.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chat.common.bean.GameListBean;
import com.chat.common.helper.ChatUiHelper;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ViewFerrisBinding;

import app.util.AppUtils;
import app.util.DrawableUtils;

public class FerrisView extends FrameLayout {
    private final ViewFerrisBinding binding;
    /**
     * Created on the first playFireAnimation call and reused afterwards.
     */
    private ObjectAnimator rotationAnimator;

    public FerrisView(@NonNull Context context) {
        this(context, null);
    }

    public FerrisView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FerrisView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View contentView = ChatUiHelper.inflateLayoutInto(context, R.layout.view_ferris, this);
        binding = ViewFerrisBinding.bind(contentView);
        // Badge background is a rounded rectangle with a 1 dp stroke; sizes are converted from dp.
        binding.tvFerrisHot.setBackground(DrawableUtils.createStrokeRoundRect(AppUtils.dipToPx(7), Color.parseColor("#DC0D3C"), Color.parseColor("#060F00"), AppUtils.dipToPx(1)));
    }

    /**
     * 隐藏火焰
     */
    public void hideHotItems() {
        binding.tvFerrisHot.setVisibility(GONE);
        binding.ivFerrisFire1.setVisibility(GONE);
        binding.ivFerrisFire2.setVisibility(GONE);
        binding.ivFerrisFire3.setVisibility(GONE);
    }

    /**
     * Returns to the idle look: hides the count, fires and badge, restores the normal background
     * and removes the shadow, since setShadowVisible(true) hides it.
     */
    public void reset() {
        binding.tvFerrisRetCount.setVisibility(View.GONE);
        binding.ivFerrisFire1.setVisibility(View.GONE);
        binding.ivFerrisFire2.setVisibility(View.GONE);
        binding.ivFerrisFire3.setVisibility(View.GONE);
        binding.tvFerrisHot.setVisibility(GONE);
        binding.flFerrisItem.setBackgroundResource(com.chat.common.R.drawable.icon_ferris_info);
        setShadowVisible(true);
        hideHotItems();
    }

    /**
     * Null input leaves the tile unchanged. The multiplier gets an X prefix, so times "3" gives
     * "X3". The count appears only for a value above zero; 0 or a negative value hides it.
     */
    public void showRetInfo(GameListBean.GameRetBean gameRetBean, int betIcon) {
        if (gameRetBean == null) {
            return;
        }
        binding.tvFerrisTimes.setText("X".concat(gameRetBean.times));
        if (gameRetBean.value > 0) {
            binding.tvFerrisRetCount.setVisibility(View.VISIBLE);
            binding.tvFerrisRetCount.setText(String.valueOf(gameRetBean.value));

        } else {
            binding.tvFerrisRetCount.setVisibility(View.GONE);
        }
        binding.ivFerrisFruit.setImageResource(betIcon);

    }

    /**
     * The finger and the red background go together: showing the finger sets the red drawable,
     * hiding it restores the normal one.
     */
    public void setFingerVisible(boolean show) {
        if (show) {
            binding.ivFerrisFinger.setVisibility(VISIBLE);
            binding.flFerrisItem.setBackgroundResource(com.chat.common.R.drawable.icon_ferris_info_red);
        } else {
            binding.ivFerrisFinger.setVisibility(GONE);
            binding.flFerrisItem.setBackgroundResource(com.chat.common.R.drawable.icon_ferris_info);
        }
    }

    /**
     * Starts the badge wobble unless it is already running; rotation runs -20, 0, 20, 0 twice over
     * 800 ms. The badge appears only when current equals hot. Fires add up: current 1 shows the
     * first, 2 the first two, 3 or more all three, 0 or less none. Nothing is hidden here, so
     * icons shown earlier stay until reset or hideHotItems.
     */
    public void playFireAnimation(int current, int hot) {
        if (rotationAnimator == null) {
            rotationAnimator = ObjectAnimator.ofFloat(binding.tvFerrisHot, View.ROTATION, -20, 0, 20, 0, -20, 0, 20, 0)
                    .setDuration(800);
        }
        if (!rotationAnimator.isStarted()) {
            rotationAnimator.start();
        }
        if (current == hot) {
            binding.tvFerrisHot.setVisibility(View.VISIBLE);
        }
        if (current > 0) {
            binding.ivFerrisFire1.setVisibility(View.VISIBLE);
            if (current > 1) {
                binding.ivFerrisFire2.setVisibility(View.VISIBLE);
                if (current > 2) {
                    binding.ivFerrisFire3.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Inverted flag: true hides the shadow overlay, false shows it.
     */
    public void setShadowVisible(boolean show) {
        if (show) {
            binding.viewFerrisShadow.setVisibility(GONE);
        } else {
            binding.viewFerrisShadow.setVisibility(VISIBLE);
        }
    }

    /**
     * A result removes the shadow and no result dims the tile. finishAnim also applies the red
     * highlight, which stays until reset or setFingerVisible(false).
     */
    public void updateShadow(boolean hasResult, boolean finishAnim) {
        if (hasResult) {
            binding.viewFerrisShadow.setVisibility(GONE);
        } else {
            binding.viewFerrisShadow.setVisibility(VISIBLE);
        }
        if (finishAnim) {
            highlightItem();
        }
    }

    public void highlightItem() {
        binding.flFerrisItem.setBackgroundResource(com.chat.common.R.drawable.icon_ferris_info_red);
    }
}
