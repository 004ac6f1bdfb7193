/*
 * Shows one result tile of a ferris wheel game with a fruit icon, a multiplier text, a finger, a
 * hot mark and a reward count over a dark overlay. Sizes are scaled from the real screen width
 * against a 375-unit design width. setData stores the bet as fruit and replaces the reward total.
 * addRetCount adds to that total and redraws, and isRewarded reports whether the last redraw saw a
 * positive total.
 */
package com.chat.rooka.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.bean.GameListBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ViewFerrisWheelBinding;

import app.resource.ResourceConfig;

import app.util.AppUtils;
import app.util.DrawableUtils;

public class FerrisWheelView extends FrameLayout {
    private final ViewFerrisWheelBinding binding;
    /**
     * Bet value from the last setData, returned by getFruit.
     */
    private int fruit;
    /**
     * Reward total shown on the tile: replaced by setData and increased by addRetCount.
     */
    private int retCount;
    /**
     * True when the last redraw saw a positive retCount.
     */
    private boolean rewarded;

    public FerrisWheelView(@NonNull Context context) {
        this(context, null);
    }

    public FerrisWheelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context is cast to Activity to read the screen width, so the view must be created with
     * an Activity context.
     */
    public FerrisWheelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.view_ferris_wheel, this);
        binding = ViewFerrisWheelBinding.bind(view);
        binding.retViewShadow.setBackground(DrawableUtils.createColorDrawable(Color.parseColor("#80000000")));
        ViewGroup.LayoutParams layoutParams = binding.flWheelItem.getLayoutParams();
        // The item is square at 88/375 of the screen width, so a 750 px wide screen gives 176 px.
        layoutParams.width = layoutParams.height = (int) (AppUtils.getRealScreenWidth((Activity) context) * 88 / 375f);
        binding.flWheelItem.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams p = binding.ivRetIcon.getLayoutParams();
        // The icon is 44/375 of the screen width, 88 px on a 750 px screen.
        p.width = (int) (AppUtils.getRealScreenWidth((Activity) context) * 44 / 375f);
        p.height = (int) (AppUtils.getRealScreenWidth((Activity) context) * 44 / 375f);
        binding.ivRetIcon.setLayoutParams(p);
        int radius = AppUtils.dipToPx(200);

        // Corner radii for the reward background: the 200 dp value fills every entry except the
        // second and third.
        float[] radii = {radius, 0, 0, radius, radius, radius, radius, radius};
        binding.flRetBg.setBackground(DrawableUtils.createCornerRect(Color.parseColor("#33000000"), radii));
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public void setFingerVisible(boolean show) {
        if (show) {
            binding.ivRetFinger.setVisibility(VISIBLE);
        } else {
            binding.ivRetFinger.setVisibility(GONE);
        }
    }

    public void setHotVisible(boolean show) {
        if (show) {
            binding.ivRetHot.setVisibility(VISIBLE);
        } else {
            binding.ivRetHot.setVisibility(GONE);
        }
    }

    /**
     * Inverted flag: true removes the overlay, false shows it.
     */
    public void setShadowVisible(boolean show) {
        if (show) {
            binding.retViewShadow.setVisibility(GONE);
        } else {
            binding.retViewShadow.setVisibility(VISIBLE);
        }
    }

    /**
     * Only a positive ret is added, so 0 or a negative value just redraws. A positive total sets
     * rewarded and shows the overlay, count, background and ring; total 3 plus 2 shows 5.
     * Otherwise these views are hidden and rewarded is cleared.
     */
    public void addRetCount(int ret) {
        if (ret > 0) {
            retCount += ret;
        }
        if (retCount > 0) {
            rewarded = true;
            binding.retViewShadow.setVisibility(VISIBLE);
            binding.tvRetCount.setText(String.valueOf(retCount));
            binding.flRetBg.setVisibility(VISIBLE);
            binding.ivGoldRing.setVisibility(VISIBLE);
        } else {
            rewarded = false;
            binding.retViewShadow.setVisibility(GONE);
            binding.flRetBg.setVisibility(GONE);
            binding.ivGoldRing.setVisibility(GONE);
        }
    }

    public int getFruit() {
        return fruit;
    }

    /**
     * Null input changes nothing. retCount is overwritten with the result value, not added to, and
     * addRetCount(0) then redraws from it. The icon is loaded from the remote path for the result
     * name under the ferrisWheel group.
     */
    public void setData(GameListBean.GameRetBean gameRetBean) {
        if (gameRetBean != null) {
            this.fruit = gameRetBean.bet;
            binding.tvRetValue.setText(AppUtils.replacePlaceholder(getContext().getString(com.chat.common.R.string.ROOKA_APP_KEY_954), gameRetBean.times));
            this.retCount = gameRetBean.value;
            addRetCount(0);
            ILFactory.getLoader().loadNet(binding.ivRetIcon, ResourceConfig.getRemotePath(gameRetBean.getName(), "ferrisWheel"), ILoader.Options.defaultCenterOptions());
        }
    }
}
