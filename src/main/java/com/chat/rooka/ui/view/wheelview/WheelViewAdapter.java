package com.chat.rooka.ui.view.wheelview;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the item views of a WheelView. convertView is a recycled view to reuse, or null.
 */
public interface WheelViewAdapter {

    int getItemsCount();

    /** The view for item index; selected is true for the wheel's current item. */
    View getItem(int index, boolean selected, View convertView, ViewGroup parent);

    /** A blank view for the positions before the first and after the last item. */
    View getEmptyItem(View convertView, ViewGroup parent);
}
