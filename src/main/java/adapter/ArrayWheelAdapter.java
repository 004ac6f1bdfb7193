/*
 * Shows each array element as wheel text: CharSequence elements as they are, others through
 * String.valueOf, so a null element shows as "null".
 */
package adapter;

import android.content.Context;

/**
 * Wheel items from an array; each shows its toString() unless getItemText is overridden.
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    /**
     * The array passed in is held as is, so later changes to its elements show on the next
     * getItem.
     */
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= items.length) {
            return null;
        }
        T item = items[index];
        return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
