/*
 * A row of user badges: wealth and charm levels with gradient backgrounds, a family medal, SVIP
 * and SSVIP badges, and an optional authentication image. setLevelInfo fills only the two level
 * badges. bindUser fills every badge from a user, showVipOnly shows only the VIP badges, and
 * setLevel calls bindUser with an empty auth. setVipLevel is shared by bindUser and showVipOnly.
 */
package com.chat.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.R;
import com.chat.common.bean.LevelInfoBean;
import com.chat.common.bean.SvgBean;
import com.chat.common.bean.UserInfoBean;
import com.chat.common.databinding.ViewLevelBinding;
import com.chat.common.helper.ChatUiHelper;
import com.chat.common.helper.SvgLoader;

import app.permission.MedalDialog;

import app.util.AppUtils;
import app.util.DrawableUtils;

public class LevelView extends LinearLayout {

    private final ViewLevelBinding binding;

    public LevelView(Context context) {
        this(context, null, 0);
    }

    public LevelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The family medal and the whole row start hidden until one of the setters runs.
        binding = ViewLevelBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_level, this));
        binding.ivFamilyMedal.setVisibility(GONE);
        setVisibility(GONE);
    }

    /**
     * Opens a medal dialog showing the image at authImg. The context must be an Activity for the
     * cast to succeed.
     */
    private void onAuthClick(String authImg, View v) {
        MedalDialog medalDialog = new MedalDialog((Activity) getContext());
        medalDialog.showMedal(authImg);
    }

    /**
     * A level badge shows only when its entry exists and level is above 0. Both VIP badges are
     * always hidden here, and the row is made visible even when levelInfo is null.
     */
    public void setLevelInfo(LevelInfoBean levelInfo) {
        if (levelInfo != null) {
            if (levelInfo.wealth != null && levelInfo.wealth.level > 0) {
                binding.tvLevelWealth.setVisibility(View.VISIBLE);
                binding.tvLevelWealth.setText(String.valueOf(levelInfo.wealth.level));
                try {
                    // clr must hold at least two colour strings that Color.parseColor accepts. Any
                    // failure, such as a null or short array or a bad string, is caught. The
                    // number is still shown, and the badge keeps whatever background it had
                    // before.
                    binding.tvLevelWealth.setBackground(DrawableUtils.createGradient(Color.parseColor(levelInfo.wealth.clr[0]), Color.parseColor(levelInfo.wealth.clr[1]), AppUtils.dipToPx(8)));
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            } else {
                binding.tvLevelWealth.setVisibility(GONE);
            }
            if (levelInfo.charm != null && levelInfo.charm.level > 0) {
                binding.tvLevelCharm.setVisibility(View.VISIBLE);
                binding.tvLevelCharm.setText(String.valueOf(levelInfo.charm.level));
                try {
                    binding.tvLevelCharm.setBackground(DrawableUtils.createGradient(Color.parseColor(levelInfo.charm.clr[0]), Color.parseColor(levelInfo.charm.clr[1]), AppUtils.dipToPx(8)));
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            } else {
                binding.tvLevelCharm.setVisibility(GONE);
            }
        } else {
            binding.tvLevelWealth.setVisibility(GONE);
            binding.tvLevelCharm.setVisibility(GONE);
        }
        binding.ivSVipLevel.setVisibility(View.GONE);
        binding.ivSSVipLevel.setVisibility(View.GONE);
        setVisibility(VISIBLE);
    }

    /**
     * A null user hides the whole row. Otherwise the level, family, VIP and auth badges are each
     * set or hidden from the user's data.
     */
    public void bindUser(UserInfoBean userInfoBean, String auth) {
        if (userInfoBean != null) {
            setVisibility(VISIBLE);
            // When levelInfo is null, the wealth and charm badges are hidden.
            if (userInfoBean.levelInfo != null) {
                LevelInfoBean levelInfo = userInfoBean.levelInfo;
                if (levelInfo.wealth != null && levelInfo.wealth.level > 0) {
                    binding.tvLevelWealth.setVisibility(View.VISIBLE);
                    binding.tvLevelWealth.setText(String.valueOf(levelInfo.wealth.level));
                    try {
                        binding.tvLevelWealth.setBackground(DrawableUtils.createGradient(Color.parseColor(levelInfo.wealth.clr[0]), Color.parseColor(levelInfo.wealth.clr[1]), AppUtils.dipToPx(8)));
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                } else {
                    binding.tvLevelWealth.setVisibility(GONE);
                }
                if (levelInfo.charm != null && levelInfo.charm.level > 0) {
                    binding.tvLevelCharm.setVisibility(View.VISIBLE);
                    binding.tvLevelCharm.setText(String.valueOf(levelInfo.charm.level));
                    try {
                        binding.tvLevelCharm.setBackground(DrawableUtils.createGradient(Color.parseColor(levelInfo.charm.clr[0]), Color.parseColor(levelInfo.charm.clr[1]), AppUtils.dipToPx(8)));
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                } else {
                    binding.tvLevelCharm.setVisibility(GONE);
                }
            } else {
                binding.tvLevelWealth.setVisibility(GONE);
                binding.tvLevelCharm.setVisibility(GONE);
            }

            if (userInfoBean.hasFamily()) {
                binding.ivFamilyMedal.setVisibility(View.VISIBLE);
            } else {
                binding.ivFamilyMedal.setVisibility(View.GONE);
            }
            // svip is passed as a number, while ssvip is first turned into an animation source by
            // ChatUiHelper.getVipSvgaUrl.
            setVipLevel(userInfoBean.svip, ChatUiHelper.getVipSvgaUrl(userInfoBean.ssvip));
            // An empty auth hides the badge. Otherwise the image is loaded and a tap opens the
            // medal dialog with that same value.
            if (TextUtils.isEmpty(auth)) {
                binding.ivAuth.setVisibility(View.GONE);
            } else {
                binding.ivAuth.setVisibility(View.VISIBLE);
                binding.ivAuth.setOnClickListener(v -> onAuthClick(auth, v));
                ILFactory.getLoader().loadNet(binding.ivAuth, auth, ILoader.Options.defaultCenterOptions());
            }
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Hides both level badges and leaves the family medal and auth badges as they were.
     */
    public void showVipOnly(int svip, String ssvip) {
        setVisibility(View.VISIBLE);
        binding.tvLevelWealth.setVisibility(View.GONE);
        binding.tvLevelCharm.setVisibility(View.GONE);
        setVipLevel(svip, ssvip);
    }

    /**
     * svip 0 hides its badge, and any other value, including a negative one, shows it. An empty
     * ssvip hides the animated badge; otherwise it is played through SvgLoader.
     */
    public void setVipLevel(int svip, String ssvip) {
        if (svip == 0) {
            binding.ivSVipLevel.setVisibility(GONE);
        } else {
            ChatUiHelper.setVipLevelBadge(binding.ivSVipLevel, svip);
            binding.ivSVipLevel.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(ssvip)) {
            binding.ivSSVipLevel.setVisibility(View.GONE);
        } else {
            binding.ivSSVipLevel.setVisibility(VISIBLE);
            SvgLoader.getInstance().play(SvgBean.build(ssvip, true), binding.ivSSVipLevel);
        }
    }

    /**
     * Passing an empty auth means the auth badge is always hidden on this path.
     */
    public void setLevel(UserInfoBean userInfoBean) {
        bindUser(userInfoBean, "");
    }
}
