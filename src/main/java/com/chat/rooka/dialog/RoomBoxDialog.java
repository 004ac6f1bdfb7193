/*
 * Pages through a room's reward boxes one at a time. For each box it shows the sender, and then
 * either the won rewards, an empty result, or a countdown until the box can be opened. setBoxes
 * replaces the list, shows the first box and starts one timer for the first unopened box. The
 * arrows move currentPosition, and updateCountdown writes the remaining seconds back into that
 * box, so paging away and back shows the live time. A request to open a box passes its id to the
 * callback. onBoxOpened then marks the box open and refreshes it in place or replaces the list.
 * The timer is cancelled when the dialog is dismissed.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.droidlover.xdroidmvp.helper.LanguageChangeHelper;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.R;
import com.chat.common.bean.BoxBean;
import com.chat.rooka.databinding.DialogRoomBoxBinding;
import com.chat.rooka.ui.adapter.RoomBoxRewardAdapter;

import java.util.ArrayList;
import java.util.List;

import app.permission.BaseBindingDialog;
import app.util.AppUtils;
import app.util.DrawableUtils;

public class RoomBoxDialog extends BaseBindingDialog<DialogRoomBoxBinding, String> {
    private List<BoxBean> boxList;
    private CountDownTimer countDownTimer;
    /**
     * currentPosition is the box on screen, and selectedIndex is the box the timer counts down.
     * They differ while the user pages to other boxes.
     */
    private int currentPosition;
    private int selectedIndex;

    public RoomBoxDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void init() {
        // Stops the timer on dismiss, so ticks no longer update the stored boxes or the hidden
        // views.
        setDismissListener(this::cancelCountdown);
        // In an Arabic locale both arrows are mirrored horizontally.
        if (LanguageChangeHelper.getHelper().isArbLocale()) {
            binding.ivBoxLeft.setRotationY(180);
            binding.ivBoxRight.setRotationY(180);
        }
        binding.ivBoxLeft.setOnClickListener(this::onPrevClick);
        binding.ivBoxRight.setOnClickListener(this::onNextClick);
        boxList = new ArrayList<>();
        binding.flBgRing.setBackground(DrawableUtils.multiGradientDrawable(new int[]{Color.parseColor("#F468C0"), Color.parseColor("#FDBCA9"), Color.parseColor("#BA56FE")}, AppUtils.dipToPx(15)));
        binding.llBg.setBackground(DrawableUtils.gradientBackgroundDrawable(Color.parseColor("#8000DA"), Color.parseColor("#7C02F8"), AppUtils.dipToPx(15)));
        binding.ivBoxHead.setBackground(DrawableUtils.circleGradientDrawable(new int[]{Color.parseColor("#38BEEC"), Color.parseColor("#84F8D5"), Color.parseColor("#DE74DA"), Color.parseColor("#C82492")}));
    }

    private void onPrevClick(View view) {
        switchBox(false);
    }

    private void onNextClick(View view) {
        switchBox(true);
    }

    private void onOpenBoxClick(BoxBean box, View view) {
        if (callback != null) {
            callback.onCallBack(box.boxid);
        }
    }

    /**
     * Uses selectedIndex because this listener is only set by updateCountdown, for the counted box
     * while it is on screen.
     */
    private void onCountdownBoxClick(View view) {
        if (callback != null) {
            callback.onCallBack(boxList.get(selectedIndex).boxid);
        }
    }

    /**
     * Covers three states. An opened box with rewards shows a grid: two columns for two or more
     * rewards, one column for a single reward. An opened box without rewards shows the crying
     * face. An unopened box shows its image and either the remaining time or the open label.
     */
    private void bindBox(BoxBean box) {
        if (box.isOpen) {
            binding.llBox.setVisibility(View.GONE);
            if (box.hasReward()) {
                binding.ivCryFace.setVisibility(View.GONE);
                int spanCount = box.reward.size() > 1 ? 2 : 1;
                binding.rvReward.setVisibility(View.VISIBLE);
                binding.rvReward.setLayoutManager(new GridLayoutManager(activity, spanCount));
                binding.rvReward.setAdapter(new RoomBoxRewardAdapter(activity, spanCount, box.reward));
                binding.tvRewardHint.setText(activity.getString(R.string.ROOKA_APP_KEY_194));
            } else {
                binding.ivCryFace.setVisibility(View.VISIBLE);
                binding.tvRewardHint.setText(activity.getString(R.string.ROOKA_APP_KEY_706));
                binding.rvReward.setVisibility(View.GONE);
            }
        } else {
            binding.ivCryFace.setVisibility(View.GONE);
            binding.rvReward.setVisibility(View.GONE);
            binding.tvBoxTime.setBackground(DrawableUtils.gradientDrawable(Color.parseColor("#FF8A4B"), Color.parseColor("#FC3204"), AppUtils.dipToPx(10)));
            binding.llBox.setVisibility(View.VISIBLE);
            binding.tvRewardHint.setText("");
            // otime is in seconds. While time remains, the box cannot be tapped; at zero it shows
            // the open label and a tap requests opening.
            if (box.otime > 0) {
                ILFactory.getLoader().loadNet(binding.ivBox, box.boxs, ILoader.Options.defaultCenterOptions());
                binding.tvBoxTime.setText(AppUtils.formatDurationHms(box.otime));
                binding.llBox.setOnClickListener(null);
            } else {
                binding.tvBoxTime.setText(activity.getString(R.string.ROOKA_APP_KEY_541));
                binding.llBox.setOnClickListener(view -> onOpenBoxClick(box, view));
            }
        }
    }

    /**
     * The avatar and description change only when userInfo is present; the box state is rebound in
     * every case.
     */
    private void bindBoxWithUser(BoxBean box) {
        if (box.userInfo != null) {
            ILFactory.getLoader().loadCircle(box.userInfo.avatar, binding.ivBoxHead);
            binding.tvBoxDesc.setText(AppUtils.replacePlaceholder(activity.getString(R.string.ROOKA_APP_KEY_694), box.userInfo.nickname));
        }
        bindBox(box);
    }

    /**
     * Keeps the position within 0 to size-1 and hides the arrow at either end. For example, with
     * three boxes at position 1, next gives 2, which equals size-1, so the right arrow is hidden.
     * The final range check skips binding when the list is empty.
     */
    private void switchBox(boolean next) {
        if (next) {
            currentPosition++;
            if (currentPosition >= boxList.size() - 1) {
                currentPosition = boxList.size() - 1;
                binding.ivBoxRight.setVisibility(View.INVISIBLE);
            }
            binding.ivBoxLeft.setVisibility(View.VISIBLE);
        } else {
            currentPosition--;
            if (currentPosition <= 0) {
                currentPosition = 0;
                binding.ivBoxLeft.setVisibility(View.INVISIBLE);
            }
            binding.ivBoxRight.setVisibility(View.VISIBLE);
        }
        if (currentPosition >= 0 && currentPosition < boxList.size()) {
            bindBoxWithUser(boxList.get(currentPosition));
        }
    }

    private void startCountdown(long seconds) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The extra 300ms makes the first tick report the full count. For example, 60 seconds
        // becomes 60300ms, whose first tick gives 60300/1000 = 60 rather than 59.
        countDownTimer = new CountDownTimer(seconds * 1000 + 300, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                RoomBoxDialog.this.updateCountdown(millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // Forces the zero state, so the box becomes openable even if no tick reported 0.
                RoomBoxDialog.this.updateCountdown(0);
            }
        };
        countDownTimer.start();
    }

    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * The index check skips the update if the list now has fewer entries than the counted index.
     * The on-screen views change only when the counted box is the one displayed.
     */
    private void updateCountdown(long remaining) {
        if (selectedIndex < boxList.size()) {
            boxList.get(selectedIndex).otime = remaining;
            if (currentPosition == selectedIndex) {
                if (remaining > 0) {
                    binding.tvBoxTime.setText(AppUtils.formatDurationHms(remaining));
                    binding.llBox.setOnClickListener(null);
                } else {
                    binding.tvBoxTime.setText(activity.getString(R.string.ROOKA_APP_KEY_541));
                    binding.llBox.setOnClickListener(view -> onCountdownBoxClick(view));
                }
            }
        }
    }

    /**
     * Only the first unopened box in list order gets a timer. When every box is open, no new timer
     * starts.
     */
    private void startPendingCountdown() {
        int size = boxList.size();
        for (int i = 0; i < size; i++) {
            if (!boxList.get(i).isOpen) {
                selectedIndex = i;
                startCountdown(boxList.get(i).otime);
                return;
            }
        }
    }

    /**
     * currentPosition resets even when the call is ignored. Calls made while binding is null or
     * the list is empty do nothing. The right arrow shows only when there is more than one box.
     */
    public void setBoxes(List<BoxBean> boxes) {
        currentPosition = 0;
        if (binding == null || boxes == null || boxes.size() <= 0) {
            return;
        }
        boxList.clear();
        boxList.addAll(boxes);
        bindBoxWithUser(boxes.get(0));
        if (boxes.size() > 1) {
            binding.ivBoxRight.setVisibility(View.VISIBLE);
        } else {
            binding.ivBoxRight.setVisibility(View.INVISIBLE);
        }
        binding.ivBoxLeft.setVisibility(View.INVISIBLE);
        startPendingCountdown();
        show();
    }

    /**
     * Changes the passed box. On a grab, the box is rebound on screen, swapped into the list entry
     * with the same boxid, and the countdown moves to the next unopened box. Otherwise the list is
     * replaced by this single box through setBoxes, which also shows the dialog.
     */
    public void onBoxOpened(boolean isGrab, BoxBean box) {
        box.isOpen = true;
        if (isGrab) {
            bindBoxWithUser(box);
            int size = boxList.size();
            for (int i = 0; i < size; i++) {
                BoxBean item = boxList.get(i);
                if (TextUtils.equals(box.boxid, item.boxid)) {
                    boxList.remove(i);
                    boxList.add(i, box);
                    break;
                }
            }
            startPendingCountdown();
            return;
        }
        List<BoxBean> list = new ArrayList<>();
        list.add(box);
        setBoxes(list);
    }
}
