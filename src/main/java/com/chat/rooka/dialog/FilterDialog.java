/*
 * Bottom sheet that collects a type, a sort order and a start/end time range, then hands them to a
 * FilterListener on confirm. Callers are expected to call setSelectedType, which loads the type
 * list, wires the type row and shows the dialog; init wires every other control. Each date row
 * opens a DateTimePickerDialog whose result lands in onDateTimePicked, which keeps the end no more
 * than one day after the start. Times are compared in milliseconds and only converted to seconds
 * when reported.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.chat.common.R;
import com.chat.common.bean.MenuListBean;
import com.chat.rooka.databinding.DialogChooseFilterBinding;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import app.permission.BaseBindingDialog;
import app.resource.AppConfigStore;
import app.util.AppUtils;
import app.util.DrawableUtils;

public class FilterDialog extends BaseBindingDialog<DialogChooseFilterBinding, String> {

    /**
     * Menu entries loaded in setSelectedType and handed to ChooseTypeDialog; null until that call.
     */
    private List<MenuListBean> typeList;
    private FilterListener filterListener;
    private int filterType;
    /**
     * 1 when neither sort button is active, 2 for the increase button, 3 for the reduce button;
     * see selectSortOption.
     */
    private int sortOrder;
    /**
     * 0 until a start is picked, and also the moment the start picker opens at.
     */
    private long startTime;
    private long endTime;

    public FilterDialog(Activity mContext) {
        super(mContext);
        // Starts at the same value selectSortOption falls back to, so neither sort button is
        // highlighted at first.
        this.sortOrder = 1;
        setupBottomDialog();
    }

    private void onCloseClick(View v) {
        dismissDialog();
    }
    private void onStartDateClick(View v) {
        showDateTimePicker(true);
    }

    private void onEndDateClick(View v) { showDateTimePicker(false); }
    private void onIncreaseClick(View v) {
        selectSortOption(2);
    }
    private void onReduceClick(View v) {
        selectSortOption(3);
    }

    private void onConfirmClick(View v) {
        dismissDialog();
        if (filterListener != null) {
            // Millisecond fields are divided by 1000 with truncation, so 90500 becomes 90; the
            // dialog is already dismissed when the listener runs.
            filterListener.onFilterChanged(filterType, sortOrder, startTime / 1000L, endTime / 1000L);
        }
    }

    /**
     * The picker hands back unpadded strings, so each single-digit field is zero-padded ("7"
     * becomes "07") before building the "year MM-dd HH:mm" label.
     */
    private void onDateTimePicked(boolean isStart, String year, String month, String day, String hour, String minute) {
        if (month.length() == 1) {
            month = "0" + month;
        }

        if (day.length() == 1) {
            day = "0" + day;
        }

        if (hour.length() == 1) {
            hour = "0" + hour;
        }

        if (minute.length() == 1) {
            minute = "0" + minute;
        }

        if (isStart) {
            this.startTime = AppUtils.toTimestamp(year, month, day, hour, minute);
            this.binding.tvDateStart.setText(year + " " + month + "-" + day + " " + hour + ":" + minute);
            // A new start always recomputes the end, so the range stays within one day of it.
            this.resetEndTime();
        } else {
            this.endTime = AppUtils.toTimestamp(year, month, day, hour, minute);
            // Example: an end picked 30 hours after the start gives a diff above 86,400,000 ms and
            // is reset; one 20 hours after is kept and shown.
            long diff = this.endTime - this.startTime;
            // The range may not exceed one day.
            if (diff > 24 * 60 * 60 * 1000L) {
                resetEndTime();
            } else {
                this.binding.tvDateEnd.setText(year + " " + month + "-" + day + " " + hour + ":" + minute);
            }
        }
    }

    private void onTypeSelected(MenuListBean type) {
        if (type != null) {
            this.filterType = type.type;
            this.binding.tvType.setText(type.name);
        }
    }

    private void onTypeClick(View v) {
        ChooseTypeDialog dialog = new ChooseTypeDialog(this.activity);
        dialog.setCallback((type) -> onTypeSelected(type));
        dialog.selectType(this.filterType, typeList);
    }

    /**
     * Both buttons go gray first, then only the newly chosen one is highlighted. Tapping the
     * active one again, e.g. increase while sortOrder is 2, sets it back to 1 and leaves both
     * gray.
     */
    private void selectSortOption(int sortOrder) {
        this.binding.tvIncrease.setBackgroundResource(R.drawable.shape_btn_gray);
        this.binding.tvReduce.setBackgroundResource(R.drawable.shape_btn_gray);

        if (this.sortOrder == sortOrder) {
            this.sortOrder = 1;
        } else {
            this.sortOrder = sortOrder;
            if (sortOrder == 2) {
                this.binding.tvIncrease.setBackgroundResource(R.drawable.shape_btn_theme);
                return;
            }

            if (sortOrder == 3) {
                this.binding.tvReduce.setBackgroundResource(R.drawable.shape_btn_theme);
                return;
            }
        }

    }

    /**
     * The picker opens at the field's current value, and the captured isStart routes the result
     * back to that same field.
     */
    private void showDateTimePicker(boolean isStart) {
        DateTimePickerDialog dialog = new DateTimePickerDialog(activity);
        dialog.setOnTimeListener((year, month, day, hour, minute) -> onDateTimePicked(isStart, year, month, day, hour, minute));
        dialog.showAtTime(isStart ? startTime : endTime);
    }

    private void resetEndTime() {
        // One day after the start, but never later than now: a start three days ago gives start +
        // 24h, a start two hours ago gives the current time.
        this.endTime = Math.min(this.startTime + 24 * 60 * 60 * 1000L, System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(this.endTime));
        // Calendar fields 1, 2, 5, 11 and 12 are YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY and
        // MINUTE; MONTH is zero-based, hence the +1.
        String year = String.valueOf(calendar.get(1));
        String month = String.valueOf(calendar.get(2) + 1);
        String day = String.valueOf(calendar.get(5));
        String hour = String.valueOf(calendar.get(11));
        String minute = String.valueOf(calendar.get(12));
        if (month.length() == 1) {
            month = "0" + month;
        }

        if (day.length() == 1) {
            day = "0" + day;
        }

        if (hour.length() == 1) {
            hour = "0" + hour;
        }

        if (minute.length() == 1) {
            minute = "0" + minute;
        }

        this.binding.tvDateEnd.setText(year + " " + month + "-" + day + " " + hour + ":" + minute);
    }

    /**
     * Loads the list under the "stars" key and shows the name of the first entry whose type
     * matches. The type row gets its click handler only here, so before this call this class gives
     * it none and typeList stays null.
     */
    public void setSelectedType(int type) {
        this.filterType = type;
        this.typeList = AppConfigStore.getInstance().getNaviMenus("stars");
        if (this.typeList != null) {
            Iterator<MenuListBean> iterator = this.typeList.iterator();

            while (iterator.hasNext()) {
                MenuListBean bean = iterator.next();
                if (bean.type == type) {
                    this.binding.tvType.setText(bean.name);
                    break;
                }
            }
        }

        this.binding.flTypes.setOnClickListener((view) -> onTypeClick(view));
        show();
    }

    @Override
    protected void init() {
        this.binding.ivClose.setOnClickListener((v) -> onCloseClick(v));
        int pad = AppUtils.dipToPx(10);
        // pad is 10dp in pixels; the first four radii are twice that and the last four are zero.
        this.binding.llBg.setBackground(DrawableUtils.createCornersDrawable(Color.WHITE, new float[]{2f * pad, 2f * pad, 2f * pad, 2f * pad, 0f, 0f, 0f, 0f}));
        this.binding.flTypes.setBackground(DrawableUtils.createColorRoundDrawable(Color.parseColor("#f6f6f6"), pad));
        this.binding.flDateStart.setBackground(DrawableUtils.createColorRoundDrawable(Color.parseColor("#f6f6f6"), pad));
        this.binding.flDateEnd.setBackground(DrawableUtils.createColorRoundDrawable(Color.parseColor("#f6f6f6"), pad));
        this.binding.flDateStart.setOnClickListener((view) -> onStartDateClick(view));
        this.binding.flDateEnd.setOnClickListener((view) -> onEndDateClick(view));
        this.binding.tvIncrease.setOnClickListener((view) -> onIncreaseClick(view));
        this.binding.tvReduce.setOnClickListener((view) -> onReduceClick(view));
        this.binding.tvConfirm.setOnClickListener((v) -> onConfirmClick(v));
    }

    public void setOnFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    public interface FilterListener {
        // Start and end times are given in seconds.
        void onFilterChanged(int type, int sortOrder, long startTime, long endTime);
    }
}
