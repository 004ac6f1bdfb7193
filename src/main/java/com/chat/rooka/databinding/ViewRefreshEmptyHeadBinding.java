/*
 * Wraps the view_refresh_empty_head layout, whose FrameLayout root has no child looked up by id,
 * so the binding exposes only that root through getRoot.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.chat.rooka.R;

public final class ViewRefreshEmptyHeadBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ViewRefreshEmptyHeadBinding(@NonNull FrameLayout frameLayout) {
        this.rootView = frameLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewRefreshEmptyHeadBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ViewRefreshEmptyHeadBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent lets the inflater set layout params without attaching. A null parent
        // with attachToParent true fails at addView.
        View root = layoutInflater.inflate(R.layout.view_refresh_empty_head, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewRefreshEmptyHeadBinding bind(@NonNull View view) {
        // No child lookups are made, so bind accepts any non-null FrameLayout. A null view throws
        // NullPointerException with the message "rootView", and a view of another type throws
        // ClassCastException in the cast.
        if (view != null) {
            return new ViewRefreshEmptyHeadBinding((FrameLayout) view);
        }
        throw new NullPointerException("rootView");
    }
}
