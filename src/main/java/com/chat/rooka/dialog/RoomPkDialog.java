/*
 * Shows a PK contest dialog in two modes: room against room through bindRoomPk, and user against
 * user through bindPkPanel. Each bind method chooses between a live view and a result view. The
 * live view has a countdown, names, avatars and a progress bar; the result view has win, lose or
 * draw styling. The method then shows the dialog, and does nothing when its bean is null. The one
 * countdown timer is shared state: startCountdown replaces it, dismissing cancels it, and
 * finishing calls RoomManager.sendPkAlter. bindPkPanel stores the left and right user ids so that
 * onPkValueChanged can put later score updates on the correct side.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import app.permission.BaseBindingDialog;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.R;
import com.chat.common.bean.GameRuleBean;
import com.chat.common.bean.PkPanelBean;
import com.chat.common.bean.RoomPkBean;
import com.chat.rooka.databinding.DialogRoomPkBinding;

import app.util.AppUtils;
import app.util.DrawableUtils;

import app.bridge.RoomManager;

public class RoomPkDialog extends BaseBindingDialog<DialogRoomPkBinding, String>{
    /**
     * At most one live timer is kept: startCountdown cancels the previous one before replacing it,
     * and the dismiss listener cancels it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set only by bindPkPanel and read by onPkValueChanged. Both ids stay 0 until a live panel is
     * bound, so an update whose fromUser.userid is 0 matches the left side.
     */
    private long leftUserId;
    private long rightUserId;

    public RoomPkDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void init() {
        // Closing only dismisses; the timer is stopped by the dismiss listener set below.
        binding.ivClose.setOnClickListener(this::onCloseClick);
        binding.ivHeadLeft.setBackground(DrawableUtils.createOvalStroke(AppUtils.dipToPx(1), Color.parseColor("#DB3CB5")));
        binding.ivHeadRight.setBackground(DrawableUtils.createOvalStroke(AppUtils.dipToPx(1), Color.parseColor("#4586EC")));
        binding.llProgress.setBackground(DrawableUtils.createRoundStroke(AppUtils.dipToPx(10), Color.parseColor("#CB9D5C"), AppUtils.dipToPx(2)));
        // Without this, a running timer would keep writing tvTime and still call sendPkAlter on
        // finish after the dialog has closed.
        setDismissListener(this::cancelTimer);
    }

    private void cancelTimer(){
        // No timer exists before the first countdown, hence the null check.
        if(countDownTimer != null)
            countDownTimer.cancel();
    }

    private void onCloseClick(View v){
        dismissDialog();
    }

    /**
     * Opens a separate rule dialog with the rule's tle as title and txt as body; the view argument
     * is unused.
     */
    private void showGameRule(GameRuleBean rule, View v){
        new BoardRuleDialog(activity).showTitleAndRules(rule.tle, rule.txt);
    }

    private void onRoomResultClose(View v){
        dismissDialog();
    }

    private void onRoomOkClick(View v){
        dismissDialog();
    }

    /**
     * Static, so it captures only the bean. It dereferences fromUser.userInfo, and bindPkPanel
     * attaches this listener only after checking that both are non-null.
     */
    private static void openFromUserProfile(PkPanelBean pkPanelBean, View v){
        RoomManager.getInstance().notifyRoomStatus(pkPanelBean.fromUser.userInfo.userid);
    }
    private static void openToUserProfile(PkPanelBean pkPanelBean, View v){
        RoomManager.getInstance().notifyRoomStatus(pkPanelBean.toUser.userInfo.userid);
    }
    private void onPanelResultClose(View v){
        dismissDialog();
    }

    private void onPanelOkClick(View v){
        dismissDialog();
    }

    /**
     * ot is a duration in seconds. For example, ot = 90 gives a 90000 ms timer ticking every 1000
     * ms. The 1000L multiplier keeps the product in long range.
     */
    private void startCountdown(int ot){
        // Rebinding while a timer runs would otherwise leave two timers writing the same label and
        // both calling sendPkAlter.
        cancelTimer();
        countDownTimer = new CountDownTimer(1000L * ot, 1000) {
            @Override
            public void onTick(long t) {
                // t is the remaining milliseconds, and integer division truncates. For example,
                // 89400 ms shows as 89 seconds.
                long seconds = t / 1000;
                binding.tvTime.setText(AppUtils.formatDuration(seconds));
            }

            @Override
            public void onFinish() {
                // The dialog does not switch to its result view itself; it only notifies
                // RoomManager that time ran out.
                RoomManager.getInstance().sendPkAlter();
            }
        };
        countDownTimer.start();
    }

    /**
     * Shows both raw values, then moves the bar and the center icon by the left share of
     * totalValue. progressRight is used only to detect the both-zero case.
     */
    private void updateProgressBar(PkPanelBean.PkUserBean leftUser, PkPanelBean.PkUserBean rightUser, int totalValue){
        binding.tvValueLeft.setText(String.valueOf(leftUser.value));
        binding.tvValueRight.setText(String.valueOf(rightUser.value));
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) binding.ivPkCenter.getLayoutParams();
        int progressLeft = calcPercent(leftUser.value, totalValue);
        int progressRight = calcPercent(rightUser.value, totalValue);
        // the center icon follows the left share along the bar; both empty puts it in the middle
        if(progressLeft == 0 && progressRight == 0) {
            binding.pgProgress.setProgress(50);
            lp.setMarginStart(AppUtils.dipToPx(130));
        }
        else {
            binding.pgProgress.setProgress(progressLeft);
            // Each percent point is 2.6 dp, so 50% gives 130 dp, the same as the centered case,
            // and 100% gives 260 dp. For example, left 30 of total 100 sets progress 30 and a
            // margin of 78 dp.
            lp.setMarginStart(AppUtils.dipToPx((int) (progressLeft * 2.6f)));
        }
        binding.ivPkCenter.setLayoutParams(lp);
    }

    /**
     * Truncates toward zero; for example, 1 of 3 gives 33. A total of 0 or less yields 0 instead
     * of dividing by zero.
     */
    public int calcPercent(int value, int total){
        return total > 0 ? (int) (value * 100f / total) : 0;
    }

    /**
     * 房间PK面板
     * @param gameRule 游戏规则
     * @param roomPk 房间PK信息
     */
    public void bindRoomPk(GameRuleBean gameRule, RoomPkBean roomPk){
        // With no rule, the question icon keeps whatever visibility it already had; it is not
        // hidden here, unlike in bindPkPanel.
        if(gameRule != null){
            binding.ivQuestion.setVisibility(View.VISIBLE);
            binding.ivQuestion.setOnClickListener(v -> showGameRule(gameRule, v));
        }
        if(roomPk != null){
            // The gift icon belongs only to the user panel, so room mode always hides it.
            binding.ivPkGift.setVisibility(View.GONE);

            if(roomPk.isPkGoing()){
                startCountdown(roomPk.otime);
                binding.ivBg.setVisibility(View.GONE);
                binding.flResult.setVisibility(View.GONE);
                binding.flPkGoing.setVisibility(View.VISIBLE);
                // A null fromRoom leaves the left name, value and avatar as they were from any
                // earlier bind.
                if(roomPk.fromRoom != null){
                    binding.tvNameLeft.setText(roomPk.fromRoom.name);
                    binding.tvValueLeft.setText(String.valueOf(roomPk.fromRoom.value));
                    ILFactory.getLoader().loadCircle(roomPk.fromRoom.cover, binding.ivHeadLeft);
                }
                if(roomPk.toRoom != null){
                    binding.tvNameRight.setText(roomPk.toRoom.name);
                    binding.tvValueRight.setText(String.valueOf(roomPk.toRoom.value));
                    ILFactory.getLoader().loadCircle(roomPk.toRoom.cover, binding.ivHeadRight);

                    // The progress here comes from the bean's getLeftProgress instead of
                    // calcPercent, but uses the same 50 and 130 dp center fallback and the same
                    // 2.6 dp per point. It is updated only when toRoom is present.
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) binding.ivPkCenter.getLayoutParams();
                    if(roomPk.getLeftProgress() == 0 && roomPk.getRightProgress() == 0) {
                        binding.pgProgress.setProgress(50);
                        lp.setMarginStart(AppUtils.dipToPx(130));
                    }
                    else {
                        binding.pgProgress.setProgress(roomPk.getLeftProgress());
                        lp.setMarginStart(AppUtils.dipToPx((int) (roomPk.getLeftProgress() * 2.6f)));
                    }
                    binding.ivPkCenter.setLayoutParams(lp);
                }
            }
            else {
                // The result view rewires both close buttons and restyles the OK button on every
                // bind, so a reused dialog does not keep stale handlers.
                binding.ivResultClose.setOnClickListener(this::onRoomResultClose);
                binding.flPkGoing.setVisibility(View.GONE);
                binding.ivBg.setVisibility(View.VISIBLE);
                binding.flResult.setVisibility(View.VISIBLE);
                binding.tvOk.setOnClickListener(this::onRoomOkClick);
                binding.tvOk.setBackground(DrawableUtils.createRoundSolid(Color.WHITE, AppUtils.dipToPx(20)));
                // Only a win shows the medal image and the reward text; the lose and draw branches
                // hide both again.
                if(roomPk.isWin()) {
                    binding.flBgSolid.setBackground(DrawableUtils.createRoundGradient(Color.parseColor("#8827FB"), Color.parseColor("#7B6BF7"), AppUtils.dipToPx(10)));
                    binding.tvResult.setText(activity.getString(R.string.ROOKA_APP_KEY_383));
                    binding.tvResult.setBackgroundResource(R.drawable.icon_room_guess_medal_win);
                    binding.ivResult.setVisibility(View.VISIBLE);
                    binding.tvWinDiamonds.setVisibility(View.VISIBLE);
                    binding.tvWinDiamonds.setText(roomPk.reward);
                    binding.tvOk.setTextColor(Color.parseColor("#7D60F8"));
                }
                else if(roomPk.isLose()) {
                    binding.flBgSolid.setBackground(DrawableUtils.createRoundGradient(Color.parseColor("#53587E"), Color.parseColor("#B4B9DD"), AppUtils.dipToPx(10)));
                    binding.tvWinDiamonds.setVisibility(View.GONE);
                    binding.ivResult.setVisibility(View.GONE);
                    binding.tvResult.setText(activity.getString(R.string.ROOKA_APP_KEY_671));
                    binding.tvResult.setBackgroundResource(R.drawable.icon_room_guess_medal_lose);
                    binding.tvOk.setTextColor(Color.parseColor("#54597F"));
                }
                else {
                    binding.flBgSolid.setBackground(DrawableUtils.createRoundGradient(Color.parseColor("#387E5B"), Color.parseColor("#5AB388"), AppUtils.dipToPx(10)));
                    binding.tvWinDiamonds.setVisibility(View.GONE);
                    binding.ivResult.setVisibility(View.GONE);
                    binding.tvResult.setText(activity.getString(R.string.ROOKA_APP_KEY_687));
                    binding.tvResult.setBackgroundResource(R.drawable.icon_room_guess_medal_same);
                    binding.tvOk.setTextColor(Color.parseColor("#387E5B"));
                }
            }

            // Reached only for a non-null roomPk, so a null bean never opens the dialog.
            show();
        }
    }

    public void bindPkPanel(PkPanelBean pkPanelBean){
        // The rule icon is always hidden in the user panel, whatever an earlier room bind set.
        binding.ivQuestion.setVisibility(View.GONE);

        if(pkPanelBean != null){
            // An empty avatar hides the image, so no stale avatar from an earlier bind remains
            // visible.
            if(TextUtils.isEmpty(pkPanelBean.avatar)) {
                binding.ivAvatar.setVisibility(View.GONE);
            }else {
                ILFactory.getLoader().loadCircle(pkPanelBean.avatar, binding.ivAvatar);
                binding.ivAvatar.setVisibility(View.VISIBLE);
                binding.ivAvatar.setBackground(DrawableUtils.createOvalStroke(AppUtils.dipToPx(1), Color.WHITE));
            }

            if(pkPanelBean.isPkGoing()){
                binding.ivPkGift.setBackground(DrawableUtils.createRoundSolidStroke(AppUtils.dipToPx(6), Color.parseColor("#353250"),
                        Color.parseColor("#4971F8"), AppUtils.dipToPx(1)));
                binding.ivPkGift.setVisibility(View.VISIBLE);
                // The gift image is loaded from pkPanelBean.gifts into the bordered badge built
                // just above it.
                ILFactory.getLoader().loadNet(binding.ivPkGift, pkPanelBean.gifts, ILoader.Options.defaultCenterOptions());

                startCountdown(pkPanelBean.otime);
                binding.ivBg.setVisibility(View.GONE);
                binding.flResult.setVisibility(View.GONE);
                binding.flPkGoing.setVisibility(View.VISIBLE);
                // Storing the id here is what lets onPkValueChanged place later updates on this
                // left side. Names, ids and click handlers are set only when userInfo is present.
                if(pkPanelBean.fromUser != null &&
                pkPanelBean.fromUser.userInfo != null){
                    leftUserId = pkPanelBean.fromUser.userInfo.userid;
                    binding.tvNameLeft.setText(pkPanelBean.fromUser.userInfo.nickname);
                    binding.ivHeadLeft.setOnClickListener(v -> openFromUserProfile(pkPanelBean, v));
                    ILFactory.getLoader().loadCircle(pkPanelBean.fromUser.userInfo.avatar, binding.ivHeadLeft);
                }
                if(pkPanelBean.toUser != null &&
                pkPanelBean.toUser.userInfo != null){
                    rightUserId = pkPanelBean.toUser.userInfo.userid;
                    binding.tvNameRight.setText(pkPanelBean.toUser.userInfo.nickname);
                    binding.ivHeadRight.setOnClickListener(v -> openToUserProfile(pkPanelBean, v));
                    ILFactory.getLoader().loadCircle(pkPanelBean.toUser.userInfo.avatar, binding.ivHeadRight);
                }

                // The bar needs both users; pkPanelBean.value acts as the total that both shares
                // are measured against.
                if(pkPanelBean.fromUser != null && pkPanelBean.toUser != null) {
                    updateProgressBar(pkPanelBean.fromUser, pkPanelBean.toUser, pkPanelBean.value);
                }
            }
            else {
                // Same result layout as the room mode, but with the panel's own close handlers and
                // reward text.
                binding.ivResultClose.setOnClickListener(this::onPanelResultClose);
                binding.flPkGoing.setVisibility(View.GONE);
                binding.ivBg.setVisibility(View.VISIBLE);
                binding.flResult.setVisibility(View.VISIBLE);
                binding.tvOk.setOnClickListener(this::onPanelOkClick);
                binding.tvOk.setBackground(DrawableUtils.createRoundSolid(Color.WHITE, AppUtils.dipToPx(20)));
                if(pkPanelBean.isWin()) {
                    binding.flBgSolid.setBackground(DrawableUtils.createRoundGradient(Color.parseColor("#8827FB"), Color.parseColor("#7B6BF7"), AppUtils.dipToPx(10)));
                    binding.tvResult.setText(activity.getString(R.string.ROOKA_APP_KEY_383));
                    binding.tvResult.setBackgroundResource(R.drawable.icon_room_guess_medal_win);
                    binding.ivResult.setVisibility(View.VISIBLE);
                    binding.tvWinDiamonds.setVisibility(View.VISIBLE);
                    binding.tvWinDiamonds.setText(pkPanelBean.reward);
                    binding.tvOk.setTextColor(Color.parseColor("#7D60F8"));
                }
                else if(pkPanelBean.isLose()) {
                    binding.flBgSolid.setBackground(DrawableUtils.createRoundGradient(Color.parseColor("#53587E"), Color.parseColor("#B4B9DD"), AppUtils.dipToPx(10)));
                    binding.tvWinDiamonds.setVisibility(View.GONE);
                    binding.ivResult.setVisibility(View.GONE);
                    binding.tvResult.setText(activity.getString(R.string.ROOKA_APP_KEY_671));
                    binding.tvResult.setBackgroundResource(R.drawable.icon_room_guess_medal_lose);
                    binding.tvOk.setTextColor(Color.parseColor("#54597F"));
                }
                else {
                    binding.flBgSolid.setBackground(DrawableUtils.createRoundGradient(Color.parseColor("#387E5B"), Color.parseColor("#5AB388"), AppUtils.dipToPx(10)));
                    binding.tvWinDiamonds.setVisibility(View.GONE);
                    binding.ivResult.setVisibility(View.GONE);
                    binding.tvResult.setText(activity.getString(R.string.ROOKA_APP_KEY_687));
                    binding.tvResult.setBackgroundResource(R.drawable.icon_room_guess_medal_same);
                    binding.tvOk.setTextColor(Color.parseColor("#387E5B"));
                }
            }

            // The dialog is shown only when pkPanelBean is non-null, after either the live or the
            // result branch.
            show();
        }
    }

    /**
     * Updates only the values and the bar, without showing the dialog or touching the countdown.
     * For example, with A bound on the left and B on the right, an update from B matches
     * rightUserId, so toUser is drawn on the left and B stays on the right. An update matching
     * neither id is ignored.
     */
    public void onPkValueChanged(PkPanelBean pkPanelBean){
        if(pkPanelBean != null &&
        pkPanelBean.fromUser != null && pkPanelBean.toUser != null){
            if(pkPanelBean.fromUser.userid == leftUserId) {
                updateProgressBar(pkPanelBean.fromUser, pkPanelBean.toUser, pkPanelBean.value);
            }
            else if(pkPanelBean.fromUser.userid == rightUserId) {
                updateProgressBar(pkPanelBean.toUser, pkPanelBean.fromUser, pkPanelBean.value);
            }
        }
    }
}
