/*
 * Shows a bottom sheet with three crystal hearts. The selected heart either lists a top-three
 * avatar rank, or fills a progress bar and shows up to five reward icons. setCrystalInfo loads the
 * whole result and picks the bean for the current level; heart taps and updateCrystal then work
 * from that stored result. Progress targets pass through the pendingBeans queue: playNextProgress
 * takes one bean and animates the bar to it, and onProgressAnimate calls playNextProgress again
 * when the target is reached, so queued updates play one after another. The queue is created in
 * init, so the other methods rely on init having run.
 */
package com.chat.rooka.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.R;
import com.chat.common.bean.CrystalInfoBean;
import com.chat.common.bean.CrystalInfoResult;
import com.chat.rooka.databinding.DialogCrystalInfoBinding;

import java.util.ArrayList;
import java.util.List;

import app.permission.BaseBindingDialog;
import app.util.AppUtils;
import app.util.DrawableUtils;

public class CrystalInfoDialog extends BaseBindingDialog<DialogCrystalInfoBinding, String> {

    /**
     * Queue of beans whose progress is still to be animated. showCrystalBean, setCrystalInfo and
     * updateCrystal fill it, and playNextProgress drains it one bean at a time.
     */
    private List<CrystalInfoBean> pendingBeans;
    /**
     * Last result passed to setCrystalInfo. Heart taps index into its list, and updateCrystal
     * edits that list in place.
     */
    private CrystalInfoResult crystalInfo;
    /**
     * Full bar width in pixels, set in init to the screen width minus 40dp; each bean's progress
     * fraction is scaled by it.
     */
    private int progressWidth;
    /**
     * Bar width in pixels that the last animation targeted, used as the start of the next one;
     * zeroed when a rank bean is shown.
     */
    private int lastProgress;
    /**
     * Level of the bean now on screen; updateCrystal only animates updates for this level.
     */
    private int currentLevel;
    /**
     * True while a chain of progress animations is running, so that updateCrystal does not start a
     * second chain.
     */
    private boolean animating;

    public CrystalInfoDialog(Activity activity) {
        super(activity, R.style.no_bg_dialog);
        setFullWidth();
        setGravity(Gravity.BOTTOM);
        setWindowAnimations(R.style.dialogBottomAnim);
    }

    @Override
    protected void init() {
        pendingBeans = new ArrayList<>();
        int radius = AppUtils.dipToPx(8);
        binding.ivBg.setBackground(DrawableUtils.createGradient(Color.parseColor("#4DDDFC"), Color.parseColor("#2D79E7"), 0.0F));
        binding.ivRankHead1.setBackground(DrawableUtils.createCircleStroke(AppUtils.dipToPx(2), Color.parseColor("#FFE358")));
        binding.ivRankHead2.setBackground(DrawableUtils.createCircleStroke(AppUtils.dipToPx(2), Color.parseColor("#D8DCE0")));
        binding.ivRankHead3.setBackground(DrawableUtils.createCircleStroke(AppUtils.dipToPx(2), Color.parseColor("#DBBEAE")));
        binding.flReward1.setBackground(DrawableUtils.createRoundedRectWithStroke(radius, Color.parseColor("#378DFD"), Color.parseColor("#3997F1"), AppUtils.dipToPx(2)));
        binding.ivReward2.setBackground(DrawableUtils.createRoundedRectWithStroke(radius, Color.parseColor("#378DFD"), Color.parseColor("#3997F1"), AppUtils.dipToPx(2)));
        binding.ivReward3.setBackground(DrawableUtils.createRoundedRectWithStroke(radius, Color.parseColor("#378DFD"), Color.parseColor("#3997F1"), AppUtils.dipToPx(2)));
        binding.ivReward4.setBackground(DrawableUtils.createRoundedRectWithStroke(radius, Color.parseColor("#378DFD"), Color.parseColor("#3997F1"), AppUtils.dipToPx(2)));
        binding.ivReward5.setBackground(DrawableUtils.createRoundedRectWithStroke(radius, Color.parseColor("#378DFD"), Color.parseColor("#3997F1"), AppUtils.dipToPx(2)));
        // Only the last four radius values are nonzero, so only some of the corners of this label
        // are rounded.
        binding.tvOnlyTop1.setBackground(DrawableUtils.createCornerRect(Color.parseColor("#2B69E6"),
                new float[]{0, 0, 0, 0, radius, radius, radius, radius}));
        binding.ivCrystalHeart1.setOnClickListener(v -> onHeart1Click(v));
        binding.ivCrystalHeart2.setOnClickListener(v -> onHeart2Click(v));
        binding.ivCrystalHeart3.setOnClickListener(v -> onHeart3Click(v));
        binding.ivCrystalQuestion.setOnClickListener(v -> showRules(v));
        binding.ivBack.setOnClickListener(v -> showContent(v));
        // The track view is given the same width that the fill is scaled against, so a progress of
        // 1.0 fills it exactly.
        progressWidth = AppUtils.getRealScreenWidth(activity) - AppUtils.dipToPx(40);
        ViewGroup.LayoutParams layoutParams = binding.viewProgress.getLayoutParams();
        layoutParams.width = progressWidth;
        binding.viewProgress.setLayoutParams(layoutParams);
    }

