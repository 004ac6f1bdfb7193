package adapter;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Wheel items for the numbers minValue to maxValue, in order. An empty format shows each number
 * plain; otherwise String.format(format, value), e.g. "%02d".
 */
public class DateWheelAdapter extends AbstractWheelTextAdapter {
    private final int minValue;
    private final int maxValue;
    private final String format;

    public DateWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        return TextUtils.isEmpty(format) ? Integer.toString(value) : String.format(Locale.US, format, value);
    }

    @Override
    public int getItemsCount() {
        return Math.max(0, maxValue - minValue + 1);
    }
}
