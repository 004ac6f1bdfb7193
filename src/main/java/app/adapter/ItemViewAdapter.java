/*
 * Contract for supplying items to a list and creating and binding their views.
 */
package app.adapter;

import android.view.View;

import java.util.List;

public interface ItemViewAdapter<T> {

    void setItems(List<T> items);

    void bindView(View view, T item);

    int getCount();

    T getItem(int position);

    View makeView();

}