    private void showContent(View v) {
        binding.llContent.setVisibility(View.VISIBLE);
        binding.llRules.setVisibility(View.INVISIBLE);
    }

    private void showRules(View v) {
        binding.llContent.setVisibility(View.INVISIBLE);
        binding.llRules.setVisibility(View.VISIBLE);
    }

    private void onHeart1Click(View view) {
        showCrystalBean(crystalInfo.list.get(0));
    }

    private void onHeart2Click(View view) {
        showCrystalBean(crystalInfo.list.get(1));
    }

    private void onHeart3Click(View view) {
        showCrystalBean(crystalInfo.list.get(2));
    }

    /**
     * Redraws the panel for one level. It first clears every heart highlight and old image so
     * nothing from the previously shown level remains. It then highlights the matching heart
     * (levels 1 to 3 only) and switches between rank mode and reward mode using bean.showRank(). A
     * null bean only clears the highlights.
     */
    private void showCrystalBean(CrystalInfoBean bean) {
        binding.ivCrystalHeart1.setBackgroundResource(0);
        binding.ivCrystalHeart2.setBackgroundResource(0);
        binding.ivCrystalHeart3.setBackgroundResource(0);
        if (bean != null) {
            currentLevel = bean.level;
            binding.ivRankHead1.setImageResource(0);
            binding.ivRankHead2.setImageResource(0);
            binding.ivRankHead3.setImageResource(0);
            binding.ivReward1.setImageResource(0);
            binding.ivReward2.setImageResource(0);
            binding.ivReward3.setImageResource(0);
            binding.ivReward4.setImageResource(0);
            binding.ivReward5.setImageResource(0);
            switch (bean.level) {
                case 1:
                    binding.ivCrystalHeart1.setBackgroundResource(R.drawable.icon_room_crystal_shine_bg);
                    break;
                case 2:
                    binding.ivCrystalHeart2.setBackgroundResource(R.drawable.icon_room_crystal_shine_bg);
                    break;
                case 3:
                    binding.ivCrystalHeart3.setBackgroundResource(R.drawable.icon_room_crystal_shine_bg);
                    break;
            }
            // Rank mode starts no bar animation here, so lastProgress is reset; setCrystalInfo
            // queues a rank bean itself. Missing entries leave their avatar slots empty: a rank of
            // size 2 fills heads 1 and 2 only.
            if (bean.showRank()) {
                lastProgress = 0;
                binding.llCrystalReward.setVisibility(View.GONE);
                binding.flCrystalRank.setVisibility(View.VISIBLE);
                int size = bean.rank.size();
                if (size > 0) {
                    ILFactory.getLoader().loadCircle(bean.rank.get(0).avatar, binding.ivRankHead1);
                }
                if (size > 1) {
                    ILFactory.getLoader().loadCircle(bean.rank.get(1).avatar, binding.ivRankHead2);
                }
                if (size > 2) {
                    ILFactory.getLoader().loadCircle(bean.rank.get(2).avatar, binding.ivRankHead3);
                }
            } else {
                // Reward mode queues the bean and starts its progress animation directly, whether
                // or not a chain is already running.
                pendingBeans.add(bean);
                playNextProgress();
                binding.flCrystalRank.setVisibility(View.GONE);
                binding.llCrystalReward.setVisibility(View.VISIBLE);
                // At most five icons are loaded; rewards past the fifth are not shown.
                if (bean.reward != null) {
                    int size = bean.reward.size();
                    if (size > 0) {
                        ILFactory.getLoader().loadNet(binding.ivReward1, bean.reward.get(0).icon, ILoader.Options.defaultCenterOptions());
                    }
                    if (size > 1) {
                        ILFactory.getLoader().loadNet(binding.ivReward2, bean.reward.get(1).icon, ILoader.Options.defaultCenterOptions());
                    }
                    if (size > 2) {
                        ILFactory.getLoader().loadNet(binding.ivReward3, bean.reward.get(2).icon, ILoader.Options.defaultCenterOptions());
                    }
                    if (size > 3) {
                        ILFactory.getLoader().loadNet(binding.ivReward4, bean.reward.get(3).icon, ILoader.Options.defaultCenterOptions());
                    }
                    if (size > 4) {
                        ILFactory.getLoader().loadNet(binding.ivReward5, bean.reward.get(4).icon, ILoader.Options.defaultCenterOptions());
                    }
                }
            }
        }
    }

