/*
 * Shows a bottom dialog with five wheels for year, month, day, hour and minute, covering the
 * current year and the next one. No earlier time than the moment the dialog was built can be
 * picked. Each wheel's range starts at the current value of its unit while every larger unit
 * equals now, and at the unit's minimum otherwise. A wheel's index is always an offset from that
 * start. setSelectedTime builds all the wheels around a timestamp and shows the dialog. Turning a
 * wheel triggers onChanged, which rebuilds the smaller wheels in turn. On confirm, the indexes are
 * converted back to values with the same offsets and passed as strings to the listener.
 */
package com.chat.rooka.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import adapter.DateWheelAdapter;
import app.permission.BaseBindingDialog;
import app.util.AppUtils;
import app.util.DrawableUtils;
import app.wheel.WheelChangedListener;

import com.chat.common.R;
import com.chat.rooka.databinding.DialogSelectDateBinding;
import com.chat.rooka.ui.view.wheelview.WheelView;

import java.util.Calendar;
import java.util.Date;

public class SelectDateDialog extends BaseBindingDialog<DialogSelectDateBinding, String> implements WheelChangedListener {
    /**
     * Snapshot of "now" taken once, when the dialog is constructed. Every range start and index
     * offset is measured from these values, so a dialog kept for a long time still cuts off at its
     * creation time. The month is made 1-based.
     */
    private final int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    private final int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
    private final int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    private final int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    private final int currentMinute = Calendar.getInstance().get(Calendar.MINUTE);
    private OnTimeSelectListener onTimeListener;

    public SelectDateDialog(Activity activity) {
        super(activity);
        setFullWidth();
        setGravity(Gravity.BOTTOM);
        setWindowAnimations(R.style.dialogBottomAnim);
    }

    /**
     * currentIndex is the offset from startValue, not the value itself. Each call creates a new
     * adapter, so calling this again replaces the wheel's whole range.
     */
    private void setupWheel(WheelView wheelView, int startValue, int endValue, int currentIndex) {
        DateWheelAdapter adapter = new DateWheelAdapter(activity, startValue, endValue, "");
        configureWheel(wheelView, adapter, currentIndex);
    }

    /**
     * Takes a 1-based month and counts any year divisible by 4 as a leap year. For example, (2024,
     * 2) gives 29 and (2025, 4) gives 30.
     */
    private int getDaysInMonth(int year, int month) {
        boolean isLeapYear = (year % 4 == 0);
        return switch (month) {
            case 2 -> isLeapYear ? 29 : 28;
            case 1, 3, 5, 7, 8, 10, 12 -> 31;
            default -> 30;
        };
    }

    /**
     * Turns the timestamp into a wheel index for each unit. For example, if the current month is 5
     * and the chosen month is 7 in the current year, the month wheel starts at 5 and its index is
     * 2. If the chosen month is not the current month, the day wheel starts at 1, so day 3 is
     * index 2.
     */
    private void updateWheels(long selectedTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(selectedTime));

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // Setup year wheel
        setupWheel(binding.wvYear, currentYear, currentYear + 1, year - currentYear);

        // Setup month wheel based on year
        boolean isCurrentYear = (currentYear == year);
        if (isCurrentYear) {
            setupWheel(binding.wvMonth, currentMonth, 12, month - currentMonth);
        } else {
            setupWheel(binding.wvMonth, 1, 12, month - 1);
        }

        // Setup day wheel based on month
        boolean isCurrentMonth = isCurrentYear && currentMonth == month;
        // The day wheel always ends at the month's length, so its upper bound follows the chosen
        // year and month.
        if (isCurrentMonth) {
            setupWheel(binding.wvDay, currentDay, getDaysInMonth(year, month), day - currentDay);
        } else {
            setupWheel(binding.wvDay, 1, getDaysInMonth(year, month), day - 1);
        }

        // Setup hour wheel based on day
        boolean isCurrentDay = isCurrentMonth && currentDay == day;
        if (isCurrentDay) {
            setupWheel(binding.wvHour, currentHour, 23, 0);
        } else {
            setupWheel(binding.wvHour, 0, 23, hour);
        }

