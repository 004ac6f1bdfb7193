/*
 * A bottom sheet for picking one MenuListBean from a wheel that does not wrap around. selectType
 * stores the list, finds the first entry with a matching type, builds the wheel starting at that
 * position and shows the dialog. onChanged copies the wheel's current entry into selected, and
 * confirm hands selected to the callback. If no entry matches, the wheel is never built and the
 * dialog is not shown.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import adapter.ArrayWheelAdapter;
import app.permission.BaseBindingDialog;
import app.util.AppUtils;
import app.util.DrawableUtils;
import app.wheel.WheelChangedListener;

import com.chat.common.bean.MenuListBean;
import com.chat.rooka.R;
import com.chat.rooka.databinding.DialogChooseTypeBinding;
import com.chat.rooka.ui.view.wheelview.WheelView;

import java.util.List;

public class ChooseTypeDialog extends BaseBindingDialog<DialogChooseTypeBinding, MenuListBean> implements WheelChangedListener {
    private List<MenuListBean> options;
    /**
     * Written only by onChanged as the wheel moves. Confirm passes whatever this holds at that
     * moment.
     */
    private MenuListBean selected;

    public ChooseTypeDialog(Activity activity) {
        super(activity);
        setupBottomDialog();
    }

    /**
     * Sets grey text colours (lighter for items, darker for the selected one), six visible rows,
     * no wrap-around and no shadows. Registers this dialog so wheel movement reaches onChanged.
     */
    private void setupWheel(final WheelView wheelView, ArrayWheelAdapter<MenuListBean> cAdapter,
                            int index) {
        cAdapter.setItemResource(R.layout.item_date_textview);
        cAdapter.setTextColor(Color.parseColor("#999999"));
        cAdapter.setSelectedTextColor(Color.parseColor("#333333"));
        wheelView.setLineColor(Color.parseColor("#E7E7E7"));
        wheelView.setViewAdapter(cAdapter);
        wheelView.setVisibleItems(6);
        wheelView.setCurrentItem(index);
        wheelView.setCyclic(false);
        wheelView.setDrawShadows(false);
        wheelView.addChangingListener(this);

    }

    @Override
    protected void init() {
        int dip = AppUtils.dipToPx(20);
        // Only the first four of the eight radius values are nonzero, so a single pair of corners
        // gets the 20dp rounding.
        binding.llBg.setBackground(DrawableUtils.getCornerDrawable(Color.WHITE, new float[]{dip, dip, dip, dip, 0, 0, 0, 0}));
        binding.tvCancel.setOnClickListener(this::onCancelClick);
        binding.tvConfirm.setOnClickListener(this::onConfirmClick);
    }

    private void onCancelClick(View view) {
        dismissDialog();
    }

    private void onConfirmClick(View view) {
        dismissDialog();
        if (callback != null) {
            callback.onCallBack(selected);
        }
    }

    /**
     * Example: with types [3, 5, 7] and type 5, the wheel opens at index 1. A null list returns
     * without touching options. An empty list, or one with no match, is stored but nothing is
     * shown.
     */
    public void selectType(int type, List<MenuListBean> benefitCategories) {
        if (benefitCategories == null) {
            return;
        }
        options = benefitCategories;
        int len = benefitCategories.size();
        for (int i = 0; i < len; i++) {
            if (benefitCategories.get(i).type == type) {
                showWheel(binding.wvType, benefitCategories, i);
                break;
            }
        }
    }

    private void showWheel(WheelView wheelView, List<MenuListBean> list, int position) {
        // The adapter is given an array copy of the items, but getItemText reads names from the
        // list by index. Both therefore need to hold the same entries.
        final ArrayWheelAdapter<MenuListBean> cAdapter = new ArrayWheelAdapter<MenuListBean>(activity, list.toArray(new MenuListBean[0])) {
            @Override
            public CharSequence getItemText(int index) {
                return list.get(index).name;
            }
        };
        setupWheel(wheelView, cAdapter, position);
        show();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Ignores indexes beyond the stored list. For example, newValue 3 on a three-item list
        // leaves selected unchanged.
        if (null == options || newValue >= options.size()) {
            return;
        }
        selected = options.get(newValue);
    }
}