    /**
     * Takes the oldest queued bean and animates the fill from lastProgress to that bean's width
     * over 600 ms. When the queue is empty it only clears the animating flag, which ends the chain
     * continued by the update listener.
     */
    private void playNextProgress() {
        int size = pendingBeans.size();
        if (size > 0) {
            animating = true;
            ViewGroup.LayoutParams layoutParams = binding.flProgress.getLayoutParams();
            FrameLayout.LayoutParams tagLayoutParams = (FrameLayout.LayoutParams) binding.ivProgressTag.getLayoutParams();
            CrystalInfoBean bean = pendingBeans.remove(0);
            float progress = bean.getProgress();
            // Example: a progressWidth of 1000 px and a progress of 0.35 give a target of 350 px.
            int newProgress = (int) (progressWidth * progress);
            // The bar never animates backwards. If the new target is below the last one, for
            // example 350 after 800, it restarts from 0 and grows to 350.
            if (lastProgress > newProgress) {
                lastProgress = 0;
            }
            int tagWidth = AppUtils.dipToPx(34);
            ValueAnimator progressValueAnimator = ValueAnimator.ofInt(lastProgress, newProgress);
            progressValueAnimator.setDuration(600);
            progressValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            progressValueAnimator.addUpdateListener(animation -> onProgressAnimate(tagLayoutParams, tagWidth, layoutParams, newProgress, animation));
            progressValueAnimator.start();
            // Updated at once rather than when the animation ends, so a bean queued during this
            // animation starts from this target.
            lastProgress = newProgress;
        } else {
            animating = false;
        }
    }

    /**
     * Each frame sets the fill width to the animated value and moves the tag so its centre sits
     * 15dp right of the fill's end. At a density of 3, a value of 350 px gives a margin of 350 -
     * 51 + 45 = 344 px.
     */
    private void onProgressAnimate(FrameLayout.LayoutParams tagLayoutParams, int tagWidth, ViewGroup.LayoutParams layoutParams, int progress, ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        tagLayoutParams.setMarginStart(value - (tagWidth / 2) + AppUtils.dipToPx(15));
        binding.ivProgressTag.setLayoutParams(tagLayoutParams);
        layoutParams.width = value;
        binding.flProgress.setLayoutParams(layoutParams);
        // Listeners are removed once the target is reached, so a later frame with the same value
        // cannot dequeue a second bean. The next queued bean is then played.
        if (value == progress) {
            animation.removeAllUpdateListeners();
            playNextProgress();
        }
    }

    /**
     * Loads a new result. It returns to the content pane, picks the big heart image for levels 1
     * to 3, and rebuilds the rule text with one rule per line. It then drops any queued progress
     * and shows the bean whose level equals the result's level. A null result is ignored and the
     * previous state stays.
     */
    public void setCrystalInfo(CrystalInfoResult crystalInfo) {
        if (crystalInfo != null) {
            this.crystalInfo = crystalInfo;
            binding.llContent.setVisibility(View.VISIBLE);
            binding.llRules.setVisibility(View.INVISIBLE);
            switch (crystalInfo.level) {
                case 1:
                    binding.ivCrystalHeart.setImageResource(R.drawable.icon_room_crystal_heart_blue);
                    break;
                case 2:
                    binding.ivCrystalHeart.setImageResource(R.drawable.icon_room_crystal_heart_orange);
                    break;
                case 3:
                    binding.ivCrystalHeart.setImageResource(R.drawable.icon_room_crystal_heart_red);
                    break;
            }
            if (crystalInfo.rule != null) {
                binding.tvRule.setText("");
                for (String rule : crystalInfo.rule) {
                    binding.tvRule.append(rule);
                    binding.tvRule.append("\n");
                }
            }
            animating = false;
            pendingBeans.clear();
            if (crystalInfo.list != null) {
                for (CrystalInfoBean bean : crystalInfo.list) {
                    if (bean.level == crystalInfo.level) {
                        showCrystalBean(bean);
                        // showCrystalBean does not queue a rank bean, so it is queued here; this
                        // gives the bar one animation from 0 in both modes.
                        if (bean.showRank()) {
                            pendingBeans.add(bean);
                            playNextProgress();
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Copies the new value and maxValue onto the stored bean of the same level. If that level is
     * on screen, the incoming bean is queued and either played now or picked up by the running
     * chain. Nothing happens until setCrystalInfo has stored a result.
     */
    public void updateCrystal(CrystalInfoBean crystal) {
        if (this.crystalInfo != null) {
            List<CrystalInfoBean> list = this.crystalInfo.list;
            if (list != null) {
                for (CrystalInfoBean bean : list) {
                    if (crystal.level == bean.level) {
                        bean.value = crystal.value;
                        bean.maxValue = crystal.maxValue;
                        if (crystal.level == currentLevel) {
                            pendingBeans.add(crystal);
                            if (!animating) {
                                playNextProgress();
                            }
                        }
                        break;
                    }
                }
            }
            // A change of current level is recorded and reported through the callback with an
            // empty string; the big heart image is not redrawn here.
            if (crystalInfo.level != crystal.level) {
                crystalInfo.level = crystal.level;
                if (callback != null) {
                    callback.onCallBack("");
                }
            }
        }
    }
}
