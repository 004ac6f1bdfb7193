package app.wheel;

import android.view.View;
import android.widget.LinearLayout;

import com.chat.rooka.ui.view.wheelview.WheelView;

import java.util.LinkedList;
import java.util.List;

/**
 * Recycle stores wheel items to reuse
 *
 */

public class WheelRecycler {
    // wheel view
    private WheelView wheelView;
    private List<View> itemViews;
    private List<View> emptyViews;

    /**
     * Constructor
     */
    public WheelRecycler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    public void clearAll() {
        if (itemViews != null) {
            itemViews.clear();
        }
        if (emptyViews != null) {
            emptyViews.clear();
        }
    }

    /**
     * Creates the list on first use and returns it, so callers must store the result.
     */
    private List<View> addViewToList(View view, List<View> list) {
        if (list == null) {
            list = new LinkedList<>();
        }
        list.add(view);
        return list;
    }

    /**
     * Takes views from the head, so they are reused in the order they were recycled. Returns null
     * when the pool is empty.
     */
    private View pollView(List<View> views) {
        if (views != null && views.size() > 0) {
            View view = views.get(0);
            views.remove(0);
            return view;
        }
        return null;
    }

    private void recycleView(View view, int index) {
        int count = wheelView.getViewAdapter().getItemsCount();

        // On a non-cyclic wheel, positions outside the data are blank padding views. They go to
        // their own pool, so a blank view is never handed out as a real item.
        if ((index < 0 || index >= count) && !wheelView.isCyclic()) {
            // empty item
            emptyViews = addViewToList(view, emptyViews);
        } else {
            // real item
            while (index < 0) {
                // Wraps negative positions on a cyclic wheel. For example, with count 5, -7
                // becomes -2 and then 3. The count must not be zero.
                index = count + index;
            }
            index %= count;
            itemViews = addViewToList(view, itemViews);
        }
    }


    public View pollEmptyView() {
        return pollView(emptyViews);
    }

    public View pollCachedView() {
        return pollView(itemViews);
    }

    /**
     * Recycles items from specified layout.
     * There are saved only items not included to specified range.
     * All the cached items are removed from original layout.
     *  @param layout    the layout containing items to be cached
     * @param index    the number of first item in layout
     * @param recycleFilter item range to add the item to cache
     * @return the number of first item
     */
    public int recycleItems(LinearLayout layout, int index, RecycleFilter recycleFilter) {
        int i = 0;
        int itemIndex = index;
        // i advances only past children that are kept, because removing a child shifts the next
        // one into slot i. index advances only for removals at the front, so it stays the position
        // of the first remaining child. For example, with index 4, removing the first two children
        // returns 6.
        while (i < layout.getChildCount()) {
            if (recycleFilter.isRecyclable(itemIndex)) {
                i++;
            } else {
                recycleView(layout.getChildAt(i), itemIndex);
                layout.removeViewAt(i);
                if (i == 0) {
                    index++;
                }
            }
            itemIndex++;
        }
        return index;
    }
}
