/*
 * Presents the new-user task guide: a list of tasks showing each task's first reward and a done
 * mark, plus a header pointing at the first task whose status is 0. The header button turns that
 * task's kind into an EnterRoomEvent flag passed to ChatUiHelper, or, for the first-recharge task,
 * opens a GuideRechargeDialog with its bonus. Every button press then closes this dialog. The
 * adapter is created in init, and showTasks relies on it existing.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.R;
import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.bean.RewardItemBean;
import com.chat.common.bean.TaskBean;
import com.chat.common.bean.event.EnterRoomEvent;
import com.chat.common.helper.ChatUiHelper;
import com.chat.rooka.databinding.DialogNewerGuideBinding;
import com.chat.rooka.databinding.ItemNewerGuideBinding;

import java.util.List;

import app.permission.BaseBindingDialog;
import app.util.AppUtils;
import app.util.DrawableUtils;

public class NewerGuideDialog extends BaseBindingDialog<DialogNewerGuideBinding, String> {
    /**
     * Created once in init and reused; showTasks only swaps its data.
     */
    private GuideAdapter guideAdapter;

    public NewerGuideDialog(Activity activity) {
        super(activity);
    }

    private void onCloseClick(View v) {
        dismissDialog();
    }

    private void onTaskClick(TaskBean bean, View v) {
        // A fresh event per click; with no flag set it stands for a plain room entry, which is the
        // isEnterRoom case.
        EnterRoomEvent event = new EnterRoomEvent();
        if (bean.isEnterRoom()) {
            ChatUiHelper.dispatchEnterRoom(event);
        } else if (bean.isSayHi()) {
            event.isSayHi = true;
            ChatUiHelper.dispatchEnterRoom(event);
        } else if (bean.isOnMic()) {
            event.isOnMic = true;
            ChatUiHelper.dispatchEnterRoom(event);
        } else if (bean.isAddFriend()) {
            event.isAddFriend = true;
            ChatUiHelper.dispatchEnterRoom(event);
        } else if (bean.isSendGift()) {
            event.isSendGift = true;
            ChatUiHelper.dispatchEnterRoom(event);
        } else if (bean.isFirstRecharge()) {
            // The recharge task is the only branch that dispatches no event; it opens a separate
            // dialog instead.
            new GuideRechargeDialog(activity).bindData(bean.bonus);
        }
        // Runs after every branch, including a task that matches none of the checks, which then
        // only closes the guide.
        dismissDialog();
    }

    @Override
    protected void init() {
        binding.ivGuideClose.setOnClickListener(this::onCloseClick);
        binding.llBg.setBackground(DrawableUtils.createGradient(Color.parseColor("#8789FB"), Color.parseColor("#4971F8"), AppUtils.dipToPx(10)));
        binding.llGuideBottom.setBackground(DrawableUtils.createRoundRect(Color.WHITE, AppUtils.dipToPx(10)));
        guideAdapter = new GuideAdapter(activity);
        binding.rvGuide.setAdapter(guideAdapter);
    }

    public void showTasks(List<TaskBean> list) {
        if (list != null) {
            guideAdapter.setNewData(list);
            int size = list.size();
            // Point the progress and button at the first unfinished task
            for (int i = 0; i < size; i++) {
                TaskBean bean = list.get(i);
                // Status 0 marks an unfinished task, and the loop stops at the first one. For
                // statuses [1, 1, 0, 0], the progress text gets "3" (i + 1) and the button targets
                // the third task.
                if (bean.status == 0) {
                    binding.tvGuideProgress.setText(AppUtils.replacePlaceholder(activity.getString(R.string.ROOKA_APP_KEY_891), String.valueOf(i + 1)));
                    binding.tvGuideHint.setText(bean.desc);
                    binding.tvBtn.setText(bean.act);
                    binding.tvBtn.setOnClickListener(v -> onTaskClick(bean, v));
                    break;
                }
            }
            // If no task has status 0, the header text, button label and listener keep whatever
            // they held before.
            show();
        }

    }


    private static class GuideAdapter extends BaseVbAdapter<ItemNewerGuideBinding, TaskBean> {
        public GuideAdapter(Context context) {
            super(context, com.chat.rooka.R.layout.item_newer_guide);
        }

        @Override
        protected void convert(ItemNewerGuideBinding binding, TaskBean item, int position) {
            List<RewardItemBean> reward = item.reward;
            if (reward != null && reward.size() > 0) {
                // Only the first reward entry is displayed, even when a task lists several.
                binding.tvGuideReward.setText(item.reward.get(0).value);
                ILFactory.getLoader().loadNet(binding.ivGuideReward, item.reward.get(0).icon, ILoader.Options.defaultCenterOptions());
            } else {
                binding.tvGuideReward.setText("");
                binding.ivGuideReward.setImageDrawable(null);
            }
            // Steps are one-based: position 0 shows step 1.
            binding.tvGuideStep.setText(AppUtils.replacePlaceholder(mContext.getString(R.string.ROOKA_APP_KEY_893), String.valueOf(position + 1)));
            // Any status above 0 counts as done and gets the check mark, white reward text and
            // filled background; 0 or below gets the muted styling.
            if (item.status > 0) {
                binding.ivGuideFinish.setVisibility(View.VISIBLE);
                binding.tvGuideReward.setTextColor(Color.WHITE);
                binding.flGuideItem.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#8789FB"), AppUtils.dipToPx(10)));
            } else {
                binding.tvGuideReward.setTextColor(Color.parseColor("#666666"));
                binding.ivGuideFinish.setVisibility(View.GONE);
                binding.flGuideItem.setBackground(DrawableUtils.createRoundRect(Color.parseColor("#F5F4F9"), AppUtils.dipToPx(10)));
            }
        }

    }
}
