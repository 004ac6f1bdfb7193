/*
 * A round avatar view with an optional head-wear layer and a coloured ring. updateView takes the
 * user and styles the view. It remembers the last avatar URL and wear keys in fields, so repeated
 * calls with the same user skip reloading images and animations. setUser and setData both choose
 * the ring colour from whether the user is the current account, then delegate to updateView.
 */
package com.chat.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.R;
import com.chat.common.bean.SvgBean;
import com.chat.common.bean.UserInfoBean;
import com.chat.common.databinding.ViewHeadImageBinding;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.common.helper.SvgLoader;

import app.util.AppUtils;
import app.util.DrawableUtils;

public class HeadWearImageView extends FrameLayout {

    /**
     * Keys of what is currently loaded. A matching key skips the reload, and null forces the next
     * call to load again.
     */
    private String avatarUrl, headWearKey, wearAnimKey;
    private final ViewHeadImageBinding binding;

    public HeadWearImageView(@NonNull Context context) {
        this(context, null, 0);
    }

    public HeadWearImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadWearImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = ViewHeadImageBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_head_image, this));
    }


    /**
     * padding is in dp. The ring is always 1 dp thick.
     */
    public void setUser(UserInfoBean user, int padding) {
        // -1 is opaque white, the default ring; orange is used when isSelf returns true for
        // this user.
        int ringColor = -1;
        if (user != null && ChatServiceProxy.isSelf(user.userid)) {
            ringColor = Color.parseColor("#FFA526");
        }
        updateView(user, ringColor, 1, padding);
    }

    /**
     * ringColor 0 removes the ring. Any other value draws a stroke of ringThickness dp. padding is
     * converted with dipToPx and applied to both the avatar and the ring frame, e.g. padding 10
     * gives dipToPx(10) on all four sides.
     */
    public void updateView(UserInfoBean user, int ringColor, int ringThickness, int padding) {
        if (user != null) {
            setVisibility(VISIBLE);
            int paddingPx = AppUtils.dipToPx(padding);
            binding.ivUserHead.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
            binding.flRingBg.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
            if (!TextUtils.equals(avatarUrl, user.avatar)) {
                avatarUrl = user.avatar;
                ILFactory.getLoader().loadCircle(avatarUrl, binding.ivUserHead);
            }
            // There are three wear cases: an animated wear, no wear (empty headWear), or a static
            // image loaded from headWear.
            if (user.hasWearAnim()) {
                if (!TextUtils.equals(wearAnimKey, user.getWearAnimString())) {
                    wearAnimKey = user.getWearAnimString();
                    SvgLoader.getInstance().play(SvgBean.build(user.headWearAnimate), binding.ivUserHeadWear);
                } else if (!binding.ivUserHeadWear.isAnimating()) {
                    binding.ivUserHeadWear.startAnimation();
                }
                // The static-image key is cleared so that switching back to a static wear reloads
                // the image.
                headWearKey = null;
                binding.ivUserHeadWear.setVisibility(VISIBLE);
            } else if (TextUtils.isEmpty(user.headWear)) {
                headWearKey = null;
                binding.ivUserHeadWear.setVisibility(GONE);
            } else {
                // The animation key is cleared so that switching back to an animated wear plays it
                // again.
                wearAnimKey = null;
                binding.ivUserHeadWear.setVisibility(VISIBLE);
                if (!TextUtils.equals(headWearKey, user.headWear)) {
                    headWearKey = user.headWear;
                    ILFactory.getLoader().loadNet(binding.ivUserHeadWear, headWearKey, ILoader.Options.defaultCenterOptions());
                }
            }
            if (ringColor != 0) {
                binding.viewHead.setBackground(DrawableUtils.createStroke(0, ringColor, AppUtils.dipToPx(ringThickness)));
            } else {
                binding.viewHead.setBackgroundResource(0);
            }
        } else {
            // Clearing every cached key means the next non-null user reloads the avatar and wear
            // from scratch.
            avatarUrl = null;
            wearAnimKey = null;
            headWearKey = null;
            setVisibility(GONE);
        }
    }

    /**
     * Same as setUser with a fixed 10 dp padding.
     */
    public void setData(UserInfoBean user) {
        int ringColor = -1;
        if (user != null && ChatServiceProxy.isSelf(user.userid)) {
            ringColor = Color.parseColor("#FFA526");
        }
        updateView(user, ringColor, 1, 10);
    }
}
