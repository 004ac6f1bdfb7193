/*
 * Shows the result of one fruit-game round in a bottom sheet that closes itself five seconds after
 * each showResult. showResult picks the win or no-win hint from the player's reward, sets the icon
 * for the bet and puts the round into the title. It then fills up to three winner slots from
 * winList, clearing all of them first so a reused dialog never shows an earlier round's winners.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chat.common.R;
import com.chat.common.bean.GameRewardBean;
import com.chat.common.bean.UserBean;
import com.chat.common.helper.ChatUiHelper;
import com.chat.rooka.databinding.DialogNetFruitRewardBinding;

import java.util.List;

import app.permission.BaseBindingDialog;
import app.util.AppUtils;
import app.util.DrawableUtils;

public class NetFruitRewardDialog extends BaseBindingDialog<DialogNetFruitRewardBinding, String> {
    public NetFruitRewardDialog(Activity activity) {
        super(activity, R.style.no_bg_dialog);
        setFullWidth();
        setGravity(Gravity.BOTTOM);
        setWindowAnimations(R.style.dialogBottomAnim);
    }


    @Override
    protected void init() {
        binding.ivHead1.setBackground(DrawableUtils.createCircleBorder(AppUtils.dipToPx(2), Color.parseColor("#FFE358")));
        binding.ivHead2.setBackground(DrawableUtils.createCircleBorder(AppUtils.dipToPx(2), Color.parseColor("#D8DCE0")));
        binding.ivHead3.setBackground(DrawableUtils.createCircleBorder(AppUtils.dipToPx(2), Color.parseColor("#DBBEAE")));
        int corner = AppUtils.dipToPx(20);
        // The eight radii follow the x/y-pair corner order starting top-left, so only the top two
        // corners round at 20dp and the bottom edge stays square against the screen.
        binding.llBg.setBackground(DrawableUtils.createGradientWithRadii(Color.parseColor("#1721BF"), Color.parseColor("#4800B5"),
                new float[]{corner, corner, corner, corner, 0, 0, 0, 0}));
    }

    public void showResult(GameRewardBean bean) {
        if (bean != null) {
            //奖励结果
            if (bean.reward > 0) {
                // Any reward above zero counts as a win and is shown as its number, e.g. reward
                // 300 shows "300"; zero or below hides the amount and switches the hint text.
                binding.tvWinReward.setVisibility(View.VISIBLE);
                binding.tvWinReward.setText(String.valueOf(bean.reward));
                binding.tvResultHint.setText(activity.getString(R.string.ROOKA_APP_KEY_744));
            } else {
                binding.tvWinReward.setVisibility(View.GONE);
                binding.tvResultHint.setText(activity.getString(R.string.ROOKA_APP_KEY_746));
            }
            //结果水果id
            binding.ivFruit.setImageResource(ChatUiHelper.getFruitIcon(bean.bet));
            //第几轮数值显示
            binding.tvTitle.setText(AppUtils.replacePlaceholder(activity.getString(R.string.ROOKA_APP_KEY_955), bean.round));
            //获取排行榜头像，昵称，奖励钻石等数据
            binding.ivHead1.setImageResource(0);
            // Resource id 0 clears the image, so heads from a previous result do not carry over.
            binding.ivHead2.setImageResource(0);
            binding.ivHead3.setImageResource(0);
            binding.tvName1.setText("");
            binding.tvName2.setText("");
            binding.tvName3.setText("");
            // Diamond labels become INVISIBLE rather than GONE, so all three slots keep their
            // space even with fewer than three winners.
            binding.tvDiamond1.setVisibility(View.INVISIBLE);
            binding.tvDiamond2.setVisibility(View.INVISIBLE);
            binding.tvDiamond3.setVisibility(View.INVISIBLE);
            List<UserBean> winList = bean.winList;
            // Slots fill in list order, index 0 being first place; a winList of two fills slots
            // one and two and leaves the third blank.
            if (winList != null && winList.size() > 0) {
                UserBean win1 = bean.winList.get(0);
                // A winner without userInfo still shows its reward; only its avatar and name stay
                // empty.
                if (win1.userInfo != null) {
                    ILFactory.getLoader().loadCircle(win1.userInfo.avatar, binding.ivHead1);
                    binding.tvName1.setText(win1.userInfo.nickname);
                }
                binding.tvDiamond1.setVisibility(View.VISIBLE);
                binding.tvDiamond1.setText(win1.reward);
                //第二名
                if (bean.winList.size() > 1) {
                    UserBean win2 = bean.winList.get(1);
                    if (win2.userInfo != null) {
                        ILFactory.getLoader().loadCircle(win2.userInfo.avatar, binding.ivHead2);
                        binding.tvName2.setText(win2.userInfo.nickname);
                    }
                    binding.tvDiamond2.setVisibility(View.VISIBLE);
                    binding.tvDiamond2.setText(win2.reward);
                }
                //第三名
                if (bean.winList.size() > 2) {
                    UserBean win3 = bean.winList.get(2);
                    if (win3.userInfo != null) {
                        ILFactory.getLoader().loadCircle(win3.userInfo.avatar, binding.ivHead3);
                        binding.tvName3.setText(win3.userInfo.nickname);
                    }
                    binding.tvDiamond3.setVisibility(View.VISIBLE);
                    binding.tvDiamond3.setText(win3.reward);
                }
            }
            //倒计时结束，自动收起
            binding.tvTime.postDelayed(this::dismissDialog, 5000);
            // A 5000 ms dismissal is posted on a view of this layout just before showing; each
            // call posts its own timer.
            show();
        }
    }

}