        // Setup minute wheel based on hour
        boolean isCurrentHour = isCurrentDay && currentHour == hour;
        // The minute range is cut at the current minute only when year, month, day and hour all
        // equal now.
        if (isCurrentHour) {
            setupWheel(binding.wvMinute, currentMinute, 59, minute - currentMinute);
        } else {
            setupWheel(binding.wvMinute, 0, 59, minute);
        }
    }

    /**
     * Applies the shared look: grey items, a darker selected item, six visible rows and no
     * wrap-around. It also registers this dialog as the changing listener, which is what drives
     * the onChanged cascade.
     */
    private void configureWheel(WheelView wheelView, DateWheelAdapter adapter, int currentIndex) {
        adapter.setItemLayout(R.layout.item_date_textview);
        adapter.setTextColor(Color.parseColor("#999999"));
        adapter.setSelectedTextColor(Color.parseColor("#333333"));

        wheelView.setLineColor(Color.parseColor("#E7E7E7"));
        wheelView.setViewAdapter(adapter);
        wheelView.setVisibleItems(6);
        wheelView.setCurrentItem(currentIndex);
        wheelView.setCyclic(false);
        wheelView.setDrawShadows(false);
        wheelView.addChangingListener(this);
    }

    /**
     * Reverses the offsets used when the wheels were built. For example, if the current hour is 14
     * on the current day, hour index 3 gives 17. On any other day the hour is the index itself.
     */
    private void onConfirmClick(View view) {
        if (onTimeListener != null) {
            int year = binding.wvYear.getCurrentItem() + currentYear;
            boolean isCurrentYear = currentYear == year;

            int month = binding.wvMonth.getCurrentItem() + (isCurrentYear ? currentMonth : 1);
            boolean isCurrentMonth = isCurrentYear && currentMonth == month;

            int day = binding.wvDay.getCurrentItem() + (isCurrentMonth ? currentDay : 1);
            boolean isCurrentDay = isCurrentYear && isCurrentMonth && currentDay == day;

            int hour = binding.wvHour.getCurrentItem() + (isCurrentDay ? currentHour : 0);
            boolean isCurrentHour = isCurrentYear && isCurrentMonth && isCurrentDay && currentHour == hour;

            int minute = binding.wvMinute.getCurrentItem() + (isCurrentHour ? currentMinute : 0);

            onTimeListener.onTimeSelected(
                    String.valueOf(year),
                    String.valueOf(month),
                    String.valueOf(day),
                    String.valueOf(hour),
                    String.valueOf(minute));
        }
        // The dialog closes whether or not a listener is set.
        dismissDialog();
    }

    private void onCancelClick(View view) {
        dismissDialog();
    }

    /**
     * time is in epoch milliseconds, as taken by Date(long). The wheels are built before the
     * dialog is shown.
     */
    public void setSelectedTime(long time) {
        updateWheels(time);
        show();
    }

    /**
     * Each branch rebuilds the next smaller wheel at index 0 and then recurses into it, so turning
     * the year resets month, day, hour and minute to the start of their ranges. The minute wheel
     * has no branch because nothing depends on it.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        int year = binding.wvYear.getCurrentItem() + currentYear;
        boolean isCurrentYear = currentYear == year;

        if (wheel == binding.wvYear) {
            if (isCurrentYear) {
                setupWheel(binding.wvMonth, currentMonth, 12, 0);
            } else {
                setupWheel(binding.wvMonth, 1, 12, 0);
            }
            // The old and new values are placeholders; only which wheel is passed decides the
            // branch.
            onChanged(binding.wvMonth, 0, 0);
        } else if (wheel == binding.wvMonth) {
            int month = binding.wvMonth.getCurrentItem() + (isCurrentYear ? currentMonth : 1);
            boolean isCurrentMonth = isCurrentYear && currentMonth == month;
            if (isCurrentMonth) {
                // For example, picking month 2 of a leap year yields a day range of 1 to 29.
                setupWheel(binding.wvDay, currentDay, getDaysInMonth(year, month), 0);
            } else {
                setupWheel(binding.wvDay, 1, getDaysInMonth(year, month), 0);
            }
            onChanged(binding.wvDay, 0, 0);
        } else if (wheel == binding.wvDay) {
            int month = binding.wvMonth.getCurrentItem() + (isCurrentYear ? currentMonth : 1);
            boolean isCurrentMonth = isCurrentYear && currentMonth == month;

            int day = binding.wvDay.getCurrentItem() + (isCurrentMonth ? currentDay : 1);
            boolean isCurrentDay = isCurrentYear && isCurrentMonth && currentDay == day;
            if (isCurrentDay) {
                setupWheel(binding.wvHour, currentHour, 23, 0);
            } else {
                setupWheel(binding.wvHour, 0, 23, 0);
            }
            onChanged(binding.wvHour, 0, 0);
        } else if (wheel == binding.wvHour) {
            int month = binding.wvMonth.getCurrentItem() + (isCurrentYear ? currentMonth : 1);
            boolean isCurrentMonth = isCurrentYear && currentMonth == month;

            int day = binding.wvDay.getCurrentItem() + (isCurrentMonth ? currentDay : 1);
            boolean isCurrentDay = isCurrentYear && isCurrentMonth && currentDay == day;

            int hour = binding.wvHour.getCurrentItem() + (isCurrentDay ? currentHour : 0);
            boolean isCurrentHour = isCurrentYear && isCurrentMonth && isCurrentDay && currentHour == hour;
            if (isCurrentHour) {
                setupWheel(binding.wvMinute, currentMinute, 59, 0);
            } else {
                setupWheel(binding.wvMinute, 0, 59, 0);
            }
        }
    }

    @Override
    protected void init() {
        // The 20dp radius is converted to pixels and placed in the first four entries of the
        // corner array; the other four are zero.
        int radius = AppUtils.dipToPx(20);
        binding.llBg.setBackground(DrawableUtils.createRoundedDrawable(
                Color.WHITE,
                new float[]{radius, radius, radius, radius, 0, 0, 0, 0}));

        binding.tvConfirm.setOnClickListener(this::onConfirmClick);
        binding.tvCancel.setOnClickListener(this::onCancelClick);
    }

    public void setOnTimeListener(OnTimeSelectListener onTimeListener) {
        this.onTimeListener = onTimeListener;
    }

    /**
     * Values are unpadded decimal strings: a 1-based month and a 24-hour clock hour.
     */
    public interface OnTimeSelectListener {
        void onTimeSelected(String year, String month, String day, String hour, String minute);
    }
}
