/*
 * Binds the view_rank_three layout, whose root is a LinearLayout rather than a FrameLayout, to an
 * AdvertSwitcher, a FrameLayout and a TextView found by id. inflate creates the root and calls
 * bind. bind checks advertSwitcher, flRankBg and tvRankType in that order and throws on the first
 * that is missing, so a returned binding always has all three fields set.
 */
package com.chat.rooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.rooka.R;
import com.chat.rooka.ui.view.advertswitcher.AdvertSwitcher;

public final class ViewRankThreeBinding implements ViewBinding {
    @NonNull
    public final AdvertSwitcher advertSwitcher;
    /**
     * A child FrameLayout inside the layout, distinct from the root, which is the LinearLayout
     * below.
     */
    @NonNull
    public final FrameLayout flRankBg;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvRankType;

    /**
     * The root comes first, then the children in the order bind looks them up.
     */
    private ViewRankThreeBinding(@NonNull LinearLayout linearLayout, @NonNull AdvertSwitcher advertSwitcher, @NonNull FrameLayout frameLayout, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.advertSwitcher = advertSwitcher;
        this.flRankBg = frameLayout;
        this.tvRankType = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewRankThreeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ViewRankThreeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent supplies only layout params. attachToParent true with a null parent throws
        // NullPointerException on addView.
        View root = layoutInflater.inflate(R.layout.view_rank_three, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewRankThreeBinding bind(@NonNull View view) {
        int id = R.id.advertSwitcher;
        AdvertSwitcher advertSwitcher = (AdvertSwitcher) ViewBindings.findChildViewById(view, id);
        if (advertSwitcher != null) {
            id = R.id.flRankBg;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (frameLayout != null) {
                id = R.id.tvRankType;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    // The cast to LinearLayout throws ClassCastException if the supplied root is
                    // another type, even when all children were found.
                    return new ViewRankThreeBinding((LinearLayout) view, advertSwitcher, frameLayout, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
