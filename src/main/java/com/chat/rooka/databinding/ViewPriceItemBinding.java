/*
 * Wraps the view_price_item layout, a FrameLayout root holding a TextView, an ImageView and a
 * LinearLayout, so callers reach those children through typed fields. Both inflate overloads
 * create the root and hand it to bind. bind looks up each child by id and builds the instance only
 * when all three exist.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.rooka.R;

public final class ViewPriceItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView ivItemPrice;
    @NonNull
    public final ImageView ivPrice;
    @NonNull
    public final LinearLayout llItem;

    /**
     * Private, so every instance comes from bind, which has already checked each argument for
     * null.
     */
    private ViewPriceItemBinding(@NonNull FrameLayout frameLayout, @NonNull TextView textView, @NonNull ImageView imageView, @NonNull LinearLayout linearLayout) {
        this.rootView = frameLayout;
        this.ivItemPrice = textView;
        this.ivPrice = imageView;
        this.llItem = linearLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewPriceItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ViewPriceItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent with attachToParent false lets the inflater build layout params from
        // the parent while still returning the layout's own root. Attachment is left to addView
        // below, which needs a non-null parent when attachToParent is true.
        View root = layoutInflater.inflate(R.layout.view_price_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPriceItemBinding bind(@NonNull View view) {
        // id always holds the id of the lookup in progress, so when a search returns null the
        // exception below names that child. For example, a missing iv_price leaves id at
        // R.id.iv_price, and the message ends with that id's package:type/entry resource name.
        int id = R.id.iv_item_price;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.iv_price;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.ll_item;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (linearLayout != null) {
                    // The root is cast to FrameLayout, so a root of another type throws
                    // ClassCastException here.
                    return new ViewPriceItemBinding((FrameLayout) view, textView, imageView, linearLayout);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
