/*
 * Card showing a club's level: level name, current and total experience, a progress bar, rank
 * text, a medal image and a two-colour background. setLevelData fills every part from one
 * ClubLevelBean. Tapping the background opens ClubLevelActivity for the given club. The
 * constructor inflates the layout and scales the background's margins through AppUtils.
 */
package com.chat.rooka.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.bean.ClubLevelBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ViewClubLevelBinding;
import com.chat.rooka.ui.activity.ClubLevelActivity;

import app.util.AppUtils;
import app.util.DrawableUtils;

public class ClubLevelView extends FrameLayout {

    private final ViewClubLevelBinding binding;

    public ClubLevelView(@NonNull Context context) {
        this(context, null);
    }

    public ClubLevelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClubLevelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = ViewClubLevelBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_club_level, this));
        AppUtils.scaleViewMargins(binding.flLevelBg,
                AppUtils.dipToPx(343),
                AppUtils.dipToPx(112),
                AppUtils.dipToPx(375));
    }

    /**
     * Passes the club id under "CLUB_ID" to ClubLevelActivity.
     */
    private void openClubLevel(String clubId, View view) {
        Router.newIntent(getContext())
                .putString("CLUB_ID", clubId)
                .to(ClubLevelActivity.class)
                .launch();
    }

    /**
     * A null bean returns early, leaving the card and its click listener exactly as before.
     */
    public void setLevelData(String clubId, ClubLevelBean bean) {
        if (bean == null) {
            return;
        }
        // Levels 1 to 4 each pick their own progress drawable. Any other level keeps whatever
        // drawable the bar already had.
        switch (bean.level) {
            case 1:
                binding.pbClub.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.progress_game_role_level_1));
                break;
            case 2:
                binding.pbClub.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.progress_game_role_level_2));
                break;
            case 3:
                binding.pbClub.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.progress_game_role_level_3));
                break;
            case 4:
                binding.pbClub.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.progress_game_role_level_4));
                break;
        }
        binding.tvClubLevel.setText(bean.name);
        binding.tvCurrentExp.setText(String.valueOf(bean.value));
        binding.tvTotalExp.setText(String.valueOf(bean.total));
        // The fill amount comes from the bean's getProgress.
        binding.pbClub.setProgress(bean.getProgress());
        binding.tvTopRank.setText(bean.getTopStr());
        ILFactory.getLoader().loadNet(binding.ivClubMedal, bean.icon, ILoader.Options.defaultCenterOptions());
        // The gradient is built only when exactly two colour strings are given. Color.parseColor
        // throws on a malformed string; that exception is caught here, so the background then
        // stays as it was.
        if (bean.levelBackdrop != null && bean.levelBackdrop.length == 2) {
            try {
                binding.flLevelBg.setBackground(DrawableUtils.createGradient(Color.parseColor(bean.levelBackdrop[0]), Color.parseColor(bean.levelBackdrop[1]), AppUtils.dipToPx(8)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The listener is replaced on each call, so a tap always uses the latest clubId.
        binding.flLevelBg.setOnClickListener(view -> openClubLevel(clubId, view));
    }
}
