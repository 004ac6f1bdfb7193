/*
 * Lists tasks for the TYPE argument in a white rounded list, with pull-to-refresh and load-more
 * turned off. The list is fetched with loadTaskList(type) on every onResume and onRefresh, and the
 * presenter delivers it to taskList. Tapping an item's action passes that item's task to the
 * presenter's receiveTask.
 */
package com.chat.rooka.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chat.common.base.BaseFragment;
import com.chat.common.bean.TaskBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.FragmentRecycleViewBinding;
import com.chat.rooka.ui.adapter.TaskAdapter;

import java.util.List;

import app.util.DrawableUtils;
import app.util.AppUtils;

import app.presenter.TaskPresenter;

public class TaskFragment extends BaseFragment<FragmentRecycleViewBinding, TaskPresenter> {
    private TaskAdapter taskAdapter;
    private  int type;

    public static TaskFragment getInstance(int type) {
        TaskFragment recentFragment = new TaskFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        recentFragment.setArguments(bundle);
        return recentFragment;

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycle_view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if(getArguments()!=null){
            type = getArguments().getInt("TYPE");
        }
        taskAdapter = new TaskAdapter(context);
        taskAdapter.setListener(data -> getP().receiveTask(data.task));
        vb.recycleView.setHasFixedSize(true);
        vb.recycleView.setLayoutManager(new LinearLayoutManager(context));
        vb.recycleView.setAdapter(taskAdapter);
        vb.refreshLayout.setEnableRefresh(false);
        vb.refreshLayout.setEnableLoadMore(false);
        vb.refreshLayout.setBackground(DrawableUtils.getRoundDrawable(Color.WHITE,AppUtils.dp2px(8)));
    }

    @Override
    public void onRefresh(boolean isVisible) {
        // Reloads on every call, whatever the visibility flag, so a visible tab may fetch twice
        // when onResume also runs.
        getP().loadTaskList(type);
    }

    @Override
    public void onResume() {
        super.onResume();
        getP().loadTaskList(type);
    }

    /**
     * A null result keeps the current rows, and a non-null list replaces them.
     */
    public void taskList(List<TaskBean> bean) {
        if(bean!=null){
            taskAdapter.setNewData(bean);
        }
    }
}
