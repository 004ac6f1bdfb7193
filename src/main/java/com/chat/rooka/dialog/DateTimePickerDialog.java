/*
 * Wraps a date picker and a 24-hour time picker in one dialog. showAtTime seeds both pickers from
 * an epoch-millisecond time, or from the current clock, and then shows the dialog. The OK button
 * dismisses the dialog and then passes the picked values to the listener registered through
 * setOnTimeListener. With no listener set, OK only closes the dialog.
 */
package com.chat.rooka.dialog;

import android.app.Activity;

import com.chat.rooka.databinding.DialogDateTimePickerBinding;

import java.util.Calendar;

import app.permission.BaseBindingDialog;

/**
 * Picks a date and time; the listener gets year, 1-based month, day, hour and minute as text.
 */
public class DateTimePickerDialog extends BaseBindingDialog<DialogDateTimePickerBinding, String> {
    private OnTimeListener onTimeListener;

    public interface OnTimeListener {
        void onTime(String year, String month, String day, String hour, String minute);
    }

    public DateTimePickerDialog(Activity activity) {
        super(activity);
        setupBottomDialog();
    }

    @Override
    protected void init() {
        binding.timePicker.setIs24HourView(true);
        binding.tvOk.setOnClickListener(v -> {
            dismissDialog();
            if (onTimeListener != null) {
                // DatePicker months are 0-based, hence the +1: a picked March arrives as "3".
                // Values are not zero-padded, so 9:05 gives hour "9" and minute "5".
                onTimeListener.onTime(String.valueOf(binding.datePicker.getYear()),
                        String.valueOf(binding.datePicker.getMonth() + 1),
                        String.valueOf(binding.datePicker.getDayOfMonth()),
                        String.valueOf(binding.timePicker.getHour()),
                        String.valueOf(binding.timePicker.getMinute()));
            }
        });
    }

    public void setOnTimeListener(OnTimeListener listener) {
        this.onTimeListener = listener;
    }

    /** A time of 0 (none picked yet) opens at now. */
    public void showAtTime(long time) {
        Calendar calendar = Calendar.getInstance();
        // Any value that is not positive, negative ones included, keeps the current time from
        // Calendar.getInstance.
        if (time > 0) {
            calendar.setTimeInMillis(time);
        }
        // Calendar.MONTH is 0-based like DatePicker's month, so it passes through unchanged.
        binding.datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        binding.timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        binding.timePicker.setMinute(calendar.get(Calendar.MINUTE));
        show();
    }
}
