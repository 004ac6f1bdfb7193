/*
 * Lets the user arrange which owned medals are worn, as a grid of slots that starts as ten empty
 * placeholders. The presenter's owned-medal result arrives in ownList, which sets both the slots
 * and a baseline copy of the worn list. Tapping a filled slot shows the change and remove actions.
 * Tapping an empty slot opens a dialog of owned medals, whose choice replaces the tapped slot.
 * Changes are found by comparing comma-joined medal types: the title's right text turns white when
 * the slots differ from the baseline, and tapping it saves the new key string through the
 * presenter. finish asks for confirmation while there are unsaved changes, and saveSuccess closes
 * the screen once the save completes.
 */
package com.chat.rooka.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.helper.LanguageChangeHelper;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chat.common.adapter.BaseVbAdapter;
import com.chat.common.base.BaseActivity;
import com.chat.common.bean.MedalBean;
import com.chat.common.bean.MedalOwnResult;
import com.chat.common.bean.MedalTypeBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.ActivityMyMedalBinding;
import com.chat.rooka.databinding.ItemMyMedalBinding;
import com.chat.rooka.dialog.MyMedalDialog;

import java.util.ArrayList;
import java.util.List;

import app.permission.TwoButtonDialog;
import app.util.AppUtils;
import app.util.DrawableUtils;
import app.presenter.MyMedalPresenter;

public class MyMedalActivity extends BaseActivity<ActivityMyMedalBinding, MyMedalPresenter> {

    /**
     * All owned medal groups, which are passed to the picker dialog. Removing a medal from a slot
     * resets the slot field of the matching medal here.
     */
    public List<MedalTypeBean> medalList;

    /**
     * When true, finish skips the unsaved-changes prompt.
     */
    private boolean canFinish;
    private WearMedalAdapter medalAdapter;
    /**
     * The index of the last tapped slot. Both the remove action and the dialog's choice act on
     * this index.
     */
    private int clickPos;
    private MyMedalDialog myMedalDialog;
    /**
     * A copy of the worn list as last loaded, used as the baseline for spotting changes.
     */
    public List<MedalBean> wearMedalList;

