/*
 * Shows a round's result sheet for the ferris wheel game and closes it after a countdown.
 * showResult fills in the round hint, the reward count, two copies of the result image and up to
 * three winner rows. It then shows the dialog and starts a timer whose ticks write the seconds
 * left and whose finish dismisses it. The timer is kept in a field, so a new result cancels the
 * old countdown before starting its own.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chat.common.R;
import com.chat.common.bean.GameRewardBean;
import com.chat.common.bean.UserBean;
import com.chat.rooka.databinding.DialogFerrisResultBinding;

import dialog.SoundPlayer;

import app.permission.BaseBindingDialog;
import app.util.AppUtils;
import app.util.DrawableUtils;

/**
 * 摩天轮结果对话框
 */
public class FerrisResultDialog extends BaseBindingDialog<DialogFerrisResultBinding,String> {

    /**
     * Live countdown for the result on screen; replaced on every startCountdown call.
     */
    private CountDownTimer countDownTimer;
    public FerrisResultDialog(Activity activity) {
        super(activity);
        setupBottomDialog();
    }

    private void startCountdown(int time) {
        if(time <= 0) return;

        // Cancelling first stops an earlier timer from ticking into the same text view and
        // dismissing the newly shown result too early.
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(1000L * time, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 4,999 ms left shows as 4.
                long remainingTime = millisUntilFinished / 1000L;
                binding.tvTimer.setText(String.valueOf(remainingTime));
            }

            @Override
            public void onFinish() {
                dismissDialog();
            }
        }.start();
    }

    @Override
    protected void init() {
        int radius = AppUtils.dipToPx(16);
        binding.llBg.setBackground(DrawableUtils.cornerRect(Color.parseColor("#e6000000"), new float[]{radius,radius,radius,radius,0,0,0,0}));
    }


    public void showResult(boolean isNoWin, GameRewardBean gameRewardBean, int res) {
        // A missing bean or an otime of zero or less returns before show. A result is therefore
        // only displayed with a countdown that will close it.
        if (gameRewardBean == null || gameRewardBean.otime <= 0) return;

        startCountdown(gameRewardBean.otime);

        binding.tvResultHint.setText(AppUtils.replacePlaceholder(activity.getString(R.string.ROOKA_APP_KEY_1044),gameRewardBean.round));
        // The win sound plays only when the caller does not flag a loss and the reward is above
        // zero; a reward of 0 stays silent.
        if (!isNoWin && gameRewardBean.reward > 0) {
            SoundPlayer.getInstance().play(activity, com.chat.rooka.R.raw.ferris_wheel_win, false);
        }

        binding.tvEarningCount.setText(String.valueOf(gameRewardBean.reward));
        binding.ivResult.setImageResource(res);
        binding.ivResult1.setImageResource(res);

        // All three winner rows are hidden first, so a reused dialog does not keep rows from an
        // earlier round that had more winners.
        binding.ll1.setVisibility(View.INVISIBLE);
        binding.ll2.setVisibility(View.INVISIBLE);
        binding.ll3.setVisibility(View.INVISIBLE);

        // The nested size checks reveal rows in order: two winners show rows 1 and 2, and list
        // entries past the third are not displayed.
        if (gameRewardBean.winList != null) {
            int size = gameRewardBean.winList.size();
            if (size > 0) {
                binding.ll1.setVisibility(View.VISIBLE);
                UserBean userBean = gameRewardBean.winList.get(0);
                ILFactory.getLoader().loadCorner(userBean.userInfo.avatar, binding.ivHead1, AppUtils.dipToPx(5));
                binding.tvName1.setText(userBean.userInfo.nickname);
                binding.tvValue1.setText(userBean.reward);

                if (size > 1) {
                    binding.ll2.setVisibility(View.VISIBLE);
                    userBean = gameRewardBean.winList.get(1);
                    ILFactory.getLoader().loadCorner(userBean.userInfo.avatar, binding.ivHead2, AppUtils.dipToPx(5));
                    binding.tvName2.setText(userBean.userInfo.nickname);
                    binding.tvValue2.setText(userBean.reward);

                    if (size > 2) {
                        binding.ll3.setVisibility(View.VISIBLE);
                        userBean = gameRewardBean.winList.get(2);
                        ILFactory.getLoader().loadCorner(userBean.userInfo.avatar, binding.ivHead3, AppUtils.dipToPx(5));
                        binding.tvName3.setText(userBean.userInfo.nickname);
                        binding.tvValue3.setText(userBean.reward);
                    }
                }
            }
        }

        show();
    }
}
