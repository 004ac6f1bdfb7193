package com.chat.common.helper;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/** The view that a list shows while it has no items: a grey hint in the middle. */
public class EmptyViewHelper {
    private static final String DEFAULT_HINT = "No data";

    public static TextView createEmptyView(Context context) {
        return createEmptyView(context, DEFAULT_HINT);
    }

    /** hintRes 0 shows the default hint. */
    public static TextView createEmptyView(Context context, int hintRes) {
        return createEmptyView(context, hintRes == 0 ? DEFAULT_HINT : context.getString(hintRes));
    }

    public static TextView createEmptyView(Context context, String hint) {
        TextView view = new TextView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#999999"));
        view.setTextSize(14);
        int pad = (int) (40 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        view.setText(hint);
        return view;
    }
}
