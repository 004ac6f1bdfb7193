/*
 * Turns wheel indexes into text views. Subclasses supply getItemText and getItemsCount, and
 * getItem reuses or builds a view, finds its text view and fills it. newView inflates the item
 * layout when one is set, or else builds a centred single-line TextView. findText then takes the
 * first TextView, searching depth-first. Colours and layout are plain fields, and a view picks up
 * their current values each time it is filled.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chat.rooka.ui.view.wheelview.WheelViewAdapter;

/**
 * Wheel items that show one text each, in the item layout's TextView (the root or its first
 * TextView child) or in a plain centred TextView when no layout is set. The current item gets the
 * selected text colour.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    protected final Context context;
    /**
     * Zero means no layout is set, and newView then builds a TextView in code.
     */
    private int itemResource;
    private int textColor = Color.parseColor("#999999");
    private int selectedTextColor = Color.parseColor("#333333");

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract CharSequence getItemText(int index);

    public void setItemResource(int layoutId) {
        this.itemResource = layoutId;
    }

    public void setItemLayout(int layoutId) {
        setItemResource(layoutId);
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setSelectedTextColor(int color) {
        this.selectedTextColor = color;
    }

    @Override
    public View getItem(int index, boolean selected, View convertView, ViewGroup parent) {
        // An index out of range gives null instead of a view, so positions past either end show
        // nothing.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A recycled view keeps the layout it was built with; only its text and colour are reset
        // below.
        View view = convertView != null ? convertView : newView(parent);
        TextView text = findText(view);
        if (text != null) {
            CharSequence value = getItemText(index);
            // A null text shows as empty, so a recycled view never keeps the previous item's text.
            text.setText(value == null ? "" : value);
            text.setTextColor(selected ? selectedTextColor : textColor);
        }
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(parent);
        TextView text = findText(view);
        if (text != null) {
            text.setText("");
        }
        return view;
    }

    private View newView(ViewGroup parent) {
        if (itemResource != 0) {
            return LayoutInflater.from(context).inflate(itemResource, parent, false);
        }
        TextView text = new TextView(context);
        // This is 8dp in pixels: at density 2.0 the padding is 16 px above and below.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        text.setPadding(0, padding, 0, padding);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(16);
        text.setLines(1);
        return text;
    }

    /**
     * The search is depth-first: it takes the root if that is a TextView, otherwise the first
     * TextView found child by child, descending into each child group before its next sibling. It
     * returns null when there is none, and callers then return the view with nothing set.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView text = findText(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
