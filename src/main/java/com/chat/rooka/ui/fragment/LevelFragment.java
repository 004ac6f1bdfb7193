/*
 * Shows one level page, charm or wealth depending on a boolean argument: an avatar, the experience
 * value and a progress bar, a list of level-up perks, and a list of badges. getInstance packs the
 * flag and a LevelItemBean into the arguments. initData styles the views, picks the charm or
 * wealth look, and posts setData so it runs after layout. setData saves the bean back into the
 * arguments and repaints. showLevelProgress sizes the bar and places the value label using the
 * label's measured width.
 */
package com.chat.rooka.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.chat.common.base.BaseFragment;
import com.chat.common.bean.LevelBean;
import com.chat.common.bean.LevelItemBean;
import com.chat.common.helper.ChatUiHelper;
import com.chat.rooka.R;
import com.chat.rooka.databinding.FragmentLevelBinding;
import com.chat.rooka.databinding.ViewLevelContentBinding;

import app.util.AppUtils;
import app.util.DrawableUtils;

public class LevelFragment extends BaseFragment<FragmentLevelBinding, XPresent<?>> {

    /**
     * Set from the arguments in initData; setData reads it to choose the badge icon, so before
     * initData it is false.
     */
    private boolean isCharm;

    /**
     * The "BOOLEAN" and "PARCELABLE" keys must match those read in initData and written by
     * setData.
     */
    public static LevelFragment getInstance(boolean isCharm, LevelItemBean itemBean) {
        LevelFragment fragment = new LevelFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("BOOLEAN", isCharm);
        bundle.putParcelable("PARCELABLE", itemBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The bar width is (screenWidth - 32dp) * percent. On a 1080px screen at 3x density that is
     * (1080 - 96) * 0.5 = 492px for percent 0.5. The label's start margin is 492 + 48 - labelWidth
     * / 2, which centres it over the bar's end; the 16dp offset matches the bar's start inset.
     */
    private void showLevelProgress(float percent) {

        int progressWidth = screenWidth - AppUtils.dipToPx(32);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vb.viewLevel.getLayoutParams();
        params.width = (int) (progressWidth * percent);
        vb.viewLevel.setLayoutParams(params);

        LinearLayout.LayoutParams levelVauleParams = (LinearLayout.LayoutParams) vb.llLevelPosition.getLayoutParams();
        // getWidth is 0 until tvLevelValue has been laid out, and then the label starts at the
        // bar's end instead of being centred on it.
        int margin = params.width + AppUtils.dipToPx(16) - vb.tvLevelValue.getWidth() / 2;
        levelVauleParams.setMarginStart(margin);
        vb.llLevelPosition.setLayoutParams(levelVauleParams);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_level;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        vb.llTop.setPadding(0, AppUtils.getStatusBarHeight(context), 0, 0);

        int roundSize = AppUtils.dipToPx(12);
        vb.llLevelUpInfo.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#F4F3F7"), AppUtils.dipToPx(8)));
        vb.llLevelContent.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#F4F3F7"), AppUtils.dipToPx(8)));
        // The first four radii are 12dp and the last four are 0, so only one side of llLevelBottom
        // is rounded.
        vb.llLevelBottom.setBackground(DrawableUtils.createCornerShape(Color.WHITE, new float[]{roundSize, roundSize, roundSize, roundSize, 0, 0, 0, 0}));
        vb.flLevelBg.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#4dffffff"), AppUtils.dipToPx(6)));
        vb.ivLevelHead.setBackground(DrawableUtils.createStrokeShape(AppUtils.dipToPx(1), Color.WHITE));
        vb.viewLevel.setBackground(DrawableUtils.createRoundRect(Color.WHITE, AppUtils.dipToPx(6)));
        vb.tvLevelValue.setBackground(DrawableUtils.createRoundRect(Color.WHITE, AppUtils.dipToPx(2)));

        // Without arguments, isCharm stays false and no data is shown.
        if (getArguments() != null) {
            isCharm = getArguments().getBoolean("BOOLEAN");
            if (isCharm) {
                vb.tvBadge.setText(getString(com.chat.common.R.string.ROOKA_APP_KEY_394));
                vb.tvLevelValue.setTextColor(Color.parseColor("#8D1EF2"));
                vb.ivBg.setImageResource(com.chat.common.R.drawable.icon_level_charm);
                vb.llLevelTop.setBackground(DrawableUtils.createShape(Color.parseColor("#FD6EDC"), Color.WHITE, 0));
            } else {
                vb.ivBg.setImageResource(com.chat.common.R.drawable.icon_level_wealth);
                vb.llLevelTop.setBackground(DrawableUtils.createShape(Color.parseColor("#FFE0A3"), Color.WHITE, 0));
            }
            // Shown once the page is laid out, so the progress bar can centre the value label on its end.
            vb.getRoot().post(() -> setData(getArguments().getParcelable("PARCELABLE"), true));
        }
    }

    /**
     * Returns quietly for a null bean. The bean becomes the page's argument, which the page shows
     * once laid out when it comes before that. It can be called again, and each list section is
     * rebuilt from scratch.
     */
    public void setData(LevelItemBean levelItemBean, boolean hasAnimation) {
        if (levelItemBean == null) {
            return;
        }
        if (getArguments() != null) {
            getArguments().putParcelable("PARCELABLE", levelItemBean);
        }
        if (vb == null) {
            return;
        }
        if (levelItemBean.userInfo != null) {
            ILFactory.getLoader().loadCircle(levelItemBean.userInfo.avatar, vb.ivLevelHead);
        }
        if (levelItemBean.experienceInfo != null) {
            vb.tvLevelValue.setText(String.valueOf(levelItemBean.experienceInfo.experience));
            vb.tvLevel.setText("Lv " + levelItemBean.experienceInfo.level);
            // The bar moves only when hasAnimation is true and nextExperience is positive, which
            // also avoids dividing by zero. For 300 of 1200 the bar is a quarter full. A call with
            // false keeps the previous bar.
            if (hasAnimation && levelItemBean.experienceInfo.nextExperience > 0) {
                float percent = levelItemBean.experienceInfo.experience * 1f / levelItemBean.experienceInfo.nextExperience;
                showLevelProgress(percent);
            }
            // The remaining-experience text is set only for a positive difference; otherwise the
            // earlier text stays.
            long expDif = levelItemBean.experienceInfo.getExperienceDiff();
            if (expDif > 0) {
                vb.tvLevelDesc.setText(AppUtils.replacePlaceholder(getString(com.chat.common.R.string.ROOKA_APP_KEY_344), String.valueOf(expDif)));
            }
        }
        // A null levelUp list leaves the previously shown perks in place.
        if (levelItemBean.levelUp != null) {
            vb.llLevelUpInfo.removeAllViews();
            for (LevelBean item : levelItemBean.levelUp) {
                LinearLayout llLayout = new LinearLayout(context);
                llLayout.setPadding(0, AppUtils.dipToPx(7), 0, AppUtils.dipToPx(7));
                llLayout.setOrientation(LinearLayout.HORIZONTAL);
                llLayout.setGravity(Gravity.CENTER_VERTICAL);

                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(AppUtils.dipToPx(24), AppUtils.dipToPx(24));
                imageView.setLayoutParams(imageParams);
                llLayout.addView(imageView);
                ILFactory.getLoader().loadNet(imageView, item.img, ILoader.Options.defaultCenterOptions());

                TextView textView = new TextView(context);
                textView.setPadding(AppUtils.dipToPx(4), 0, 0, 0);
                textView.setText(item.tle);
                textView.setTextColor(Color.parseColor("#666666"));
                textView.setTextSize(14);
                llLayout.addView(textView);

                vb.llLevelUpInfo.addView(llLayout);
            }
        }

        // The badge list is always rebuilt, so badgeList must not be null.
        vb.llLevelInfo.removeAllViews();
        int size = levelItemBean.badgeList.size();
        for (int i = 0; i < size; i++) {
            LevelBean badge = levelItemBean.badgeList.get(i);
            ViewLevelContentBinding binding = ViewLevelContentBinding.bind(ChatUiHelper.inflateLayout(context, R.layout.view_level_content));
            vb.llLevelInfo.addView(binding.getRoot());
            binding.tvItemName.setText(badge.tle);
            binding.tvItemLevel.setText(String.valueOf(badge.level));
            if (isCharm) {
                binding.tvItemLevel.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, com.chat.common.R.drawable.icon_level_charm_heart), null, null, null);
            } else {
                binding.tvItemLevel.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, com.chat.common.R.drawable.icon_level_wealth_cap), null, null, null);
            }
            try {
                // Each badge needs two parseable colours in clr. A missing or invalid entry is
                // caught, leaving that badge without a gradient while the loop continues.
                binding.tvItemLevel.setBackground(DrawableUtils.createGradient(Color.parseColor(badge.clr[0]), Color.parseColor(badge.clr[1]), AppUtils.dipToPx(8)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
