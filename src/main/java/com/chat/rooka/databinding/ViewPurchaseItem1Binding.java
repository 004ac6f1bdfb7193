/*
 * Binds the view_purchase_item1 layout: a FrameLayout root with a CircularRingPercentageView, a
 * TextView and a plain View under the ids ring_view, tv_count_time and view_bg. inflate builds the
 * root and delegates to bind. bind resolves the three children in that order and either returns a
 * binding with all fields non-null or throws, naming the first id it did not find.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.common.view.CircularRingPercentageView;
import com.chat.rooka.R;

public final class ViewPurchaseItem1Binding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final CircularRingPercentageView ringView;
    @NonNull
    public final TextView tvCountTime;
    /**
     * Typed only as View, so callers get just the base View methods for this child without a cast.
     */
    @NonNull
    public final View viewBg;

    private ViewPurchaseItem1Binding(@NonNull FrameLayout frameLayout, @NonNull CircularRingPercentageView circularRingPercentageView, @NonNull TextView textView, @NonNull View view) {
        this.rootView = frameLayout;
        this.ringView = circularRingPercentageView;
        this.tvCountTime = textView;
        this.viewBg = view;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewPurchaseItem1Binding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ViewPurchaseItem1Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated against the parent but not attached, so the returned view is the layout root
        // with layout params derived from the parent. A null parent with attachToParent true fails
        // at addView with NullPointerException.
        View root = layoutInflater.inflate(R.layout.view_purchase_item1, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPurchaseItem1Binding bind(@NonNull View view) {
        int id = R.id.ring_view;
        // findChildViewById searches the root's descendants, so the root itself is never matched.
        // A null result drops to the throw with id still set to this lookup.
        CircularRingPercentageView circularRingPercentageView = (CircularRingPercentageView) ViewBindings.findChildViewById(view, id);
        if (circularRingPercentageView != null) {
            id = R.id.tv_count_time;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.view_bg;
                View viewBg = ViewBindings.findChildViewById(view, id);
                if (viewBg != null) {
                    // Reached only when all three lookups succeed, which is what lets the fields
                    // be declared NonNull.
                    return new ViewPurchaseItem1Binding((FrameLayout) view, circularRingPercentageView, textView, viewBg);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
