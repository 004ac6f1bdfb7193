/*
 * Gives typed access to the views of the activity_search layout, whose root is a LinearLayout. The
 * inflate overloads inflate the layout and pass it to bind, which finds six child views by ID in
 * order and throws on the first one missing. llContainer is not looked up: it is the root view
 * itself, so it and getRoot return the same object.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.chat.rooka.R;
import com.chat.rooka.ui.view.indicator.MagicIndicator;

public final class ActivitySearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final ImageView ivClear;

    @NonNull
    public final LinearLayout llContainer;

    @NonNull
    public final ViewPager searchVp;

    @NonNull
    public final MagicIndicator tabView;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvId;

    /**
     * Private; only bind calls it, after every lookup has succeeded, so all fields are non-null.
     */
    private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
            @NonNull ImageView ivClear, @NonNull LinearLayout llContainer,
            @NonNull ViewPager searchVp, @NonNull MagicIndicator tabView, @NonNull TextView tvCancel,
            @NonNull TextView tvId) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.ivClear = ivClear;
        this.llContainer = llContainer;
        this.searchVp = searchVp;
        this.tabView = tabView;
        this.tvCancel = tvCancel;
        this.tvId = tvId;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters to the inflater; the view is added to parent
        // separately when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so the message after a break names exactly the
        // absent view.
        int id;
        missingId: {
            id = R.id.etSearch;
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.ivClear;
            ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) {
                break missingId;
            }

            // Taken from the root rather than by lookup, because findChildViewById searches only
            // below rootView and would not return the root; the cast throws ClassCastException if
            // the root is not a LinearLayout, before the remaining lookups run.
            LinearLayout llContainer = (LinearLayout) rootView;

            id = R.id.searchVp;
            ViewPager searchVp = ViewBindings.findChildViewById(rootView, id);
            if (searchVp == null) {
                break missingId;
            }

            id = R.id.tabView;
            MagicIndicator tabView = ViewBindings.findChildViewById(rootView, id);
            if (tabView == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvId;
            TextView tvId = ViewBindings.findChildViewById(rootView, id);
            if (tvId == null) {
                break missingId;
            }

            // rootView is cast again here; it is the same object already held in llContainer.
            return new ActivitySearchBinding((LinearLayout) rootView, etSearch, ivClear, llContainer,
                    searchVp, tabView, tvCancel, tvId);
        }
        // Reached only through a break; for example, if tabView is missing, id is R.id.tabView and
        // the message is the prefix followed by that ID's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
