/*
 * Runs a crystal-opening sequence. showCrystal plays a wing animation and a heart animation chosen
 * by level, shows the user's avatar and a seconds countdown, and starts a CountDownTimer. When the
 * timer finishes, an opening animation plays. One second later the timer area is replaced by the
 * reward view, but only if rewards are cached for the current level. setRewards caches a list per
 * level and shows it at once when no countdown is running. Dismissing runs resetTimer, which
 * cancels the timer and the delayed reward and sets isReady back to true.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import cn.droidlover.xdroidmvp.helper.LanguageChangeHelper;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.R;
import com.chat.common.bean.CrystalOpenBean;
import com.chat.common.bean.RewardItemBean;
import com.chat.common.bean.SvgBean;
import com.chat.common.helper.SvgLoader;
import com.chat.rooka.databinding.DialogCrystalTimerBinding;

import app.permission.BaseBindingDialog;
import app.resource.ResourceConfig;
import app.util.AppUtils;
import app.util.DrawableUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrystalTimerDialog extends BaseBindingDialog<DialogCrystalTimerBinding,String>{

    private CountDownTimer countDownTimer;
    /**
     * Rewards keyed by crystal level. Created in init and cleared by each showCrystal call that is
     * accepted.
     */
    private Map<Integer, List<RewardItemBean>> levelRewards;
    /**
     * Posted on ivWings when the timer finishes. It is kept in this field so that resetTimer can
     * remove it if the dialog closes during the one-second delay.
     */
    private Runnable pendingReward;


    /**
     * False while a countdown runs. During that time showCrystal is ignored and setRewards only
     * caches.
     */
    private boolean isReady = true;
    private int level;

    public CrystalTimerDialog(@NonNull Activity activity) {
        super(activity, R.style.no_bg_dialog);
        setFullWidth();
        setFullHeight();
        getDialog().setCanceledOnTouchOutside(false);
    }

    private void resetTimer() {
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
        // Removing the queued reward means a dismissed dialog cannot reopen itself when the delay
        // ends.
        binding.ivWings.removeCallbacks(pendingReward);
        isReady = true;
    }

    private void onOkClick( View v) {
        dismissDialog();
    }

    private void showReward(){
        binding.llReward.setVisibility(View.VISIBLE);
        binding.flTimer.setVisibility(View.GONE);
        // Looked up by the level stored at the last accepted showCrystal call.
        List<RewardItemBean> rewardItemBeans = levelRewards.get(level);
        if (rewardItemBeans != null && !rewardItemBeans.isEmpty()){
            // Only the first reward in the list is displayed.
            RewardItemBean rewardItemBean = rewardItemBeans.get(0);
            ILFactory.getLoader().loadNet(binding.ivRewardIcon, rewardItemBean.icon, ILoader.Options.defaultCenterOptions());
            binding.tvRewardDesc.setText(rewardItemBean.value);
            binding.tvHint.setText(activity.getString(R.string.ROOKA_APP_KEY_542));
        }else {
            binding.tvHint.setText(activity.getString(R.string.ROOKA_APP_KEY_696));
            binding.ivRewardIcon.setImageResource(R.drawable.icon_cry_face);
            binding.tvRewardDesc.setText("");
        }
        show();
    }

    private void startCountdown(long seconds) {
        // With a zero or negative time no timer starts and isReady stays true. The reward then
        // appears only when setRewards is called.
        if (seconds <= 0) return;

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        isReady = false;

        // Ticks divide by 1000 and drop the remainder. For seconds = 5 the timer runs 5300 ms, and
        // ticks at about 5300, 4300, 3300, 2300 and 1300 ms left show 5 down to 1. Without the
        // extra 300 ms, a tick arriving slightly under a whole second would show one less.
        countDownTimer = new CountDownTimer(seconds * 1000L + 300L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                long s = millisUntilFinished / 1000;
                binding.tvCrystalTime.setText(String.valueOf(s));
            }

            @Override
            public void onFinish() {
                // Set before the reward is scheduled, so a setRewards call arriving now shows the
                // reward immediately.
                isReady = true;
                binding.ivWings.stopAnimation(true);
                binding.ivWings.setImageResource(0);
                binding.tvCrystalTime.setText("");
                binding.flWings.setVisibility(View.GONE);
                // Plays a single loop here, unlike the setLoops(0) used in showCrystal.
                binding.ivCrystalLevel.setLoops(1);
                SvgLoader.getInstance().playSvga(SvgBean.build(ResourceConfig.getRemotePath("crystal_open.svga", "others")),
                        binding.ivCrystalLevel);
                pendingReward = this::showCachedReward;
                // The one-second delay lets the opening animation play before the reward view
                // covers the timer.
                binding.ivWings.postDelayed(pendingReward, 1000L);
            }
            private void showCachedReward() {
                // If no rewards have arrived yet, nothing is shown here. A later setRewards shows
                // them, because isReady is already true.
                if (levelRewards != null && levelRewards.containsKey(level)) {
                    CrystalTimerDialog.this.showReward();
                }
            }

        }.start();
    }


    public void showCrystal(CrystalOpenBean bean) {
        // Calls made while a countdown is running are dropped, not queued.
        if (!isReady) return;
        if (bean == null) return;
        // levelRewards is null until init runs. Clearing it keeps rewards cached by an earlier
        // opening from appearing for this one.
        if(levelRewards != null)levelRewards.clear();

        this.level = bean.level;

        binding.flWings.setVisibility(View.VISIBLE);
        binding.ivCrystalLevel.setLoops(0);
        SvgLoader.getInstance().playSvga(SvgBean.build(ResourceConfig.getRemotePath("crystal_wings.svga","others")),
                binding.ivWings);
        // A level other than 1, 2 or 3 starts no heart animation, and ivCrystalLevel keeps
        // whatever it last showed.
        if (bean.level == 1){
            SvgLoader.getInstance().playSvga(SvgBean.build(ResourceConfig.getRemotePath("crystal_heart_1.svga","others")),
                    binding.ivCrystalLevel);
        }else if (bean.level == 2){
            SvgLoader.getInstance().playSvga(SvgBean.build(ResourceConfig.getRemotePath("crystal_heart_2.svga","others")),
                    binding.ivCrystalLevel);
        }else if (bean.level == 3){
            SvgLoader.getInstance().playSvga(SvgBean.build(ResourceConfig.getRemotePath("crystal_heart_3.svga","others")),
                    binding.ivCrystalLevel);
        }
        binding.llReward.setVisibility(View.GONE);
        binding.flTimer.setVisibility(View.VISIBLE);
        if (bean.userInfo != null ){
            ILFactory.getLoader().loadCircle(bean.userInfo.avatar,binding.ivTimerHead);
        }
        // Shows the full time before the timer's first tick replaces it.
        binding.tvCrystalTime.setText(String.valueOf(bean.otime));


        startCountdown(bean.otime);
        show();

    }

    public void setRewards(List<RewardItemBean> rewardItemBeans) {
        // The first list stored for a level is kept. Later lists for the same level are ignored
        // until the next showCrystal clears the map.
        if (!levelRewards.containsKey(level)){
            levelRewards.put(level,rewardItemBeans);
        }
        // During a countdown the list is only cached, and the reward is shown later when the timer
        // finishes.
        if (isReady)showReward();
    }


    @Override
    protected void init() {
        // Dismissing cancels the countdown and any pending reward display, so a closed dialog
        // never reaches onFinish or reopens. It also makes the next showCrystal call accepted.
        setDismissListener(this::resetTimer);
        // 设置头像的间距
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.ivTimerHead.getLayoutParams();
        //判断阿拉伯
        if (LanguageChangeHelper.getHelper().isArbLocale()){
            // The 1dp gap goes on the start side for an Arabic locale and on the end side
            // otherwise.
            layoutParams.setMarginStart(AppUtils.dipToPx(1));
        }else {
            layoutParams.setMarginEnd(AppUtils.dipToPx(1));
        }
        binding.ivTimerHead.setLayoutParams(layoutParams);
        // Created here, so setRewards and showReward depend on init having run.
        levelRewards = new HashMap<>();
        binding.tvOk.setOnClickListener(this::onOkClick);
        binding.tvOk.setBackground(DrawableUtils.roundRectStroke(AppUtils.dipToPx(16), Color.parseColor("#378DFD"), Color.parseColor("#abe6fd"), AppUtils.dipToPx(2)));
        binding.flReward.setBackground(DrawableUtils.roundRect(Color.parseColor("#2B69E6"),AppUtils.dipToPx(8)));
    }
}
