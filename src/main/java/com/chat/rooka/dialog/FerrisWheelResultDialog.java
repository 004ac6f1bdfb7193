/*
 * Shows the outcome of a ferris wheel round and closes itself. showReward fills the icon, title,
 * winnings and winner row, plays a sound unless muted, and starts a countdown that dismisses the
 * dialog when it ends. Touching outside and the back key are both blocked, so within this class
 * the countdown is what closes the dialog. A light image spins one full turn over the same
 * countdown time.
 */
package com.chat.rooka.dialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.GameRewardBean;
import com.chat.common.bean.UserBean;
import com.chat.common.helper.ChatServiceProxy;
import com.chat.rooka.R;
import com.chat.rooka.databinding.DialogFerrisWheelResultBinding;
import com.chat.rooka.databinding.ItemFerrisWheelResultBinding;

import java.util.List;

import app.permission.BaseBindingDialog;
import app.resource.ResourceConfig;
import app.util.AppUtils;
import app.util.DrawableUtils;

/**
 * 弹出摩天轮结果
 */
public class FerrisWheelResultDialog extends BaseBindingDialog<DialogFerrisWheelResultBinding, String> {

    public FerrisWheelResultDialog(Activity activity) {
        super(activity);
        getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * otime is in seconds. The timer ticks each second and shows the whole seconds left, so 2500
     * ms left shows 2. A value of zero or less starts no timer.
     */
    private void startCountdown(int otime) {
        if (otime > 0) {
            new CountDownTimer(otime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    binding.tvTimer.setText(String.valueOf(millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    dismissDialog();
                }
            }.start();
        }
    }

    /**
     * Returning true consumes the key, so back does not dismiss the dialog; other keys pass
     * through.
     */
    private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    protected void init() {
        binding.llResultBg.setBackground(DrawableUtils.createRoundedRect(Color.WHITE, AppUtils.dipToPx(15)));
        getDialog().setOnKeyListener((dialog, keyCode, event) -> isBackKey(dialog, keyCode, event));
    }

    public void showReward(boolean isMuted, GameRewardBean bean) {
        // A null bean or an otime of 0 or less shows nothing, so the dialog never opens without a
        // running countdown.
        if (bean != null && bean.otime > 0) {
            startCountdown(bean.otime);
            ILFactory.getLoader().loadNet(binding.ivResultIcon,
                    ResourceConfig.getRemotePath(bean.bet + ".png", "ferrisWheel"), ILoader.Options.defaultCenterOptions());
            ObjectAnimator lightAnimator = ObjectAnimator.ofFloat(binding.ivLightBg, View.ROTATION, 0f, 360f).setDuration(bean.otime * 1000);
            lightAnimator.setInterpolator(new LinearInterpolator());
            lightAnimator.start();
            binding.tvTitle.setText(AppUtils.replacePlaceholder(activity.getString(com.chat.common.R.string.ROOKA_APP_KEY_955), bean.round));
            // A reward above zero shows the won amount and plays the win sound. Otherwise the
            // amount row is hidden and the other sound plays.
            if (bean.reward > 0) {
                if (!isMuted) {
                    ChatServiceProxy.playSound(activity, R.raw.ferris_wheel_win);
                }
                binding.tvWonDiamonds.setVisibility(View.VISIBLE);
                binding.tvWonDiamonds.setText(AppUtils.replacePlaceholder(activity.getString(com.chat.common.R.string.ROOKA_APP_KEY_957),
                        String.valueOf(bean.reward)));
            } else {
                if (!isMuted) {
                    ChatServiceProxy.playSound(activity, R.raw.ferris_wheel_reward);
                }
                binding.tvWonDiamonds.setVisibility(View.GONE);
            }
            if (bean.winList != null && bean.winList.size() > 0) {
                binding.llWinList.setVisibility(View.VISIBLE);
                // The grid gets one column per winner, so every winner sits in a single row.
                binding.rvTop.setLayoutManager(new GridLayoutManager(activity, bean.winList.size()));
                binding.rvTop.setAdapter(new WinListAdapter(activity, bean.winList));
            } else {
                binding.llWinList.setVisibility(View.GONE);
            }
            show();
        }
    }

    /**
     * Binds each winner's avatar and nickname when userInfo is present; the reward text is set
     * even when userInfo is absent.
     */
    private static class WinListAdapter extends BaseVbAdapter<ItemFerrisWheelResultBinding, UserBean> {


        public WinListAdapter(Context context, @Nullable List<UserBean> data) {
            super(context, R.layout.item_ferris_wheel_result, data);
        }

        @Override
        protected void convert(ItemFerrisWheelResultBinding itemBinding, UserBean item, int position) {
            if (item.userInfo != null) {
                ILFactory.getLoader().loadCircle(item.userInfo.avatar, itemBinding.ivRewardHead);
                itemBinding.tvRewardName.setText(item.userInfo.nickname);
            }
            itemBinding.tvRewardValue.setText(item.reward);
        }
    }
}