    /**
     * Greys the save text when the slot types join to the same string as the baseline, for example
     * "5,7" against "5,7", and turns it white when they differ.
     */
    private void checkStatus() {
        if (TextUtils.equals(getKeyStr(medalAdapter.getData()), getKeyStr(wearMedalList))) {
            vb.titleView.getRightTv().setTextColor(Color.parseColor("#999999"));
        } else {
            vb.titleView.getRightTv().setTextColor(Color.WHITE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_medal;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        vb.tvRemove.setBackground(DrawableUtils.strokeRect(
                AppUtils.dipToPx(22),
                Color.parseColor("#1affffff"),
                Color.parseColor("#999999"), 1));

        vb.llMedal.setBackground(DrawableUtils.strokeRect(
                AppUtils.dipToPx(10),
                Color.parseColor("#181939"),
                Color.parseColor("#7179F6"), AppUtils.dipToPx(1)
        ));
        int brs = AppUtils.dipToPx(10);
        // The two corner arrays mirror each other, so in an Arabic locale the rounded corners fall
        // on the opposite side.
        if (LanguageChangeHelper.getHelper().isArbLocale()) {
            vb.tvUseMedal.setBackground(DrawableUtils.gradientRect(
                    Color.parseColor("#4971F8"),
                    Color.parseColor("#6727F6"),
                    new float[]{0, 0, brs, brs, 0, 0, brs, brs}
            ));
        } else {
            vb.tvUseMedal.setBackground(DrawableUtils.gradientRect(
                    Color.parseColor("#4971F8"),
                    Color.parseColor("#6727F6"),
                    new float[]{brs, brs, 0, 0, brs, brs, 0, 0}
            ));
        }
        // Ten empty placeholder slots are shown until ownList replaces the data.
        List<MedalBean> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add(new MedalBean());
        }
        medalAdapter = new WearMedalAdapter(context, list);
        medalAdapter.setOnClickItemListener((pos, hasM) -> {
            clickPos = pos;
            if (hasM) {
                vb.llAction.setVisibility(View.VISIBLE);
            } else {
                showMyMedal();
            }
        });
        vb.rvMedal.setAdapter(medalAdapter);

        vb.tvChange.setOnClickListener(v -> {
            showMyMedal();
        });
        vb.tvRemove.setOnClickListener(v -> {
            vb.llAction.setVisibility(View.GONE);
            // This guard matters because ownList can replace the data with a list shorter than the
            // last tapped index.
            if (clickPos < medalAdapter.getData().size()) {
                MedalBean bean = medalAdapter.getData().get(clickPos);
                int type = bean.type;

                // Removing the slot's medal and inserting an empty bean at the same index keeps
                // the slot count and the positions of the other medals.
                medalAdapter.getData().remove(clickPos);
                medalAdapter.getData().add(clickPos, new MedalBean());
                medalAdapter.notifyItemChanged(clickPos);

                checkStatus();

                // 更新数据
                for (MedalTypeBean typeBean : medalList) {
                    for (MedalBean medalBean : typeBean.list) {
                        if (medalBean.type == type) {
                            medalBean.slot = 0;
                            return;
                        }
                    }
                }

            }
        });

        // Both lists are created before loading, so checkStatus and finish have a baseline even if
        // no result ever arrives.
        medalList = new ArrayList<>();
        wearMedalList = new ArrayList<>();
        // Saves only when the slots differ from the baseline. Otherwise the screen closes with the
        // prompt skipped.
        vb.titleView.setRightTextClick(v -> {
            String keyStr = getKeyStr(medalAdapter.getData());
            if (!TextUtils.equals(keyStr, getKeyStr(wearMedalList))) {
                getP().saveMedal(keyStr);
            } else {
                canFinish = true;
                finish();
            }
        });

        getP().loadOwnMedals();
    }

    @Override
    protected boolean isTextDark() {
        return false;
    }

    /**
     * Joins the types in slot order, for example types 4, 0 and 9 give "4,0,9". An empty list
     * gives an empty string, so order changes alone count as a change.
     */
    private String getKeyStr(List<MedalBean> list) {
        StringBuilder builder = new StringBuilder();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            MedalBean bean = list.get(i);
            builder.append(bean.type);
            if (i < size - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * 显示拥有的勋章
     */
    private void showMyMedal() {
        // The dialog is built once. Its callback writes the chosen medal into the slot at
        // clickPos, keeping the slot count, and then rechecks the save state.
        if (myMedalDialog == null) {
            myMedalDialog = new MyMedalDialog(context);
            myMedalDialog.setCallback(bean -> {
                medalAdapter.getData().remove(clickPos);
                medalAdapter.getData().add(clickPos, bean);
                medalAdapter.notifyItemChanged(clickPos);

                checkStatus();
            });
        }
        myMedalDialog.showMedalList(medalList);
    }

    @Override
    public void finish() {
        // With unsaved changes, the prompt's confirm button sets canFinish and calls finish again,
        // which then reaches super.finish.
        if (!canFinish && !TextUtils.equals(getKeyStr(medalAdapter.getData()), getKeyStr(wearMedalList))) {
            TwoButtonDialog.create(context)
                    .setHintText(getString(com.chat.common.R.string.ROOKA_APP_KEY_648))
                    .setButtons(com.chat.common.R.string.ROOKA_APP_KEY_5, com.chat.common.R.string.ROOKA_APP_KEY_29)
                    .setSureListener(v -> {
                        canFinish = true;
                        finish();
                    }).show();
        } else {
            super.finish();
        }
    }

    /**
     * Renders each slot: a slot with an empty icon shows the add image and its 1-based number, and
     * any other slot loads its medal image.
     */
    private static class WearMedalAdapter extends BaseVbAdapter<ItemMyMedalBinding, MedalBean> {


        public WearMedalAdapter(Context context, @Nullable List<MedalBean> list) {
            super(context, R.layout.item_my_medal, list, false);
        }

        private OnSlotClickListener itemClickListener;

        @Override
        protected void convert(ItemMyMedalBinding vb, MedalBean bean, int position) {
            if (TextUtils.isEmpty(bean.icon)) {
                vb.ivAdd.setVisibility(View.VISIBLE);
                vb.ivMedal.setVisibility(View.GONE);
                vb.tvPos.setVisibility(View.VISIBLE);
                vb.tvPos.setText(String.valueOf(position + 1));
                vb.tvPos.setBackground(DrawableUtils.circle(Color.parseColor("#4B4B7B")));
            } else {
                vb.ivAdd.setVisibility(View.GONE);
                vb.ivMedal.setVisibility(View.VISIBLE);
                vb.tvPos.setVisibility(View.GONE);
                ILFactory.getLoader().loadNetSkipMemory(vb.ivMedal, bean.icon, ILoader.Options.defaultCenterOptions());
            }

            // The click reports the position and bean bound to this row.
            vb.flItem.setOnClickListener(v -> handleSlotClick(position, bean, v));
        }

        private void handleSlotClick(int position, MedalBean bean, View view) {
            if (itemClickListener != null) {
                // Whether a slot counts as filled here comes from hasMedal, while the slot's look
                // comes from whether its icon is empty.
                itemClickListener.onSlotClick(position, bean.hasMedal());
            }
        }

        public void setOnClickItemListener(OnSlotClickListener listener) {
            this.itemClickListener = listener;
        }

        public interface OnSlotClickListener {

            void onSlotClick(int position, boolean hasMedal);
        }
    }


    /**
     * The baseline gets its own copy of useList, while the adapter is given result.useList itself,
     * so slot edits do not touch the baseline. A null result leaves all the state unchanged.
     */
    public void ownList(MedalOwnResult result) {
        if (result != null) {
            wearMedalList.clear();
            wearMedalList.addAll(result.useList);
            medalAdapter.setNewData(result.useList);

            medalList.clear();
            medalList.addAll(result.medals);
        }
    }

    public void saveSuccess() {
        // Setting canFinish first makes finish skip the unsaved-changes check, which would
        // otherwise still compare the slots against the old baseline.
        canFinish = true;
        finish();
    }
}
