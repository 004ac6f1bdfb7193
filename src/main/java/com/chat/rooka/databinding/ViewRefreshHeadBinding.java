/*
 * Binds the view_refresh_head layout, a FrameLayout root holding one SVGAImageView. inflate
 * creates the root and calls bind. bind finds that single child by id and throws a
 * NullPointerException naming iv_refresh_loading when it is absent.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.rooka.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class ViewRefreshHeadBinding implements ViewBinding {
    /**
     * The only child reference; bind guarantees it is non-null in any returned instance.
     */
    @NonNull
    public final SVGAImageView ivRefreshLoading;
    @NonNull
    private final FrameLayout rootView;

    private ViewRefreshHeadBinding(@NonNull FrameLayout frameLayout, @NonNull SVGAImageView ivRefreshLoading) {
        this.rootView = frameLayout;
        this.ivRefreshLoading = ivRefreshLoading;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewRefreshHeadBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ViewRefreshHeadBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent only contributes layout params and attachment is done separately, which needs
        // a non-null parent when attachToParent is true.
        View root = layoutInflater.inflate(R.layout.view_refresh_head, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewRefreshHeadBinding bind(@NonNull View view) {
        int id = R.id.iv_refresh_loading;
        // Searches only the descendants of the root. A null result falls through to the exception
        // with id still set to iv_refresh_loading.
        SVGAImageView ivRefreshLoading = (SVGAImageView) ViewBindings.findChildViewById(view, id);
        if (ivRefreshLoading != null) {
            return new ViewRefreshHeadBinding((FrameLayout) view, ivRefreshLoading);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
