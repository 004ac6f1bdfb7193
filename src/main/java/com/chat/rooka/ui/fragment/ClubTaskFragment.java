/*
 * Shows a club's task list for the type given in the fragment arguments. initData builds the
 * adapter, whose item click asks the presenter to claim a sign reward, and onResume reloads the
 * list whenever type is positive. taskList fills the level view and the daily and monthly values,
 * then flattens the two task groups into one list with a header item before each. finishTask
 * reloads the same type.
 */
package com.chat.rooka.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;

import com.chat.common.R;
import com.chat.common.base.BaseFragment;
import com.chat.common.bean.TaskBean;
import com.chat.common.bean.TaskResult;
import com.chat.rooka.databinding.FragmentClubTaskBinding;
import com.chat.rooka.ui.adapter.ClubTaskAdapter;

import java.util.ArrayList;
import java.util.List;

import app.presenter.ClubTaskPresenter;
import app.util.AppUtils;
import app.util.DrawableUtils;

public class ClubTaskFragment extends BaseFragment<FragmentClubTaskBinding, ClubTaskPresenter> {

    private ClubTaskAdapter taskAdapter;
    private int type;

    public static ClubTaskFragment getInstance(int type) {
        ClubTaskFragment newFragment = new ClubTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public int getLayoutId() {
        return com.chat.rooka.R.layout.fragment_club_task;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        vb.llTopBg.setBackground(DrawableUtils.roundedBackground(Color.WHITE, AppUtils.dipToPx(8)));

        if (getArguments() != null) {
            // type stays 0 when no arguments were supplied, and onResume then loads nothing.
            type = getArguments().getInt("TYPE");
        }
        taskAdapter = new ClubTaskAdapter(context, null);
        taskAdapter.setListener(item -> {
            getP().receiveSignReward(item.task);
        });
        vb.rvClubTask.setAdapter(taskAdapter);
        vb.rvClubTask.setBackground(DrawableUtils.roundedBackground(Color.WHITE, AppUtils.dipToPx(8)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the tasks after returning from another screen.
        if (type > 0) {
            getP().loadTaskList(type);
        }
    }

    public void taskList(TaskResult data) {
        if (data == null) {
            return;
        }
        if (data.grade != null) {
            vb.clubLevel.setLevelData(data.grade.clubId, data.grade);
        }
        vb.tvDailyValue.setText(data.daily);
        vb.tvMonthValue.setText(data.monthly);

        // Each non-empty group is preceded by a TaskBean with only a name as its header, so 3
        // daily and 2 cumulative tasks give 7 rows; empty or null groups add nothing.
        List<TaskBean> list = new ArrayList<>();

        if (data.list != null && data.list.size() > 0) {
            TaskBean taskBean = new TaskBean();
            taskBean.name = getString(R.string.ROOKA_APP_KEY_856);
            list.add(taskBean);
            list.addAll(data.list);
        }
        if (data.commulative != null && data.commulative.size() > 0) {
            TaskBean taskBean = new TaskBean();
            taskBean.name = getString(R.string.ROOKA_APP_KEY_859);
            list.add(taskBean);
            list.addAll(data.commulative);
        }

        taskAdapter.setNewData(list);
    }

    public void finishTask() {
        // Unlike onResume, this reloads without checking that type is positive.
        getP().loadTaskList(type);
    }
}
