/*
 * Badge showing a club medal: a background image loaded from a URL with the medal name on top.
 * setData shows the badge when club info exists and hides it otherwise. In an Arabic locale the
 * background is flipped horizontally to suit right-to-left text.
 */
package com.chat.rooka.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.helper.LanguageChangeHelper;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.bean.ClubInfoBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ViewClubMedalBinding;

import app.util.AppUtils;

public class ClubMedalView extends FrameLayout {

    private final ViewClubMedalBinding binding;

    public ClubMedalView(@NonNull Context context) {
        this(context, null);
    }

    public ClubMedalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClubMedalView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = ViewClubMedalBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_club_medal, this));
        AppUtils.scaleViewMargins(binding.flClubMedal,
                AppUtils.dipToPx(84),
                AppUtils.dipToPx(30),
                AppUtils.dipToPx(375));
    }

    /**
     * A null clubInfo sets the view to GONE, so it takes no layout space.
     */
    public void setData(ClubInfoBean clubInfo) {
        if (clubInfo != null) {
            ILFactory.getLoader().loadNet(binding.ivMedalNameBgMy, clubInfo.medalBackdrop, ILoader.Options.defaultCenterOptions());
            binding.tvMedalNameMy.setText(clubInfo.medalName);
            if (LanguageChangeHelper.getHelper().isArbLocale()) {
                // A 180-degree rotation around the Y axis mirrors the background image
                // horizontally.
                binding.ivMedalNameBgMy.setRotationY(180);
            }
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
